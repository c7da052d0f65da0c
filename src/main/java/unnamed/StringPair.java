/*
 * Holds two strings in public final fields, set once at construction.
 */
package unnamed;

/**
 * Pair of strings
 */
public class StringPair {
    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
