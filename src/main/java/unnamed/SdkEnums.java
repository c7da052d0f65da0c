/*
 * Namespace for SDK enums; ProductType's only constant is Banner.
 */
package unnamed;

public class SdkEnums {
    public enum ProductType {
        Banner
    }
}
