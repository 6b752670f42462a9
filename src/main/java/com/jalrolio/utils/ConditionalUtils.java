/*
 * Sequence tests over any indexed type. The two static helpers run a consumer on a supplied value,
 * either once and then again while a condition holds, or only if the condition holds. Because
 * their suppliers may throw, both helpers declare Throwable.
 */
package com.jalrolio.utils;

import com.jalrolio.functional.Supplier;

import java.util.function.Consumer;

public interface ConditionalUtils<T> {

    int size();

    <Q> Q get(int index);

    static <T> void doWhile(Consumer<T> tConsumer, Supplier<T> tSupplier, Supplier<Boolean> booleanProvider) throws Throwable {
        do
            tConsumer.accept(tSupplier.get());
        while (booleanProvider.get());
    }

    static <T> void condition(Consumer<T> tConsumer, Supplier<T> tSupplier, Supplier<Boolean> booleanProvider) throws Throwable {
        if (booleanProvider.get())
            tConsumer.accept(tSupplier.get());
    }

    default boolean endsWith(T... sequence) {
        return startsWith(sequence, size() - sequence.length);
    }

    default boolean startsWith(T... sequence) {
        return startsWith(sequence, 0);
    }

    default boolean startsWith(T[] sequence, int offset) {
        // An offset that leaves too little room gives false. This includes the negative offset
        // that endsWith passes for a sequence longer than the size.
        if (offset >= 0 && offset <= size() - sequence.length) {
            int sequenceIndex = 0;
            int valueIndex = offset;
            // Elements are compared with ==, that is by identity. An empty sequence matches at
            // once.
            do {
                if (sequenceIndex >= sequence.length)
                    return true;
            } while (get(valueIndex++) == sequence[sequenceIndex++]);
        }
        return false;
    }
}
