package unnamed;

// Scheduler of the timer operators: RxJava's Scheduler.
public abstract class Scheduler2 extends io.reactivex.Scheduler {
}
