/*
 * Sends form POSTs through one lazily built OkHttpClient whose cookie jar passes cookies to the
 * subclass's saveCookies and loadCookies. executeRequest turns the parameter map into a form body
 * and enqueues the call, and OkHttp then reports on its own threads. Each outcome is posted
 * through mainHandler, so RequestCallback runs on the main thread: the body text for a 2xx reply,
 * or a message for a transport error or any other status. Subclasses supply the cookie storage and
 * may override the timeouts.
 */
package com.pritedex.base.http.okhttp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pritedex.base.callback.RequestCallback;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts forms with OkHttp. Timeouts are in seconds; cookies go through saveCookies/loadCookies.
 * Results are delivered on the main thread.
 */
public abstract class BaseOkHttp {

    /**
     * Built on the first request by getClient. The timeout getters are read only at that moment,
     * and those values apply to every later request.
     */
    private OkHttpClient client;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread OkHttp
     * answers on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected abstract void saveCookies(HttpUrl url, List<Cookie> cookies);

    protected abstract List<Cookie> loadCookies(HttpUrl url);

    protected int getReadTimeout() {
        return 30;
    }

    protected int getConnectTimeout() {
        return 30;
    }

    private OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(getConnectTimeout(), TimeUnit.SECONDS)
                    .readTimeout(getReadTimeout(), TimeUnit.SECONDS)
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
                    .build();
        }
        return client;
    }

    /**
     * POSTs params as a UTF-8 form (each value as its text; null values are left out) and hands the
     * response body, or the error message, to callback on the main thread.
     */
    protected void executeRequest(Activity activity, String url, Map<String, Object> params, final RequestCallback<String> callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    // Each non-null value is sent as String.valueOf, so an Integer 5 becomes "5"
                    // and a Boolean true becomes "true".
                    form.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        // enqueue returns at once; onFailure or onResponse runs later on an OkHttp worker thread.
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures, such as a timeout or no connection, report the IOException's
                // message.
                deliverFail(callback, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        // The body is read into a string on the worker thread before close in
                        // finally releases it, so the runnable holds only the string.
                        final String body = response.body().string();
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(body);
                            }
                        });
                    } else {
                        // A non-2xx reply, for example 404 with message Not Found, becomes "HTTP
                        // 404 Not Found".
                        deliverFail(callback, "HTTP " + response.code() + " " + response.message());
                    }
                } finally {
                    // Closes the response on every path, including when reading the body throws.
                    response.close();
                }
            }
        });
    }

    private void deliverFail(final RequestCallback<String> callback, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(msg);
            }
        });
    }
}
