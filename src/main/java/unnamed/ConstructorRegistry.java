package unnamed;

// The registered ways of constructing types that instance creators come from.
public class ConstructorRegistry {
}
