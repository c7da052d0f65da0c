/*
 * Adapts a DataSource.DataSourceFactory to Provider; create ignores its index and returns the
 * wrapped factory's createDataSource result.
 */
package unnamed;

public final class DataSourceFactory implements Provider {

  public final DataSource.DataSourceFactory factory;

  public DataSourceFactory(DataSource.DataSourceFactory factory) {

    this.factory = factory;
  }

  @Override
  public DataSource create(int index) {
    return factory.createDataSource();
  }
}
