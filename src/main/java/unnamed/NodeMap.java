/*
 * A LinkedHashMap of Object keys and values with insertion-ordered iteration, plus two inner
 * helpers.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

// Map whose iterators walk its entries in insertion order; an EntrySet knows its map as outer.
public class NodeMap extends LinkedHashMap<Object, Object> {

    public abstract class NodeIterator implements Iterator<Map.Entry> {
        /**
         * Created when the iterator is built. A later structural change to the map made outside
         * this iterator makes next throw ConcurrentModificationException.
         */
        public final Iterator<Map.Entry<Object, Object>> entries = entrySet().iterator();

        @Override
        public boolean hasNext() {
            return entries.hasNext();
        }

        /**
         * Throws NoSuchElementException when hasNext is false.
         */
        public Map.Entry nextEntry() {
            return entries.next();
        }
    }

    public class EntrySet {
        public final NodeMap outer = NodeMap.this;
    }
}
