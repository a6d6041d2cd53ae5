package com.albevo.documentary.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * JSON to object conversion with Gson.
 */
public class JsonDataUtils {

    /**
     * Gson instances are thread-safe, so one is shared by all calls.
     */
    private static final Gson GSON = new Gson();

    /**
     * Parses the JSON text into an object of the given class; returns null for empty or
     * malformed text.
     */
    public static <T> T jsonToObject(String json, Class<T> clazz) {
        if (StringUtils.strIsEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }
}
