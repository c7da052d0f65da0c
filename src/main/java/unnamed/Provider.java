package unnamed;

/** Supplies a data source for an index. */
public interface Provider {

    DataSource create(int index);
}
