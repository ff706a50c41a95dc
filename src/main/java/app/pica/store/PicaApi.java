/*
 * Retrofit service with two GET calls: a token string by app id, and picture info by branch and
 * type under an Authorization header.
 */
package app.pica.store;

import app.pica.model.InfoResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface PicaApi {

    @GET("token")
    Call<String> fetchToken(
            @Query("appid") String appId);

    @GET("pic")
    Call<InfoResponse> fetchPicInfo(
            @Header("Authorization") String auth,
            @Query("branch") String branch,
            @Query("type") String type
    );

}
