package com.al.http.library.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the wrapper's text callback (see OkHttpUtils). Every method runs on the main thread.
 */
public abstract class StringCallback {

    /** A 2xx answer, with its body as text. */
    public abstract void onResponse(boolean isFromCache, String s, Request request, Response response);

    /** A failed call (response is null) or a non-2xx answer. */
    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
    }

    /** Progress of a request body being sent: progress in percent (0-100), networkSpeed in bytes a second. */
    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
