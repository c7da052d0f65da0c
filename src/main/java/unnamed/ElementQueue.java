/*
 * Accepts elements one at a time or in pairs; offer returns whether they were taken.
 */
package unnamed;

// Queue that takes one element, or two as a pair, per offer.
public interface ElementQueue<T> {

    boolean offer(T value);

    boolean offer(T first, T second);
}
