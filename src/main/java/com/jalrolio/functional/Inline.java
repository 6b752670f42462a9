package com.jalrolio.functional;

import java.util.function.Consumer;

/**
 * Special interface to set and modify properties in specific place in instance
 *
 * @param <T> Type of the instance which extends {@link Inline}
 */
public interface Inline<T> {
    /**
     * Sets and modifies any properties to the instance
     *
     * @param consumer {@link Consumer} with defined {@code this} reference instance passed to new scope
     * @return An instance of {@link T}, the instance will be changed with modification from new scope
     */
    default T use(Consumer<T> consumer) {
        // T must be the implementing class itself, as in Bytes implements Inline<Bytes>. The same
        // instance is returned so calls can be chained.
        consumer.accept((T) this);
        return (T) this;
    }
}
