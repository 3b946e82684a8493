package com.al.http.library.request;

import com.al.http.library.OkHttpUtils;
import com.al.http.library.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Stand-in for the wrapper's POST request (see OkHttpUtils). The body is the JSON text when postJson
 * was called, else a multipart form when files were added, else a url-encoded form of the
 * parameters. Its sending is reported to the callback's upProgress.
 */
public class PostRequest extends BaseRequest<PostRequest> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FILE = MediaType.parse("application/octet-stream");

    private final LinkedHashMap<String, List<File>> fileParams = new LinkedHashMap<>();
    private String json;
    private MediaType mediaType = JSON;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest addFileParams(String key, List<File> files) {
        fileParams.put(key, new ArrayList<>(files));
        return this;
    }

    public PostRequest postJson(String json) {
        this.json = json;
        return this;
    }

    /** The media type of the postJson text; null sends it with none. */
    public PostRequest mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public PostRequest connTimeOut(int milliseconds) {
        connectTimeout = milliseconds;
        return this;
    }

    public PostRequest writeTimeOut(int milliseconds) {
        writeTimeout = milliseconds;
        return this;
    }

    @Override
    protected Request buildRequest(StringCallback callback) {
        RequestBody body;
        if (json != null) {
            body = RequestBody.create(mediaType, json);
        } else if (!fileParams.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, List<File>> entry : fileParams.entrySet()) {
                for (File file : entry.getValue()) {
                    multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(FILE, file));
                }
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            body = form.build();
        }
        return new Request.Builder().url(url).headers(headers.build()).tag(tag)
                .post(new ProgressRequestBody(body, callback)).build();
    }

    /** Counts the bytes written and reports them to the callback on the main thread. */
    private static class ProgressRequestBody extends RequestBody {
        private final RequestBody body;
        private final StringCallback callback;

        ProgressRequestBody(RequestBody body, StringCallback callback) {
            this.body = body;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            final long start = System.currentTimeMillis();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final long current = written;
                    final long speed = current * 1000 / Math.max(1, System.currentTimeMillis() - start);
                    OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.upProgress(current, total, total > 0 ? current * 100f / total : 100f, speed);
                        }
                    });
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }
}
