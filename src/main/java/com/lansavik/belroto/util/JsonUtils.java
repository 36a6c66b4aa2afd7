/*
 * Wraps one shared Gson instance and parser for JSON conversion. The conversion helpers catch
 * every Throwable and return a fallback value instead of throwing.
 */
package com.lansavik.belroto.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

public class JsonUtils {
    /**
     * Dates are read and written with the year-month-day hour:minute:second pattern by every call
     * that uses this instance.
     */
    public static Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    public static JsonParser parser = new JsonParser();

    public static JsonArray parseArray(String json) {
        return parser.parse(json).getAsJsonArray();
    }

    public static JsonObject parseObject(String json) {
        return parser.parse(json).getAsJsonObject();
    }

    /**
     * Returns null after logging the input JSON on any parse or mapping failure, so callers must
     * check for null.
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        try {
            return gson.fromJson(json, classOfT);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("JSONS", "msg:" + json, e);
            return null;
        }
    }

    public static <T> T fromJsonType(String json, Type typeOfT) {
        try {
            return gson.fromJson(json, typeOfT);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * An empty string, not null, signals a serialization failure.
     */
    public static String toJson(Object object) {
        try {
            return gson.toJson(object);
        } catch (Throwable e) {
            return "";
        }
    }
}
