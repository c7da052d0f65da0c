/*
 * Forwards to JsonUtils.getString, so it keeps the same missing-key behavior.
 */
package unnamed;

import org.json.JSONObject;

public final class JsonUtil {
    public static String getString(JSONObject object, String key) {
        return JsonUtils.getString(object, key);
    }
}
