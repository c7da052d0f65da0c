package unnamed;

// Source of elements whose subscriber gets onStart, onElement, then onComplete or onFailure.
public interface ElementSource<T> {

    void subscribe(Subscriber2<? super T> subscriber);
}
