/*
 * Wraps a Java array of any component type, primitive or reference, stored as a plain Object so
 * int[], byte[] and object arrays share one class. Element reads and the size come from the
 * NativeArrayAccess defaults working on that stored array. mod bumps a change counter that
 * getModCount reads back. The static concat builds a fresh array by reflection.
 */
package com.jalrolio;

import com.jalrolio.utils.ConditionalUtils;
import com.jalrolio.utils.CopyUtils;
import com.jalrolio.utils.LoopUtils;
import com.jalrolio.utils.NativeArrayAccess;
import com.jalrolio.utils.SearchUtils;

public class Array<T> implements
        NativeArrayAccess<T>,
        CopyUtils<T>, LoopUtils<T>, SearchUtils<T>,
        ConditionalUtils<T> {

    /**
     * Kept as Object because int[] and Object[] share no array supertype; transient leaves it out
     * of default serialization.
     */
    transient Object elementData;

    public Array(Object obj) {
        // Only array instances are accepted; a null argument fails on getClass with a
        // NullPointerException.
        if (obj.getClass().isArray()) {
            this.elementData = obj;
        } else {
            throw new RuntimeException("Can't create array class type on '" + obj + "'");
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get(int index) {
        return NativeArrayAccess.super.get(index);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <Q> Q getArray() {
        return (Q) elementData;
    }

    public byte[] array() {
        return (byte[]) elementData;
    }

    @Override
    public void setArray(Object array) {
        elementData = array;
    }

    /**
     * Concat given arrays into a one big array
     *
     * @param objects Input arrays - can concat arrays or object instances with array of same
     *                object type
     * @param <Q>     Type of result array. Input arrays must be same type
     * @return New array of type {@link Q} with concatenated elements of arrays in given sequence
     */
    @SafeVarargs
    public static <Q> Q concat(Q... objects) {
        // The first pass sizes the result: an array adds its length and any other argument counts
        // as one element, so concat(new int[]{1, 2}, new int[]{3}) gives size 3.
        int size = 0;
        for (Q object : objects) {
            if (object.getClass().isArray()) {
                size += java.lang.reflect.Array.getLength(object);
            } else size += 1;
        }
        // The first argument's component type decides the result type, so at least one argument is
        // needed.
        Object result = java.lang.reflect.Array.newInstance(objects[0].getClass().getComponentType(), size);
        int index = 0;
        for (Q object : objects) {
            if (object.getClass().isArray()) {
                for (int i = 0; i < java.lang.reflect.Array.getLength(object); i++) {
                    java.lang.reflect.Array.set(result, index, java.lang.reflect.Array.get(object, i));
                    index++;
                }
            } else {
                java.lang.reflect.Array.set(result, index, object);
                index++;
            }
        }
        return (Q) result;
    }

    private int modCount;

    @Override
    public int getModCount() {
        return modCount;
    }

    @Override
    public void mod() {
        modCount++;
    }

    @Override
    public int size() {
        return NativeArrayAccess.super.size();
    }

    @Override
    public String toString() {
        if (getArray() == null) {
            return "null";
        }
        // iMax is the last valid index; for three elements it is 2, so the loop appends indexes 0
        // to 2 and returns after the last one with no trailing separator.
        int iMax = size() - 1;
        if (iMax == -1) {
            return "[]";
        }

        StringBuilder b = new StringBuilder();
        b.append('[');
        for (int i = 0; ; i++) {
            b.append(get(i));
            if (i == iMax) {
                return b.append(']').toString();
            }
            b.append(", ");
        }
    }

}
