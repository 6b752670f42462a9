/*
 * Adds a byte-order flag to DynamicArray, BIG by default. Changing it with setOrder reverses the
 * stored elements when there are two or more. The forOrdered and addAllOrdered methods compare
 * this flag with another order to choose forward or reverse traversal. addAll is redirected to
 * append at the end instead of inserting at the front.
 */
package com.jalrolio;

import java.util.function.Consumer;
import java.util.function.Function;

public abstract class EndianOrdered<T> extends DynamicArray<T> {

    public enum Endian {
        LITTLE,
        BIG
    }

    public static final Endian DEFAULT_ORDER = Endian.BIG;

    protected Endian order = DEFAULT_ORDER;

    public EndianOrdered(Class<T> componentType) {
        super(componentType);
    }

    public EndianOrdered(Class<T> componentType, int size) {
        super(size, componentType);
    }

    public EndianOrdered(Object array) {
        super(array);
    }

    /**
     * Sets and applies ordering to the value of the internal array
     *
     * @param endian {@link Endian} to apply
     */
    public void setOrder(Endian endian) {
        if (this.order != endian) {
            if (!isEmpty() && size() > 1) {
                // Trimming first makes the internal array length equal the element count before
                // reverse runs.
                trimToSize();
                reverse();
            }
            this.order = endian;
        }
    }

    public void forOrdered(int offset, int length, Function<Integer, T> function, Consumer<T> consumer) {
        switch (getOrder()) {
            case LITTLE -> super.forRI(offset, length, function, consumer);
            case BIG -> super.forI(offset, length, function, consumer);
        }
    }

    @SuppressWarnings("unchecked")
    public <Q extends Array<T>> void forOrdered(int offset, int length, Q array, Consumer<T> consumer) {
        if (array instanceof EndianOrdered) {
            ((EndianOrdered<T>) array).trimToSize();
            if (getOrder() != ((EndianOrdered<T>) array).getOrder()) {
                array.forI(offset, length, array::get, consumer);
            } else array.forRI(offset, length, array::get, consumer);
        } else
            forOrdered(offset, length, (Function<Integer, T>) array::get, consumer);
    }

    public void addAllOrdered(Array<T> items, Endian order) {
        // When the orders differ, the items are appended in reverse, one element at a time through
        // add.
        if (getOrder() != order) {
            items.forEachR((Consumer<T>) this::add);
        } else
            items.forEach((Consumer<T>) this::add);
    }

    @Override
    public boolean addAll(Array<T> c) {
        // Appending at size() instead of the inherited index 0 keeps earlier chunks added by
        // addAllOrdered in front.
        return super.addAll(size(), c);
    }

    public <Q> void addAllOrdered(Array<Q> items, Function<Q, Array<T>> mutate, Endian order) {
        if (getOrder() != order) {
            // Each item is converted by mutate and appended whole; the order only decides which
            // item comes first, not the order inside each converted array.
            items.forEachR((Q t) -> addAll(mutate.apply(t)));
        } else
            items.forEach((Q t) -> addAll(mutate.apply(t)));
    }

    public Endian getOrder() {
        return order;
    }

}
