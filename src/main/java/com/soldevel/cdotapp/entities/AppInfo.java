/*
 * Carries release information: a version string, a package file name, a download address and an
 * explanation text, all read through getters with no setters.
 */
package com.soldevel.cdotapp.entities;

/**
 * 最新版本信息：version与本机的versionName比较，url为安装包地址，name为安装包文件名
 */
public class AppInfo {
    private String version;
    private String name;
    private String url;
    private String explanation;

    public String getVersion() {
        return version;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getExplanation() {
        return explanation;
    }
}
