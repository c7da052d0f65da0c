package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

// Settings read from a JSON string; text that does not parse leaves them empty.
public class StringSetting {
    private JSONObject settings = new JSONObject();

    public StringSetting() {
    }

    public StringSetting(String json) {
        try {
            // Any parse failure keeps the empty object set at declaration, so later reads report
            // nothing present.
            settings = new JSONObject(json);
        } catch (JSONException e) {
        }
    }

    public boolean hasSetting(String key) {
        return settings.has(key);
    }

    public String readSetting(String key) {
        // Missing keys and empty values read alike here; hasSetting tells them apart.
        return settings.optString(key);
    }
}
