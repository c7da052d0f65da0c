/*
 * A single-constant enum; getDefault always returns DEFAULT.
 */
package unnamed;

public enum EventLabels {
    DEFAULT;

    public static EventLabels getDefault() {
        return DEFAULT;
    }
}
