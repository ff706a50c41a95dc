/*
 * Retrofit endpoint that GETs dit_ads.json and parses it into an AdsResponse.
 */
package app.ads;

import retrofit2.Call;
import retrofit2.http.GET;

public interface AdsApi {
    @GET("dit_ads.json")
    Call<AdsResponse> fetchAds();
}
