/*
 * App version info: an int upgrade field, version names, a download URL and a changelog.
 */
package com.albevo.documentary.entity;

public class VersionEntity {

    public int upgrade;
    public String version_name;
    public String download_url;
    public String changelogs;// 新版功能描述
    public String app_version;// app版本

}
