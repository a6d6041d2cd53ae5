/*
 * Three static helpers. One reads an asset as UTF-8 text, one finds an image resource id by name,
 * and one URL-decodes a string. Each returns a fallback instead of throwing.
 */
package com.albevo.documentary.common;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * assets 文件和资源名称的辅助方法
 */
public class AssetsUtils {

    /**
     * Private so the class is used only through its static methods.
     */
    private AssetsUtils() {
    }

    /**
     * 读取 assets 下的文本文件（UTF-8），例如表单配置 add_order.json。
     *
     * @return 文件内容；文件不存在或读取失败时返回 ""
     */
    public static String readJson(String fileName, Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The file is read in 4 KB chunks until read returns -1, then decoded once, so a
            // multi-byte UTF-8 character is never split across chunks.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // in stays null when open failed, for example when the asset is missing.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 按名称查找图片资源 id，先找 drawable 再找 mipmap，例如 "oval_completed"。
     *
     * @return 资源 id，找不到时返回 0
     */
    public static int getResource(Context context, String name) {
        String packageName = context.getPackageName();
        int resId = context.getResources().getIdentifier(name, "drawable", packageName);
        // getIdentifier returns 0 when nothing matches, so mipmap is tried only then; a name found
        // in both uses the drawable.
        if (resId == 0) {
            resId = context.getResources().getIdentifier(name, "mipmap", packageName);
        }
        return resId;
    }

    /**
     * URL 解码（UTF-8），例如 "%E5%AE%8C%E6%88%90" 得到 "完成"；空串和 null 原样返回。
     */
    public static String toURLDecoded(String paramString) {
        if (TextUtils.isEmpty(paramString)) {
            return paramString;
        }
        try {
            return URLDecoder.decode(paramString, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
            return paramString;
        }
    }
}
