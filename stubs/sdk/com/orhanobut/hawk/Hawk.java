/*
 * Stand-in for com.orhanobut.hawk.Hawk (the 1.x API this app calls), which no registry here serves.
 * A key-value store that keeps what is put across restarts: each value goes to SharedPreferences
 * as Gson JSON, after a line naming its class (and, for collections and maps, the class of their
 * elements), so get() hands back the same types that were put.
 */
package com.orhanobut.hawk;

import android.content.SharedPreferences;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Hawk {

    private static final String TAG = "Hawk";

    static SharedPreferences storage;
    static LogLevel logLevel = LogLevel.NONE;

    static final Gson GSON = new GsonBuilder()
            .registerTypeHierarchyAdapter(com.alibaba.fastjson.JSON.class, new FastJsonAdapter())
            .create();

    private Hawk() {
    }

    public static HawkBuilder init(Context context) {
        return new HawkBuilder(context);
    }

    /** Saves the value under the key; a null value removes the key. */
    public static <T> boolean put(String key, T value) {
        if (storage == null) {
            return false;
        }
        if (value == null) {
            return remove(key);
        }
        String text;
        try {
            text = encode(value);
        } catch (RuntimeException e) {
            log("put " + key + " failed: " + e);
            return false;
        }
        log("put " + key);
        return storage.edit().putString(key, text).commit();
    }

    public static <T> T get(String key) {
        return get(key, null);
    }

    /** The value saved under the key, or the default when there is none or it can't be read. */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        String text = storage == null ? null : storage.getString(key, null);
        if (text == null) {
            return defaultValue;
        }
        try {
            return (T) decode(text);
        } catch (Exception e) {
            log("get " + key + " failed: " + e);
            return defaultValue;
        }
    }

    public static boolean remove(String key) {
        return storage != null && storage.edit().remove(key).commit();
    }

    // The first line is "O <class>", "C <collection class> <element class>" or
    // "M <map class> <key class> <value class>"; the rest is the JSON.
    private static String encode(Object value) {
        if (value instanceof Collection && !(value instanceof com.alibaba.fastjson.JSON)) {
            Collection<?> items = (Collection<?>) value;
            JsonArray array = new JsonArray();
            for (Object item : items) {
                array.add(GSON.toJsonTree(item));
            }
            return "C " + value.getClass().getName() + " " + className(first(items)) + "\n" + array;
        }
        if (value instanceof Map && !(value instanceof com.alibaba.fastjson.JSON)) {
            Map<?, ?> map = (Map<?, ?>) value;
            JsonArray pairs = new JsonArray();
            Object firstKey = null;
            Object firstValue = null;
            for (Map.Entry<?, ?> e : map.entrySet()) {
                if (firstKey == null) firstKey = e.getKey();
                if (firstValue == null) firstValue = e.getValue();
                JsonArray pair = new JsonArray();
                pair.add(GSON.toJsonTree(e.getKey()));
                pair.add(GSON.toJsonTree(e.getValue()));
                pairs.add(pair);
            }
            return "M " + value.getClass().getName() + " " + className(firstKey) + " "
                    + className(firstValue) + "\n" + pairs;
        }
        return "O " + value.getClass().getName() + "\n" + GSON.toJson(value);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object decode(String text) throws Exception {
        int newline = text.indexOf('\n');
        String[] head = text.substring(0, newline).split(" ");
        JsonElement json = JsonParser.parseString(text.substring(newline + 1));
        ClassLoader loader = Hawk.class.getClassLoader();
        switch (head[0]) {
            case "C": {
                Collection out = (Collection) newContainer(head[1], ArrayList.class);
                Class<?> element = Class.forName(head[2], true, loader);
                for (JsonElement item : json.getAsJsonArray()) {
                    out.add(GSON.fromJson(item, element));
                }
                return out;
            }
            case "M": {
                Map out = (Map) newContainer(head[1], LinkedHashMap.class);
                Class<?> keyClass = Class.forName(head[2], true, loader);
                Class<?> valueClass = Class.forName(head[3], true, loader);
                for (JsonElement item : json.getAsJsonArray()) {
                    JsonArray pair = item.getAsJsonArray();
                    out.put(GSON.fromJson(pair.get(0), keyClass), GSON.fromJson(pair.get(1), valueClass));
                }
                return out;
            }
            default:
                return GSON.fromJson(json, Class.forName(head[1], true, loader));
        }
    }

    private static Object newContainer(String name, Class<?> fallback) throws Exception {
        try {
            return Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (Exception | LinkageError e) {
            // e.g. an unmodifiable or Kotlin-internal collection: a plain one of the same kind
            return name.contains("Set") ? new java.util.LinkedHashSet<>() : fallback.getDeclaredConstructor().newInstance();
        }
    }

    private static Object first(Collection<?> items) {
        for (Object item : items) {
            if (item != null) return item;
        }
        return null;
    }

    private static String className(Object o) {
        return o == null ? Object.class.getName() : o.getClass().getName();
    }

    static void log(String message) {
        if (logLevel == LogLevel.FULL) {
            Log.d(TAG, message);
        }
    }

    /** fastjson's JSONObject/JSONArray are kept as their own JSON text. */
    private static final class FastJsonAdapter extends TypeAdapter<com.alibaba.fastjson.JSON> {
        private static final TypeAdapter<JsonElement> ELEMENTS = new Gson().getAdapter(JsonElement.class);

        @Override
        public void write(JsonWriter out, com.alibaba.fastjson.JSON value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                ELEMENTS.write(out, JsonParser.parseString(value.toJSONString()));
            }
        }

        @Override
        public com.alibaba.fastjson.JSON read(JsonReader in) throws IOException {
            JsonElement element = JsonParser.parseReader(in);
            if (element.isJsonNull()) return null;
            Object parsed = com.alibaba.fastjson.JSON.parse(element.toString());
            return (com.alibaba.fastjson.JSON) parsed;
        }
    }
}
