package unnamed;

// Subscription of an ElementSource: ਫ requests n more elements, cancel stops them.
public interface Zh {

    void ਫ(long n);

    void cancel();
}
