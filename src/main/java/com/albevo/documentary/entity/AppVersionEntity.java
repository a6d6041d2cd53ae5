/*
 * Version info for the app, with every field kept as a string.
 */
package com.albevo.documentary.entity;

/**
 * 描述：应用版本信息
 */
public class AppVersionEntity {
    public String version_name;
    public String app_version;
    public String download_url;
    public String upgrade;
    public String changelogs;
}
