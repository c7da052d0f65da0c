package unnamed;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.TestScheduler;
import io.reactivex.subjects.CompletableSubject;
import io.reactivex.subscribers.TestSubscriber;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.functions.Function;

import org.junit.After;
import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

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

    @Test
    public void anyMatchTellsWhetherAnItemPassesThePredicate() {
        new AnyMatchSingle<>(Flowable.just(1, 2, 3), x -> x == 2).test().assertResult(true);
        new AnyMatchSingle<>(Flowable.just(1, 3), x -> x == 2).test().assertResult(false);
        new AnyMatchSingle<>(Flowable.<Integer>empty(), x -> true).fuseToFlowable().test().assertResult(false);
    }

    @Test
    public void delaySubscriptionFlowableSubscribesTheSourceOnceTheOtherSignals() {
        PublishProcessor<String> other = PublishProcessor.create();
        TestSubscriber<Integer> subscriber = new DelaySubscriptionFlowable<>(Flowable.just(1, 2), other).test();
        subscriber.assertEmpty();
        other.onNext("go");
        subscriber.assertResult(1, 2);
        assertEquals(false, other.hasSubscribers());
    }

    @Test
    public void flatMapCompletableCompletesWhenEveryInnerDoes() {
        List<Integer> seen = new ArrayList<>();
        Function<Integer, ResultCallback2> mapper = x -> {
            seen.add(x);
            return Completable.complete()::subscribe;
        };
        new FlatMapCompletable<>(Flowable.just(1, 2, 3), mapper, false, Integer.MAX_VALUE).test().assertResult();
        assertEquals(3, seen.size());
        new FlatMapCompletable<>(Flowable.just(1), mapper, false, 2).fuseToFlowable().test().assertResult();
        IOException failure = new IOException("inner");
        new FlatMapCompletable<>(Flowable.just(1), x -> Completable.error(failure)::subscribe, false, 1)
                .test().assertError(failure);
    }

    @Test
    public void mergeWithCompletableFlowableWaitsForTheOtherCompletable() {
        CompletableSubject other = CompletableSubject.create();
        TestSubscriber<Integer> subscriber = new MergeWithCompletableFlowable<>(Flowable.just(1, 2), other::subscribe).test();
        subscriber.assertValues(1, 2).assertNotComplete();
        other.onComplete();
        subscriber.assertResult(1, 2);
    }

    @Test
    public void skipLastTimedFlowableLetsOnlyItemsOfTheGivenAgeThrough() {
        TestScheduler scheduler = new TestScheduler();
        PublishProcessor<Integer> source = PublishProcessor.create();
        TestSubscriber<Integer> subscriber =
                new SkipLastTimedFlowable<>(source, 1, TimeUnit.SECONDS, scheduler, 16, false).test();
        source.onNext(1);
        scheduler.advanceTimeBy(2, TimeUnit.SECONDS);
        source.onNext(2);
        source.onComplete();
        subscriber.assertResult(1);
    }

    @Test
    public void completableAdaptersPassTheirSignalsOn() {
        new SubscribeAdapter(Completable.complete()::subscribe).test().assertResult();
        TestScheduler scheduler = new TestScheduler();
        TestObserver<Void> timer = new CompletableTimer(5, TimeUnit.SECONDS, scheduler).test();
        timer.assertNotComplete();
        scheduler.advanceTimeBy(5, TimeUnit.SECONDS);
        timer.assertResult();
        List<String> released = new ArrayList<>();
        new CompletableUsing<>(() -> "resource", r -> Completable.complete()::subscribe, released::add, true)
                .test().assertResult();
        assertEquals(1, released.size());
    }
}
