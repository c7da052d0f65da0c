/*
 * Entry iterator over a NodeMap.EntrySet whose next returns the inherited nextEntry result.
 */
package unnamed;

import java.util.Map;

public class EntryIterator extends NodeMap.NodeIterator {
    @Override
    public Map.Entry next() {
        return nextEntry();
    }

    public EntryIterator(NodeMap.EntrySet entrySet) {
        // The inner superclass needs its enclosing NodeMap, supplied through the qualified super
        // call.
        entrySet.outer.super();
        this.owner = entrySet;
    }

    public final NodeMap.EntrySet owner;

}
