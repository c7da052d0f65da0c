package unnamed;

import java.util.HashSet;

/**
 * Defines constants associated with the library.
 */
public final class LibraryInfo {

  /**
   * The version of the library expressed as a string, for example "1.2.3".
   */
  public static final String VERSION = "2.8.3";
  /**
   * The version of the library expressed as {@code "ExoPlayerLib/" + VERSION}.
   */
  public static final String VERSION_SLASHY = "ExoPlayerLib/" + VERSION;
  /**
   * The version of the library expressed as an integer, for example 1002003.
   * <p>
   * Three digits are used for each component of {@link #VERSION}. For example "1.2.3" has the
   * corresponding integer version 1002003 (001-002-003), and "13.6.99" has the corresponding integer
   * version 13006099 (013-006-099).
   */
  public static final int VERSION_INT = 2008003;
  /**
   * Whether assertion checks are enabled.
   */
  public static final boolean ASSERTIONS_ENABLED = true;
  /**
   * Whether debug logging is enabled.
   */
  public static final boolean DEBUG_ENABLED = true;
  /**
   * The default log tag for library classes.
   */
  public static final String TAG = "ExoPlayer";

  /**
   * Names registered so far. Duplicates are ignored through the set.
   */
  public static final HashSet<String> registeredModules = new HashSet<>();
  /**
   * Grows in registration order, starting with the core module name.
   */
  public static String registeredModulesString = "goog.exo.core";

  /**
   * Registers an ExoPlayer module.
   * <p>
   * The module is described by {@code name} (e.g. "goog.exo.core").
   *
   * @param name The module name.
   */
  public static synchronized void registerModule(String name) {
    // Set.add returns false for a repeated name, so each name is appended once. For example,
    // registering "goog.exo.ui" gives "goog.exo.core, goog.exo.ui".
    if (registeredModules.add(name)) {
      registeredModulesString = registeredModulesString + ", " + name;
    }
  }

  /**
   * Returns a registered modules string in the form "goog.exo.core, goog.exo.ui"
   *
   * @return The registered modules string.
   */
  public static synchronized String getRegisteredModules() {
    // Both methods synchronize on the class, so the set and the string never disagree when read.
    return registeredModulesString;
  }

}
