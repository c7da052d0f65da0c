/*
 * Declares no members, so instances carry no state.
 */
package unnamed;

public class NativeConfig {
}
