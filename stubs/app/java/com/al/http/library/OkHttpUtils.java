/*
 * Keeps one lazily made instance with a shared okhttp3 client builder. Each setting call drops the
 * built client, so the next getOkHttpClient builds it again with every setting so far; get and
 * post hand out request builders.
 */
package com.al.http.library;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.al.http.library.request.GetRequest;
import com.al.http.library.request.PostRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the com.al.http.library HTTP wrapper, which no registry here serves: the members the
 * app calls, handing the work to okhttp3. Callbacks are delivered on the main thread.
 */
public class OkHttpUtils {
    private static OkHttpUtils instance;

    private final Handler delivery = new Handler(Looper.getMainLooper());
    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    private OkHttpClient client;

    public static void init(Application application) {
        getInstance();
    }

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    /** Logs each request and its answer under the given tag. */
    public OkHttpUtils debug(final String tag) {
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Response response = chain.proceed(request);
                Log.d(tag, request.method() + " " + request.url() + " -> " + response.code());
                return response;
            }
        });
        return rebuild();
    }

    public OkHttpUtils setConnectTimeout(int milliseconds) {
        builder.connectTimeout(milliseconds, TimeUnit.MILLISECONDS);
        return rebuild();
    }

    public OkHttpUtils setReadTimeOut(int milliseconds) {
        builder.readTimeout(milliseconds, TimeUnit.MILLISECONDS);
        return rebuild();
    }

    public OkHttpUtils setWriteTimeOut(int milliseconds) {
        builder.writeTimeout(milliseconds, TimeUnit.MILLISECONDS);
        return rebuild();
    }

    private synchronized OkHttpUtils rebuild() {
        client = null;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = builder.build();
        }
        return client;
    }

    public Handler getDelivery() {
        return delivery;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
