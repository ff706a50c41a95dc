package app.pica.store;

import h.b.c.g_2;

import i.d0;

import java.util.concurrent.TimeUnit;

import k.u;

public class RetrofitFactory
{
    private static d0 httpClient;

    static {
        d0.b clientBuilder = new d0.b();
        clientBuilder.b(120L, TimeUnit.SECONDS);
        clientBuilder.a(120L, TimeUnit.SECONDS);
        // httpClient is built once here and shared by every object buildRetrofit returns; each
        // call builds only a new g_2 and f_2.
        httpClient = clientBuilder.a();
    }

    /**
     * baseUrl is passed through unchanged; the shown code does not check or edit it.
     */
    public static u buildRetrofit(String baseUrl) {

        g_2 gsonBuilder = new g_2();
        gsonBuilder.b();
        h.b.c.f_2 gson = gsonBuilder.a();

        u.b retrofitBuilder = new u.b();
        retrofitBuilder.a(baseUrl);
        retrofitBuilder.a(httpClient);
        retrofitBuilder.a(k.z.a.a.a(gson));
        return retrofitBuilder.a();
    }

}
