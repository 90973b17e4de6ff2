/*
 * The constructor builds one OkHttpClient per instance, with a single timeout for connect, read
 * and write, a cookie jar that calls the subclass's saveCookies and loadCookies, and a retry
 * interceptor. It then creates Retrofit's implementation of getServiceClass against getBaseUrl,
 * using Gson conversion and RxJava call adapters. Subclasses issue calls through service.
 */
package com.pritedex.base.http.retrofit;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service S (Gson replies, RxJava Observables) in the constructor. Timeouts are
 * in seconds; a request that fails with an I/O error is tried again up to getRetryCount times.
 */
public abstract class BaseRetrofitApi<S> {

    protected S service;

    /**
     * The abstract and overridable getters run here, during super construction and before a
     * subclass's field initializers and constructor body, so they must not depend on subclass
     * instance fields.
     */
    protected BaseRetrofitApi() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(getTimeout(), TimeUnit.SECONDS)
                .readTimeout(getTimeout(), TimeUnit.SECONDS)
                .writeTimeout(getTimeout(), TimeUnit.SECONDS)
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        saveCookies(url, cookies);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        return loadCookies(url);
                    }
                })
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        IOException error = null;
                        // Makes getRetryCount()+1 attempts: with 2, i takes 0, 1 and 2, so there
                        // are three tries. The first response returned ends the loop at once. Only
                        // IOException is caught, so HTTP error statuses and other exceptions pass
                        // straight through.
                        for (int i = 0; i <= getRetryCount(); i++) {
                            try {
                                return chain.proceed(chain.request());
                            } catch (IOException e) {
                                error = e;
                            }
                        }
                        // Every attempt failed, so the IOException from the last one is rethrown.
                        throw error;
                    }
                })
                .build();
        service = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(getServiceClass());
    }

    protected abstract Class<S> getServiceClass();

    protected abstract String getBaseUrl();

    protected int getRetryCount() {
        return 0;
    }

    protected int getTimeout() {
        return 30;
    }

    protected abstract void saveCookies(HttpUrl url, List<Cookie> cookies);

    protected abstract List<Cookie> loadCookies(HttpUrl url);
}
