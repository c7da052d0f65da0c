package unnamed;

import io.reactivex.internal.queue.SpscLinkedArrayQueue;

// Single-producer single-consumer queue that takes pairs in one offer: RxJava's SpscLinkedArrayQueue.
public final class SpscQueue<T> {
    public final SpscLinkedArrayQueue<T> queue;

    public SpscQueue(int bufferSize) {
        this.queue = new SpscLinkedArrayQueue<T>(bufferSize);
    }

    public boolean offer(T first, T second) {
        return queue.offer(first, second);
    }

    public T peek() {
        return queue.peek();
    }

    public T poll() {
        return queue.poll();
    }

    public void clear() {
        queue.clear();
    }
}
