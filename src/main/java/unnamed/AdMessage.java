/*
 * A message whose payload, a JSON object, is returned by getData.
 */
package unnamed;

import org.json.JSONObject;

public interface AdMessage {
    JSONObject getData();
}
