/*
 * Singleton downloader built on one OkHttpClient. download sends an asynchronous GET, streams the
 * body to saveDir/fileName, reports whole-percent progress only when it changes, and finishes with
 * a success or a failure call. Callbacks run on OkHttp's worker thread, so listeners must switch
 * threads before touching views.
 */
package com.soldevel.cdotapp.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载文件；回调在下载线程中执行
 */
public class DownloadUtil {
    private static DownloadUtil instance;
    /**
     * A single client is shared by every download, so they share its connection pool.
     */
    private final OkHttpClient client = new OkHttpClient();

    public interface OnDownloadListener {
        void onDownloadSuccess(String savePath);

        /**
         * @param progress 0-100
         */
        void onDownloading(int progress);

        void onDownloadFailed();
    }

    public static DownloadUtil getInstance() {
        if (instance == null) {
            instance = new DownloadUtil();
        }
        return instance;
    }

    /**
     * 把url下载到saveDir/fileName，目录不存在时创建
     */
    public void download(String url, final String saveDir, final String fileName, final OnDownloadListener listener) {
        // Returns at once after enqueueing; all results reach the listener later.
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors and cancellations land here before any file is created.
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(saveDir, fileName);
                // try-with-resources closes the body on every path, the early failure return
                // included.
                try (ResponseBody body = response.body()) {
                    // A non-2xx response counts as a failure, so an error page is never written to
                    // the file.
                    if (!response.isSuccessful() || body == null) {
                        listener.onDownloadFailed();
                        return;
                    }
                    File dir = file.getParentFile();
                    if (dir != null && !dir.exists()) {
                        // The mkdirs result is not checked; if the directory is missing, opening
                        // the file throws an IOException, which the catch below turns into a
                        // failure.
                        dir.mkdirs();
                    }
                    // -1 when the server sends no length; progress is then skipped and only
                    // success or failure is reported.
                    long total = body.contentLength();
                    long sum = 0;
                    int lastProgress = -1;
                    byte[] buf = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            sum += len;
                            if (total > 0) {
                                // Multiplying before dividing keeps integer precision, e.g. 512 of
                                // 2048 bytes gives 51200 / 2048 = 25, and long math avoids
                                // overflow on large files.
                                int progress = (int) (sum * 100 / total);
                                // Many small chunks inside the same percent produce a single call.
                                if (progress != lastProgress) {
                                    lastProgress = progress;
                                    listener.onDownloading(progress);
                                }
                            }
                        }
                    }
                    // Runs after the streams close, so the file is complete when the listener gets
                    // the path.
                    listener.onDownloadSuccess(file.getAbsolutePath());
                } catch (IOException e) {
                    // Removes the partial file so that a truncated download is not left behind at
                    // the path.
                    file.delete();
                    listener.onDownloadFailed();
                }
            }
        });
    }
}
