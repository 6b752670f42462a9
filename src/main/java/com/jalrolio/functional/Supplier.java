package com.jalrolio.functional;

/**
 * A {@link java.util.function.Supplier} that throws any types of {@link Throwable}
 *
 * @param <T> Type of resulting object from getter
 */
@FunctionalInterface
public interface Supplier<T> {
    /**
     * Gets a result
     *
     * @return a result
     */
    T get() throws Throwable;
}
