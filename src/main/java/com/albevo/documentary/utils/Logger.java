/*
 * Logging entry points with tag and message overloads; every body is empty, so calls such as
 * ProgressSubscriber's Logger.e produce no output.
 */
package com.albevo.documentary.utils;

public class Logger {
    private static final String TAG = "Logger";

    public static void d(String sMessage) {
    }

    public static void d(String sTag, String sMessage) {
    }

    public static void w(String sTag, String sMessage) {
    }

    public static void e(String sMessage) {
    }

    public static void e(String sTag, String sMessage) {
    }
}
