package app.pica.store;

import app.pica.model.InfoResponse;

import k.a0.g_2;
import k.a0.p;

public interface PicaApi {

    @k.a0.d("token")
    k.d<String> fetchToken(
            @p("appid") String appId);

    /**
     * auth, branch and type are sent under the names in their annotations, spelled exactly.
     */
    @k.a0.d("pic")
    k.d<InfoResponse> fetchPicInfo(
            @g_2("Authorization") String auth,
            @p("branch") String branch,
            @p("type") String type
    );

}
