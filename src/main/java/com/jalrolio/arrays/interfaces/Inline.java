/*
 * Lets an object run a consumer on itself and then return itself for chaining; the unchecked cast
 * assumes T is the implementing type.
 */
package com.jalrolio.arrays.interfaces;

import java.util.function.Consumer;

public interface Inline<T> {

    default T inline(Consumer<T> tConsumer) {
        tConsumer.accept((T) this);
        return (T) this;
    }
}
