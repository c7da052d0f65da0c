/*
 * Item holds two strings; reload accepts two strings with a Callback and an Extra and does
 * nothing.
 */
package unnamed;

public class Reloader {
    public static class Item {
        public String first;
        public String second;
    }

    public interface Callback {
    }

    public interface Extra {
    }

    public void reload(String first, String second, Callback callback, Extra extra) {
    }
}
