/*
 * Reports an event either as two strings or as a string with JSON data.
 */
package unnamed;

import org.json.JSONObject;

public interface EventReporter {
    void reportEvent(String str, String str2);

    void reportEventData(String str, JSONObject jSONObject);
}
