/*
 * Map of four visibility flags: the first two are true when the state reports 0, and isShown and
 * isViewVisible start as false.
 */
package unnamed;

import java.util.HashMap;

public class VisibilityMap extends HashMap<String, Boolean> {
    public final ViewState view;

    public VisibilityMap(ViewState state) {
        this.view = state;
        this.put("isVisible", ViewState.getVisibility(view) == 0);
        this.put("isWindowVisible", ViewState.getWindowVisibility(view) == 0);
        this.put("isShown", false);
        this.put("isViewVisible", false);
    }
}
