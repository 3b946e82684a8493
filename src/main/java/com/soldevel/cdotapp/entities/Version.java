package com.soldevel.cdotapp.entities;

/**
 * 设置页检查到的最新版本信息，字段与AppInfo相同
 */
public class Version extends AppInfo {
}
