// Stand-in for Minecraft 1.20.1's GsonHelper: only the members Thaumic Concilium calls.
package net.minecraft.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

public final class GsonHelper {
    private GsonHelper() {
    }

    private static JsonElement require(JsonObject json, String key) {
        if (!json.has(key)) throw new JsonSyntaxException("Missing " + key + ", expected to find a value");
        return json.get(key);
    }

    public static String m_13906_(JsonObject json, String key) { // getAsString
        JsonElement element = require(json, key);
        if (!element.isJsonPrimitive()) throw new JsonSyntaxException("Expected " + key + " to be a string, was " + element);
        return element.getAsString();
    }

    public static String m_13851_(JsonObject json, String key, String fallback) { // getAsString
        return json.has(key) ? m_13906_(json, key) : fallback;
    }

    public static int m_13927_(JsonObject json, String key) { // getAsInt
        JsonElement element = require(json, key);
        if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isNumber()) {
            throw new JsonSyntaxException("Expected " + key + " to be a Int, was " + element);
        }
        return element.getAsInt();
    }

    public static int m_13824_(JsonObject json, String key, int fallback) { // getAsInt
        return json.has(key) ? m_13927_(json, key) : fallback;
    }

    public static JsonObject m_13930_(JsonObject json, String key) { // getAsJsonObject
        JsonElement element = require(json, key);
        // Throws the broader JsonParseException, where Minecraft throws JsonSyntaxException, so a
        // catch for JsonSyntaxException alone misses it here.
        if (!element.isJsonObject()) throw new JsonParseException("Expected " + key + " to be a JsonObject, was " + element);
        return element.getAsJsonObject();
    }
}
