/*
 * Copies backing arrays of any component type, primitive or not, through reflection. The instance
 * methods work on whatever getArray returns and hand back anonymous CopyUtils views over fresh
 * arrays, whose size is the new array's length. The static copyOf, copyOfRange and concat work on
 * raw array objects, and ChunkUtils uses them as well.
 */
package com.jalrolio.utils;

import java.lang.reflect.Array;

public interface CopyUtils<T> {

    <Q> Q getArray();

    int size();

    default CopyUtils<T> copyTo(int fromIndex, int toIndex, CopyUtils<T> destination) {
        System.arraycopy(getArray(), fromIndex, destination.getArray(), toIndex, size());
        return this;
    }

    default CopyUtils<T> copyFrom(CopyUtils<T> source, int fromIndex, int toIndex) {
        return copyFrom(source, fromIndex, toIndex, source.size());
    }

    default CopyUtils<T> copyFrom(CopyUtils<T> source, int fromIndex, int toIndex, int length) {
        // The number copied is the smaller of length and the source size. System.arraycopy checks
        // the indexes themselves.
        System.arraycopy(source.getArray(), fromIndex, getArray(), toIndex, Math.min(source.size(), length));
        return this;
    }

    default CopyUtils<T> copy() {
        return copy(size());
    }

    default CopyUtils<T> copy(int newLength) {
        return copy(newLength, false);
    }

    default CopyUtils<T> copy(int newLength, boolean init) {
        // The view holds a new array, so later changes to this object's array do not reach it.
        final Object copy = copyOf(getArray(), newLength, init);
        return new CopyUtils<>() {
            @Override
            public <Q> Q getArray() {
                return (Q) copy;
            }

            @Override
            public int size() {
                return ArrayUtils.length(copy);
            }

        };

    }

    default CopyUtils<T> copyRange(int fromIndex, int toIndex) {
        final Object rangeCopy = copyOfRange(getArray(), fromIndex, toIndex);
        return new CopyUtils<>() {
            @Override
            public <Q> Q getArray() {
                return (Q) rangeCopy;
            }

            @Override
            public int size() {
                return ArrayUtils.length(rangeCopy);
            }
        };

    }

    static Object copyOf(Object original, int newLength) {
        return copyOf(original, newLength, false);
    }

    static Object copyOf(Object original, int newLength, boolean init) {
        final Object copy = ArrayUtils.array(original.getClass().getComponentType(), newLength);
        // Only the overlap is copied, so shrinking truncates and growing leaves the tail at the
        // array type's default.
        final int length = Math.min(ArrayUtils.length(original), newLength);
        System.arraycopy(original, 0, copy, 0, length);
        // With init, added slots of a non-primitive type get fresh values: a Bit[2] grown to 4
        // gets new Bit() at indexes 2 and 3. Primitive arrays already hold their zero defaults.
        if (init && !ObjectUtils.isNative(original.getClass().getComponentType()) && (newLength > ArrayUtils.length(original)))
            for (int i = length; i < newLength; i++)
                ArrayUtils.set(copy, i, ObjectUtils.initVal(original.getClass().getComponentType()));
        return copy;
    }

    static Object copyOfRange(Object original, int fromIndex, int toIndex) {
        // The result is toIndex - fromIndex long, and copying starts at fromIndex of the original.
        final Object copy = ArrayUtils.array(original.getClass().getComponentType(), toIndex - fromIndex);
        System.arraycopy(original, fromIndex, copy, 0, Math.min(ArrayUtils.length(original), ArrayUtils.length(copy)));
        return copy;
    }

    static <Q> Q concat(Q... objects) {
        // Each array argument counts by its length and any other argument as one element, so {1,
        // 2} and 3 give a three-slot array.
        int size = 0;
        for (Q object : objects)
            if (object.getClass().isArray())
                size += Array.getLength(object);
            else
                size += 1;
        // The first argument must be an array, because its component type sets the result's
        // element type.
        Object o = Array.newInstance(objects[0].getClass().getComponentType(), size);
        int index = 0;
        for (Q object : objects)
            if (object.getClass().isArray())
                for (int i = 0; i < Array.getLength(object); i++) {
                    Array.set(o, index, Array.get(object, i));
                    index++;
                }
            else {
                Array.set(o, index, object);
                index++;
            }
        return (Q) o;
    }


}
