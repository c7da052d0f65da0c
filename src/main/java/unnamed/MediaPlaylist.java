/*
 * Holds representation groups in a list, each tagged with an int track type. Lookup is a linear
 * scan.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The representations of a media presentation, in groups by track type. */
public final class MediaPlaylist {

    public static final class Group {
        /**
         * Mutable and unchecked, so several groups may share a type.
         */
        public int type;
        public final List<Representation> representations = new ArrayList<>();
    }

    public final List<Group> groups = new ArrayList<>();

    // The index of the first group of the type, or -1.
    public int indexOfGroup(int type) {
        // Example: group types [2, 1, 2] give 0 for type 2, 1 for type 1 and -1 for type 3.
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).type == type) {
                return i;
            }
        }
        return -1;
    }
}
