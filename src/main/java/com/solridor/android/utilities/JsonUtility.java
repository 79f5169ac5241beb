package com.solridor.android.utilities;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Reads one key of a JSON object. A missing key or JSON null gives null for text, 0 or false for
 * numbers and booleans (also for text that is no number) and an empty array for an array.
 */
public class JsonUtility {

    public static boolean isJsonElementNull(JsonElement element) {
        return element == null || element.isJsonNull();
    }

    private static JsonElement get(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return isJsonElementNull(element) ? null : element;
    }

    public static String getString(JsonObject object, String key) {
        JsonElement element = get(object, key);
        return element == null ? null : element.getAsString();
    }

    private static Number getNumber(JsonObject object, String key) {
        JsonElement element = get(object, key);
        try {
            return element == null ? 0 : element.getAsNumber();
        } catch (RuntimeException notANumber) {
            return 0;
        }
    }

    public static int getInt(JsonObject object, String key) {
        return getNumber(object, key).intValue();
    }

    public static long getLong(JsonObject object, String key) {
        return getNumber(object, key).longValue();
    }

    public static double getDouble(JsonObject object, String key) {
        return getNumber(object, key).doubleValue();
    }

    public static boolean getBoolean(JsonObject object, String key) {
        JsonElement element = get(object, key);
        return element != null && element.isJsonPrimitive() && element.getAsBoolean();
    }

    public static JsonArray getJsonArray(JsonObject object, String key) {
        JsonElement element = get(object, key);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }
}
