/*
 * Turns a URL or an HttpInvokeItem into an OkHttpUtils request and sends it. A task calls
 * GetServerData, which picks a GET, form POST or upload path from the task's type and the method
 * string. Each path copies headers and parameters onto the library request and attaches a callback
 * that carries this object, so the response can be written back into mHttpInvokeItem. The maps
 * taken from an HttpInvokeItem are the same objects, not copies, so a change made through either
 * side shows up in both.
 */
package com.soldevel.cdotapp.net;

import com.al.http.library.OkHttpUtils;
import com.al.http.library.cache.CacheMode;
import com.al.http.library.request.GetRequest;
import com.al.http.library.request.PostRequest;
import com.soldevel.cdotapp.net.listener.HttpRequestListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;

public class HttpRequest {
    //请求地址
    protected String mRequestUrl = "";
    //请求方法(GET/POST)
    protected String mMethod = "GET";
    //POST 请求方式RequestBody
    protected String mRequestBody = "";
    //请求消息头
    protected LinkedHashMap<String, Object> mHheaders = new LinkedHashMap<>();
    //请求消息参数
    protected LinkedHashMap<String, Object> mRequestParams = new LinkedHashMap<>();

    //请求地址是否为Https
    protected boolean mIsHttps = false;
    //请求方式
    public final String HTTPMETHOD_GET = "GET";
    public final String HTTPMETHOD_POST = "POST";
    public String mCacheFileExt = "";
    /**
     * Null when built from a bare URL; the callbacks then have no item to store the body in.
     */
    public HttpInvokeItem mHttpInvokeItem;

    private CacheMode cacheMode;


    public HttpRequest(String strUrl) {
        mRequestUrl = strUrl;
    }

    /**
     * Copies each request field from the item and keeps the item itself for storing the response.
     */
    public HttpRequest(HttpInvokeItem hItem) {
        mHttpInvokeItem = hItem;
        mRequestUrl = hItem.getmRequestUrl();
        mIsHttps = hItem.ismIsHttps();
        mHheaders = hItem.getmHheaders();
        mRequestParams = hItem.getmRequestParams();
        mMethod = hItem.getmMethod();
        cacheMode = hItem.getCacheMode();
    }


    /**
     * Text tasks are routed by mMethod, compared without regard to case, so "post" also posts; a
     * method other than GET or POST sends nothing. Upload tasks always go through uploadFile,
     * whatever the method.
     */
    public void GetServerData(HttpRequestTask httpRequestTask, HttpRequestListener httpRequestListener) {
        if (httpRequestTask instanceof HttpTextRequest) {
            if (this.mMethod.equalsIgnoreCase("GET")) {
                getRequest(httpRequestTask, httpRequestListener);
            } else if (this.mMethod.equalsIgnoreCase("POST")) {
                postRequest(httpRequestTask, httpRequestListener);
            }
        } else if (httpRequestTask instanceof HttpUploadFileTask) {
            uploadFile(httpRequestTask, httpRequestListener);
        }
    }

    private void postRequest(final HttpRequestTask httpRequestTask, final HttpRequestListener httpRequestListener) {
        PostRequest postRequest = OkHttpUtils.post(mRequestUrl);
        if (mHheaders != null) {
            for (Map.Entry<String, Object> entry : mHheaders.entrySet()) {
                postRequest.headers(entry.getKey(), entry.getValue().toString());
            }
        }
        // Parameters with a null value are left out of the form.
        if (mRequestParams != null && mRequestParams.size() > 0) {
            for (Map.Entry<String, Object> entry : mRequestParams.entrySet()) {
                if (entry.getValue() != null)
                    postRequest.params(entry.getKey(), entry.getValue().toString());
            }
        }

        //设置缓存信息在重新加其他功能
        if (cacheMode != null) postRequest.cacheMode(cacheMode);

        postRequest.execute(new MyStringCallback(HttpRequest.this, httpRequestListener));

    }


    private void getRequest(final HttpRequestTask httpRequestTask, final HttpRequestListener httpRequestListener) {
        GetRequest getRequest = OkHttpUtils.get(mRequestUrl);
        if (mHheaders != null) {
            for (Map.Entry<String, Object> entry : mHheaders.entrySet()) {
                getRequest.headers(entry.getKey(), entry.getValue().toString());
            }
        }
        if (mRequestParams != null) {
            for (Map.Entry<String, Object> entry : mRequestParams.entrySet()) {
                getRequest.params(entry.getKey(), entry.getValue().toString());
            }
        }
        //设置缓存信息在重新加其他功能
        if (cacheMode != null) getRequest.cacheMode(cacheMode);
        getRequest.execute(new MyStringCallback(HttpRequest.this, httpRequestListener));
    }

    private void uploadFile(final HttpRequestTask httpRequestTask, final HttpRequestListener httpRequestListener) {
        // Set when any parameter holds an empty list, which switches the whole body to JSON below.
        boolean bPostStringParam = false;
        PostRequest postRequest = OkHttpUtils.post(mRequestUrl);
        postRequest.tag(this);

        if (mHheaders != null && mHheaders.size() > 0) {
            for (Map.Entry<String, Object> entry : mHheaders.entrySet()) {
                postRequest.headers(entry.getKey(), entry.getValue().toString());
            }
        }

        if (mRequestParams != null && mRequestParams.size() > 0) {
            for (Map.Entry<String, Object> entry : mRequestParams.entrySet()) {
                // A list value is passed to addFileParams as files; an empty list means there is
                // no file to send.
                if (entry.getValue() instanceof ArrayList) {
                    if (((ArrayList) entry.getValue()).size() == 0) {
                        bPostStringParam = true;
                        continue;
                    }
                    //上传文件
                    postRequest.addFileParams(entry.getKey(), (ArrayList) entry.getValue());
                } else {
                    postRequest.params(entry.getKey(), entry.getValue().toString());
                }
            }
        }

        //没有文件提交纯文本。
        if (bPostStringParam) {
            // Every parameter, including those already added as form fields, is written as a JSON
            // string through toString; for {name: "a", files: []} the body becomes
            // {"name":"a","files":"[]"}.
            postRequest.headers("Content-Type", "application/json; charset=utf-8");
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, Object> entry : mRequestParams.entrySet()) {
                sb.append("\"" + escapeJson(entry.getKey()) + "\":");
                sb.append("\"" + escapeJson(entry.getValue().toString()) + "\",");
            }

            String str = sb.toString();
            // Each entry ends in a comma, so cutting at the last comma drops the trailing one
            // before the closing brace.
            postRequest.postJson("{" + str.substring(0, str.lastIndexOf(",")) + "}");
            postRequest.mediaType(mediaType);
        }

        postRequest.connTimeOut(20 * 1000);//设置连接时间
        postRequest.writeTimeOut(20 * 1000);//设置写入超时时间

        // ProgressUpCallback is used here so the listener is treated as an upload listener and
        // receives upload progress.
        postRequest.execute(new ProgressUpCallback(HttpRequest.this, httpRequestListener));
    }

    //转义JSON字符串中的反斜杠和引号
    private static String escapeJson(String str) {
        // Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
        // not doubled again: a"b\ becomes a\"b\\.
        return str.replace("\\", "\\\\").replace("\"", "\\\"");
    }

}
