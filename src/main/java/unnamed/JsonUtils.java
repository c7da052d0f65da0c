/*
 * Static helpers over org.json.JSONObject. Reads fall back to defaults instead of throwing, and
 * writes turn checked exceptions into unchecked ones.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    public static JSONObject newObject() {
        return new JSONObject();
    }

    /**
     * optInt gives 0 when the key is missing or its value cannot be read as a number.
     */
    public static int getValue(JSONObject object, String key) {
        return object.optInt(key);
    }

    /**
     * optString returns a default instead of throwing when the key is absent.
     */
    public static String getString(JSONObject object, String key) {
        return object.optString(key);
    }

    /**
     * In org.json, a null value removes the key, and a non-finite number raises JSONException.
     */
    public static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            // Rethrown unchecked, so callers need no try block.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The int is boxed before it is stored.
     */
    public static void putInt(JSONObject object, String key, int value) {
        put(object, key, value);
    }

    public static void putString(JSONObject object, String key, String value) {
        put(object, key, value);
    }

    public static void putBoolean(JSONObject object, String key, boolean value) {
        put(object, key, value);
    }
}
