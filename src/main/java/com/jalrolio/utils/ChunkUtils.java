/*
 * Splits an array-like object into equal chunks, using its backing array, size and component type.
 * Wrapper types derived from com.jalrolio.Array are cut into new instances of their own class,
 * each holding a copy of its slice. Other types are cut into plain arrays of the component type.
 * LENGTH and SET read and write either kind.
 */
package com.jalrolio.utils;

import com.jalrolio.Array;

import java.lang.reflect.InvocationTargetException;

public interface ChunkUtils<T> {

    <Q> Q getArray();

    default Class<?> getArrayType() {
        if (isJalroLioArray())
            return getClass();
        if (getComponentType().isArray())
            return getComponentType();
        return getComponentType().arrayType();
    }

    default boolean isJalroLioArray() {
        return this instanceof Array;
    }

    int size();

    Class<?> getComponentType();

    static int LENGTH(Object object) {
        if (object instanceof Array)
            return ((Array<?>) object).length();
        return ArrayUtils.length(object);
    }

    static <Q> void SET(Object object, int index, Q element) {
        if (object instanceof Array)
            ((Array) object).setUnsafe(index, element);
        else
            ArrayUtils.set(object, index, element);
    }

    default T[] chunk(int chunkSize) {
        return chunk(chunkSize, false);
    }

    default T[] chunk(int chunkSize, boolean init) {
        final int rest = size() % chunkSize;
        // Rounds up: size 10 with chunkSize 4 gives rest 2 and 3 chunks, and the last chunk holds
        // 2 elements.
        final int chunks = size() / chunkSize + (rest > 0 ? 1 : 0);
        T[] t = (T[]) ArrayUtils.array(getArrayType(), chunks);
        for (int i = 0; i < chunks; i++) {
            if (isJalroLioArray())
                try {
                    // Built through a constructor whose single parameter type is Integer, because
                    // the boxed chunkSize is the argument; Bits(Integer) meets this.
                    t[i] = ObjectUtils.instance((Class<T>) getArrayType(), chunkSize);
                } catch (InstantiationException | IllegalAccessException | InvocationTargetException |
                         NoSuchMethodException e) {
                    e.printStackTrace();
                    throw new RuntimeException("Can't init wrapped array type of '" + getArrayType().getName() + "'");
                }
            else
                t[i] = (T) ArrayUtils.array(getComponentType(), chunkSize);
        }
        int arrayIndex = 0;
        for (int i = 0; i < ArrayUtils.length(t); i++) {
            if (isJalroLioArray()) {
                Array array = (Array) t[i];
                array.setArray(CopyUtils.copyOfRange(getArray(), arrayIndex, Math.min(size(), arrayIndex + chunkSize)));
                // A short last slice is lengthened to chunkSize. For non-primitive component types
                // the added slots get ObjectUtils.initVal values instead of null.
                if (array.length() != chunkSize)
                    array.setArray(CopyUtils.copyOf(array.getArray(), chunkSize, !ObjectUtils.isNative(getComponentType())));
                arrayIndex += chunkSize;
                continue;
            }
            // For plain arrays, a short last chunk keeps the default values of its new array in
            // the unfilled tail.
            System.arraycopy(getArray(), arrayIndex, t[i], 0, Math.min(size(), arrayIndex + chunkSize) - arrayIndex);
            arrayIndex += chunkSize;
        }
        return t;
    }

}
