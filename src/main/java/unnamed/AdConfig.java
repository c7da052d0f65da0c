/*
 * A mutable flag, read through isDisabled, that starts false.
 */
package unnamed;

public class AdConfig {
    public boolean disabled;

    public boolean isDisabled() {
        return disabled;
    }
}
