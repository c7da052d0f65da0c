/*
 * Declares an empty class that carries no fields or behavior.
 */
package unnamed;

public class RewardedConfig {
}
