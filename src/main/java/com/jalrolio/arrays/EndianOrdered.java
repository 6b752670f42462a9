/*
 * A dynamic array tagged with a byte order, which is BIG by default. setOrder reverses the
 * elements whenever the order actually changes, so switching to the other order and back restores
 * the original layout.
 */
package com.jalrolio.arrays;

public abstract class EndianOrdered<T> extends DynamicArray<T> {

    public enum Endian {
        LITTLE, BIG;
    }

    public static final Endian DEFAULT_ORDER = Endian.BIG;

    protected Endian order = DEFAULT_ORDER;

    public EndianOrdered(Class<T> clazz) {
        super(clazz);
    }

    public EndianOrdered(Class<T> clazz, int size) {
        super(clazz, size);
    }

    public EndianOrdered(Object array) {
        super(array);
    }

    public void setOrder(Endian endian) {
        if(order != endian) {
            reverse();
        }
        order = endian;
    }
}
