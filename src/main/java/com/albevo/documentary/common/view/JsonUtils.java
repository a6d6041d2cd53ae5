/*
 * Parses a JSON array string into an ArrayList of ViewBean with Gson, using a TypeToken so the
 * element type survives erasure. Returns null for null or empty input, and also when parsing
 * throws, after printing the stack trace.
 */
package com.albevo.documentary.common.view;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.albevo.documentary.common.expview.ViewBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class JsonUtils {
    /**
     * GSON 解析 String 数组为 List<> 其它的同理
     */
    public static ArrayList<ViewBean> json2List(String str) {
        if (TextUtils.isEmpty(str))
            return null;
        ArrayList<ViewBean> lst = null;
        try {
            Type listType = new TypeToken<ArrayList<ViewBean>>() {
            }.getType();
            Gson gson = new Gson();
            lst = gson.fromJson(str, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lst;
    }

}
