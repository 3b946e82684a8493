/*
 * Gathers headers and parameters for a subclass to turn into an okhttp3 request. Execute sends it
 * on the shared client, rebuilt with this request's own timeouts when they are above zero, and
 * posts each outcome to the main thread; non-2xx answers and failed body reads go to onError.
 */
package com.al.http.library.request;

import com.al.http.library.OkHttpUtils;
import com.al.http.library.cache.CacheMode;
import com.al.http.library.callback.StringCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the wrapper's request builder (see OkHttpUtils): headers and parameters, sent with
 * okhttp3, the answer handed to a StringCallback on the main thread.
 */
public abstract class BaseRequest<R extends BaseRequest<R>> {
    protected final String url;
    protected final Headers.Builder headers = new Headers.Builder();
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    protected CacheMode cacheMode = CacheMode.DEFAULT;
    protected Object tag;
    protected long connectTimeout;
    protected long writeTimeout;

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.set(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    protected abstract Request buildRequest(StringCallback callback);

    public void execute(final StringCallback callback) {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        if (connectTimeout > 0 || writeTimeout > 0) {
            OkHttpClient.Builder builder = client.newBuilder();
            if (connectTimeout > 0) builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
            if (writeTimeout > 0) builder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
            client = builder.build();
        }
        final Request request = buildRequest(callback);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, call, null, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    deliverError(callback, call, response, new IOException("HTTP " + response.code()));
                    return;
                }
                final String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    deliverError(callback, call, response, e);
                    return;
                }
                OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(false, body, request, response);
                    }
                });
            }
        });
    }

    private static void deliverError(final StringCallback callback, final Call call, final Response response, final Exception e) {
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(false, call, response, e);
            }
        });
    }
}
