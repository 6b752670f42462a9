/*
 * Gives list-like get, set, length and reversal over an array held through reflection, so
 * primitive and object arrays are handled alike. length and size both read the current array's
 * length.
 */
package com.jalrolio.utils;

import java.lang.reflect.Array;

public interface NativeArrayAccess<T> extends ArraySecurity {

    <Q> Q getArray();

    void setArray(Object array);

    default void set(int index, T o) {
        ArrayUtils.set(getArray(), index, o);
    }

    default void setUnsafe(int index, Object o) {
        set(index, (T) o);
    }

    default T get(int index) {
        return ArrayUtils.get(getArray(), index);
    }

    default int length() {
        return Array.getLength(getArray());
    }

    default int size() {
        return length();
    }

    default T getLast() {
        return get(size() - 1);
    }

    default void reverse() {
        reverse(getArray());
    }

    default Class<?> getComponentType() {
        return getArray().getClass().getComponentType();
    }

    static void reverse(Object array) {
        // Swaps pairs from both ends inward; the middle element of an odd length stays where it
        // is.
        for (int left = 0, right = ArrayUtils.length(array) - 1; left < right; left++, right--) {
            Object temp = ArrayUtils.get(array, left);
            ArrayUtils.set(array, left, ArrayUtils.get(array, right));
            ArrayUtils.set(array, right, temp);
        }
    }

}
