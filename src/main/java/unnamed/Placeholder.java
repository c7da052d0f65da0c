package unnamed;

/**
 * Final, empty class with no fields, methods or declared constructors.
 */
public final class Placeholder
{
}
