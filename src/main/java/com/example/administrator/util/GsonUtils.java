/*
 * Hands out one shared Gson instance, made at class load and remade only if the field is null.
 */
package com.example.administrator.util;

import com.google.gson.Gson;

/**
 * Gson解决方案
 */

public class GsonUtils {
    private static Gson gson = new Gson();

    public static Gson getGardenGson() {
        if (null == gson) {
            gson = new Gson();
        }
        return gson;
    }

}
