/*
 * Holds a policy's name, content, url and realUrl; only url can be replaced after the object is
 * built.
 */
package com.soldevel.cdotapp.entities;

/**
 * 隐私政策；realUrl依次为用户服务协议、隐私政策、摘要、个人信息收集清单、个人信息共享清单的地址，以";"分隔
 */
public class PrivacyPolicy {
    private String name;
    private String content;
    private String url;
    /**
     * Splitting this on ";" gives the separate addresses in the order listed above; a string with
     * fewer parts yields a shorter array, so check its length before indexing.
     */
    private String realUrl;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRealUrl() {
        return realUrl;
    }
}
