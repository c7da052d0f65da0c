/*
 * A mutable holder of two visibility ints. The static getters only read the fields and throw on a
 * null state.
 */
package unnamed;

// A view's visibility and its window's, as View reports them (0 is visible).
public class ViewState {
    public int visibility;
    public int windowVisibility;

    public static int getVisibility(ViewState state) {
        return state.visibility;
    }

    public static int getWindowVisibility(ViewState state) {
        return state.windowVisibility;
    }
}
