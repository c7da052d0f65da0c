package unnamed;

// One item an ItemStore keeps.
public class StoredItem {
}
