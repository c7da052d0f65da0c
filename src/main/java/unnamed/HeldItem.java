package unnamed;

// The item a ResettableHolder keeps until it is reset.
public class HeldItem {
}
