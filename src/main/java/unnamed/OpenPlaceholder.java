/*
 * Empty class with no fields or methods, holding no state or behavior.
 */
package unnamed;

public class OpenPlaceholder {}
