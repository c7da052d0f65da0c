/*
 * Contract for loading, saving and removing StoredItem lists under a string key.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public interface ItemStore {

    ArrayList<StoredItem> loadItems(String str);

    void saveItems(List<StoredItem> list, String str);

    void removeItems(String key);

}
