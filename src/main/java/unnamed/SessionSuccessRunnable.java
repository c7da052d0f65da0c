/*
 * When run, blocks its thread for 150 ms, then, if the session still has a callback, sends a JSON
 * result with the session's id, ad session id and success set to true.
 */
package unnamed;

import org.json.JSONObject;

// 延迟 150ms 后回报成功
public class SessionSuccessRunnable implements Runnable {
    public final AdSession session;

    public SessionSuccessRunnable(AdSession adSession) {
        this.session = adSession;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(150);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (AdSession.getCallback(this.session) != null) {
            JSONObject result = JsonUtils.newObject();
            JsonUtils.putInt(result, "id", AdSession.getId(this.session));
            JsonUtils.putString(result, "ad_session_id", AdSession.getAdSessionId(this.session));
            JsonUtils.putBoolean(result, "success", true);
            AdSession.getCallback(this.session).build(result).send();
            // Clearing the callback means a later run finds null and sends nothing, so success is
            // reported once.
            AdSession.setCallback(this.session, null);
        }

    }
}
