/*
 * Index-based iteration for array-backed types. All forEach and forEachR overloads end in the
 * indexed versions, which pass each index with its element. These walk forward from offset to the
 * end, or backward from the last index down to offset. forI and forRI instead take a function
 * supplied by the caller that maps each index to a value.
 */
package com.jalrolio.utils;

import java.util.ConcurrentModificationException;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

public interface LoopUtils<T> extends ArraySecurity {

    T get(int index);

    default void forEach(Consumer<T> objectConsumer) {
        forEach(0, (integer, q) -> objectConsumer.accept(q));
    }

    default void forI(int offset, int length, Function<Integer, T> integerTFunction, Consumer<T> consumer) {
        Objects.requireNonNull(integerTFunction);
        // Covers indexes offset through offset + length - 1, so offset 2 and length 3 visit 2, 3
        // and 4; forRI visits the same indexes in reverse.
        for (int i = offset; i < length + offset; i++) {
            System.out.println(i);
            consumer.accept(integerTFunction.apply(i));
        }

    }

    default void forRI(int offset, int length, Function<Integer, T> integerTFunction, Consumer<T> consumer) {
        Objects.requireNonNull(integerTFunction);
        for (int i = length + offset - 1; i >= offset; i--) {
            System.out.println(i);
            consumer.accept(integerTFunction.apply(i));
        }

    }

    default void forEach(int offset, Consumer<T> objectConsumer) {
        forEach(offset, (integer, q) -> objectConsumer.accept(q));
    }

    default void forEachR(Consumer<T> objectConsumer) {
        forEachR(0, (integer, q) -> objectConsumer.accept(q));
    }

    default void forEachR(int offset, Consumer<T> objectConsumer) {
        forEachR(offset, (integer, q) -> objectConsumer.accept(q));
    }

    default void forEach(BiConsumer<Integer, T> indexedConsumer) {
        forEach(0, indexedConsumer);
    }

    default void forEach(int offset, BiConsumer<Integer, T> indexedConsumer) {
        Objects.requireNonNull(indexedConsumer);
        // The count is saved before the loop. If a consumer changes the structure, the walk stops
        // after that element and a ConcurrentModificationException follows.
        final int expectedModCount = getModCount();

        int size = size();
        for (int i = offset; getModCount() == expectedModCount && i < size; i++)
            indexedConsumer.accept(i, get(i));

        if (getModCount() != expectedModCount)
            throw new ConcurrentModificationException();

    }

    default void forEachR(BiConsumer<Integer, T> indexedConsumer) {
        forEachR(0, indexedConsumer);
    }

    default void forEachR(int offset, BiConsumer<Integer, T> indexedConsumer) {
        Objects.requireNonNull(indexedConsumer);
        final int expectedModCount = getModCount();

        // Starts from the last index, and offset is the lowest index visited: forEachR(2, c) on
        // five elements visits 4, 3 and 2.
        int size = size() - 1;
        for (int i = size; getModCount() == expectedModCount && i >= offset; i--)
            indexedConsumer.accept(i, get(i));

        if (getModCount() != expectedModCount)
            throw new ConcurrentModificationException();

    }

}
