/*
 * Gives entity loaders lenient reads of one key of a Gson JsonObject. Every typed getter goes
 * through get, which folds an absent key and a JSON null into Java null, then replaces that null
 * with its own default; getNumber shares that default and the catching of conversion errors among
 * the int, long and double readers.
 */
package com.solridor.android.utilities;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Function;

/**
 * Reads one key of a JSON object. A missing key or JSON null gives null for text, 0 or false for
 * numbers and booleans (also for text that is no number) and an empty array for an array.
 */
public class JsonUtility {

    /**
     * Both a Java null, for a key absent from the object, and a JsonNull count as null.
     */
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

    private static <T> T getNumber(JsonObject object, String key, Function<JsonElement, T> read, T zero) {
        JsonElement element = get(object, key);
        // The getAs readers throw on text that is no number, so "wide" gives the zero; numeric
        // text such as "12" parses to 12.
        try {
            return element == null ? zero : read.apply(element);
        } catch (RuntimeException notANumber) {
            return zero;
        }
    }

    public static int getInt(JsonObject object, String key) {
        return getNumber(object, key, JsonElement::getAsInt, 0);
    }

    public static long getLong(JsonObject object, String key) {
        return getNumber(object, key, JsonElement::getAsLong, 0L);
    }

    public static double getDouble(JsonObject object, String key) {
        return getNumber(object, key, JsonElement::getAsDouble, 0.0);
    }

    public static boolean getBoolean(JsonObject object, String key) {
        JsonElement element = get(object, key);
        // A non-boolean primitive is read through its text, so "true" gives true but 1 or "yes"
        // gives false; objects and arrays give false.
        return element != null && element.isJsonPrimitive() && element.getAsBoolean();
    }

    public static JsonArray getJsonArray(JsonObject object, String key) {
        JsonElement element = get(object, key);
        // A new empty array on each call, so callers can iterate without a null check; a value
        // that is no array gives it too.
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }
}
