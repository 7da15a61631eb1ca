package com.selnobex.yujia.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtil {

    private static final Gson gson = new Gson();

    /**
     * A null string gives null, so a missing stored object reads as absent.
     */
    public static <T> T jsonToBean(String json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, cls);
    }

    public static <T> T jsonToList(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /**
     * A null object gives null rather than the text "null".
     */
    public static String objectToJson(Object object) {
        if (object == null) {
            return null;
        }
        return gson.toJson(object);
    }
}
