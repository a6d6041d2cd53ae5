/*
 * Response holder describing an app update: a version string, a version name, change notes, a
 * download link and an upgrade flag. upgrade is a primitive int, so it reads as 0 when never set;
 * the meaning of its other values is not defined here.
 */
package com.albevo.documentary.model;

public class UpdateInfpBean extends ResponseBean{
    /**
     * app_version and version_name are separate strings; nothing here compares them or parses
     * version numbers.
     */
    private String app_version;
    private String changelogs;
    private String download_url;
    private int upgrade;
    private String version_name;

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getChangelogs() {
        return changelogs;
    }

    public void setChangelogs(String changelogs) {
        this.changelogs = changelogs;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public int getUpgrade() {
        return upgrade;
    }

    public void setUpgrade(int upgrade) {
        this.upgrade = upgrade;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }
}
