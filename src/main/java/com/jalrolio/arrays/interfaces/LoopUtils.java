/*
 * Indexed and plain iteration over length() elements, with a fail-fast check on the modification
 * count.
 */
package com.jalrolio.arrays.interfaces;

import java.util.ConcurrentModificationException;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public interface LoopUtils<T> extends ArraySecurity {

    T get(int index);

    default void forEach(Consumer<T> objectConsumer) {
        forEach((index, q) -> objectConsumer.accept(q));
    }

    /**
     * The loop stops as soon as modCount changes and then throws ConcurrentModificationException,
     * so a consumer that calls set or add ends iteration after that element.
     */
    default void forEach(BiConsumer<Integer, T> indexedConsumer) {
        Objects.requireNonNull(indexedConsumer);
        final int expectedModCount = getModCount();
        // The bound is length(), read once, which is the backing capacity rather than any logical
        // size.
        final int size = length();
        for (int i = 0; getModCount() == expectedModCount && i < size; i++) {
            indexedConsumer.accept(i, get(i));
        }
        if (getModCount() != expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }
}
