/*
 * Thin reflective helpers over java.lang.reflect.Array that create, measure, read and write arrays
 * whose component type is known only at run time, primitive ones included, with unchecked casts to
 * the caller's type.
 */
package com.jalrolio.utils;

import com.jalrolio.Array;

import java.util.Objects;

public class ArrayUtils {

    static <Q> Array<Q> create(Class<Q> typeClass, int length) {
        return new Array<>(array(typeClass, length));
    }

    public static <Q> Q array(Class<Q> typeClass, int length) {
        return (Q) java.lang.reflect.Array.newInstance(typeClass, length);
    }

    public static int length(Object o) {
        return java.lang.reflect.Array.getLength(o);
    }

    public static void set(Object array, int index, Object o) {
        java.lang.reflect.Array.set(array, index, o);
    }

    public static <T> T get(Object es, int index) {
        // A bad index raises IndexOutOfBoundsException before the reflective read.
        Objects.checkIndex(index, length(es));
        return (T) java.lang.reflect.Array.get(es, index);
    }

}
