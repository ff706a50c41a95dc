/*
 * Builds Retrofit instances for a given base URL that parse responses with a lenient Gson and use
 * an OkHttp client with 120-second read and connect timeouts.
 */
package app.pica.store;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory
{
    private static OkHttpClient httpClient;

    static {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.readTimeout(120L, TimeUnit.SECONDS);
        clientBuilder.connectTimeout(120L, TimeUnit.SECONDS);
        // httpClient is built once here and shared by every object buildRetrofit returns; each
        // call builds only a new GsonBuilder and Gson.
        httpClient = clientBuilder.build();
    }

    public static Retrofit buildRetrofit(String baseUrl) {

        GsonBuilder gsonBuilder = new GsonBuilder();
        // Lenient mode lets Gson accept malformed JSON, such as unquoted names or a bare top-level
        // string, that strict parsing rejects.
        gsonBuilder.setLenient();
        Gson gson = gsonBuilder.create();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Retrofit's baseUrl throws when the URL has a path that does not end in a slash.
        retrofitBuilder.baseUrl(baseUrl);
        retrofitBuilder.client(httpClient);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
        return retrofitBuilder.build();
    }

}
