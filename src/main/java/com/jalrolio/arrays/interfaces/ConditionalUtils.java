/*
 * Control-flow helpers and prefix and suffix matching, built on the size and get methods that the
 * implementer supplies.
 */
package com.jalrolio.arrays.interfaces;

import com.jalrolio.arrays.functional.Supplier;

import java.util.function.Consumer;

public interface ConditionalUtils<T> {

    int size();

    <Q> Q get(int index);

    /**
     * Runs the supplier and the consumer at least once, then repeats while the boolean supplier
     * returns true; a Throwable from any supplier propagates.
     */
    default void doWhile(Consumer<T> tConsumer, Supplier<T> tSupplier, Supplier<Boolean> booleanProvider) throws Throwable {
        do {
            tConsumer.accept(tSupplier.get());
        } while (booleanProvider.get());
    }

    default void condition(Consumer<T> tConsumer, Supplier<T> tSupplier, Supplier<Boolean> booleanProvider) throws Throwable {
        if (booleanProvider.get()) {
            tConsumer.accept(tSupplier.get());
        }
    }

    /**
     * Tests the sequence at offset size() - length: size 5 with 2 elements starts at 3, and a
     * longer sequence gives a negative offset and false.
     */
    default boolean endsWith(T... sequence) {
        return startsWith(sequence, size() - sequence.length);
    }

    default boolean startsWith(T... sequence) {
        return startsWith(sequence, 0);
    }

    default boolean startsWith(T[] sequence, int offset) {
        // An offset that would run past size() returns false before any element is read.
        if (offset < 0 || offset > (size() - sequence.length))
            return false;
        int sequenceIndex = 0;
        for (int index = offset; ; index++) {
            if (sequenceIndex >= sequence.length) {
                break;
            }
            // Elements are compared by reference, not by equals.
            if (get(index) != sequence[sequenceIndex++]) {
                return false;
            }
        }
        return true;
    }
}
