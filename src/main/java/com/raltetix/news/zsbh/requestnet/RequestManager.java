package com.raltetix.news.zsbh.requestnet;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one API of the app. Every call names its absolute address (@Url).
 * For runs and tests, setLocalServer (or the system property "portal.server") sends every
 * request to a server on this machine instead, keeping its path and query; off by default.
 */
public class RequestManager {

    private static RequestManager instance;
    private static volatile HttpUrl localServer = parse(System.getProperty("portal.server"));

    private final ApiService api;

    private RequestManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        HttpUrl server = localServer;
                        if (server != null) {
                            HttpUrl url = request.url().newBuilder()
                                    .scheme(server.scheme()).host(server.host()).port(server.port()).build();
                            request = request.newBuilder().url(url).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
        api = new Retrofit.Builder()
                .baseUrl("http://localhost/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public ApiService getApi() {
        return api;
    }

    /** Points every request at a server on this machine, e.g. "http://127.0.0.1:8080"; null turns it off. */
    public static void setLocalServer(String baseUrl) {
        localServer = parse(baseUrl);
    }

    private static HttpUrl parse(String baseUrl) {
        return baseUrl == null || baseUrl.isEmpty() ? null : HttpUrl.parse(baseUrl);
    }
}
