/*
 * Stand-in for the umeng social share SDK (com.umeng.socialize) written for this project; it is
 * not the SDK's code and holds only the members the app uses. It shares nothing and sends nothing
 * outside the app.
 */
package com.umeng.socialize.bean;

/**
 * The platforms a share can go to.
 */
public enum SHARE_MEDIA {
    /**
     * The real SDK enum lists many more platforms, such as SINA and QZONE; this stub has only
     * these three.
     */
    WEIXIN, WEIXIN_CIRCLE, QQ
}
