package unnamed;

import io.reactivex.Flowable;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class OperatorsTest {

    @After
    public void resetPlugins() {
        RxJavaPlugins.reset();
    }

    @Test
    public void fromCallableCompletesAfterTheCallAndDropsItsResult() {
        List<String> calls = new ArrayList<>();
        new CompletableFromCallable(() -> calls.add("called")).test()
                .assertComplete()
                .assertNoErrors();
        assertEquals(1, calls.size());
    }

    @Test
    public void fromCallableSignalsTheCallsFailure() {
        IOException failure = new IOException("no disk");
        new CompletableFromCallable(() -> {
            throw failure;
        }).test().assertError(failure).assertNotComplete();
    }

    @Test
    public void fromCallableDisposedDuringTheCallSendsItsFailureToThePlugins() {
        List<Throwable> global = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(global::add);
        TestObserver<Void> observer = new TestObserver<>();
        IOException failure = new IOException("late");
        new CompletableFromCallable(() -> {
            observer.dispose();
            throw failure;
        }).subscribe(observer);
        observer.assertNoErrors().assertNotComplete();
        assertEquals(1, global.size());
        assertSame(failure, global.get(0).getCause());
    }

    @Test
    public void singleDefaultItemGivesTheLastElementOrTheDefault() {
        new SingleDefaultItem<>(Flowable.just(1, 2, 3), 0).test().assertResult(3);
        new SingleDefaultItem<>(Flowable.<Integer>empty(), 0).test().assertResult(0);
        new SingleDefaultItem<>(Flowable.<Integer>empty(), null).test()
                .assertError(NoSuchElementException.class);
        IOException failure = new IOException("broken");
        new SingleDefaultItem<>(Flowable.<Integer>error(failure), 0).test().assertError(failure);
    }
}
