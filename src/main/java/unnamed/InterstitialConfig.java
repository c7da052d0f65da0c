/*
 * An empty class whose instances carry no state or behavior.
 */
package unnamed;

public class InterstitialConfig {
}
