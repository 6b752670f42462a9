/*
 * Like java.util.function.Supplier, except that get may throw any Throwable.
 */
package com.jalrolio.arrays.functional;

@FunctionalInterface
public interface Supplier<T> {

    T get() throws Throwable;
}
