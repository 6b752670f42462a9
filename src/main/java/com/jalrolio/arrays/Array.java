/*
 * Wraps one Java array behind a generic API: either a primitive array held in nativeData or a
 * reference array held in objectData. _native selects which field is live, and the other stays
 * null. Primitive storage is read and written through java.lang.reflect.Array, which boxes and
 * unboxes each value. Every mutating method bumps modCount, which the forEach defaults compare to
 * detect changes during iteration. toNative turns reference storage into the matching primitive
 * array, and the copy methods build a fresh Array of the same element type.
 */
package com.jalrolio.arrays;

import com.jalrolio.Natives;
import com.jalrolio.arrays.interfaces.ConditionalUtils;
import com.jalrolio.arrays.interfaces.CopyUtils;
import com.jalrolio.arrays.interfaces.LoopUtils;
import com.jalrolio.arrays.interfaces.SearchUtils;

import java.util.Objects;

public class Array<T> implements CopyUtils<T>, LoopUtils<T>, SearchUtils<T>, ConditionalUtils<T> {

    private Class<T> type;
    /**
     * Only one of nativeData and objectData holds the storage at a time, chosen by _native.
     */
    protected transient T nativeData = null;
    protected transient T[] objectData = null;
    protected boolean _native;
    /**
     * Incremented by mod() on every change and compared by the fail-fast iteration and hashing
     * checks.
     */
    protected int modCount = 0;

    public Array(Class<T> type, int length) {
        this.type = type;
        // A primitive type such as int.class gives an int[] in nativeData; any other type,
        // including Integer.class, gives a reference array.
        this._native = Natives.isNativeClass(type);
        if(isNative()) {
            nativeData = (T) java.lang.reflect.Array.newInstance(type, length);
        } else {
            objectData = (T[]) java.lang.reflect.Array.newInstance(type, length);
        }
    }

    /**
     * The passed array itself becomes the storage, so later writes through set also show in the
     * caller's array.
     */
    public Array(T... objectData) {
        this.objectData = objectData;
        // The runtime component type, e.g. String for a String[]; a null argument falls back to
        // Object.class and leaves objectData null.
        this.type = objectData != null ? (Class<T>) objectData.getClass().getComponentType() : (Class<T>) Object.class;
        this._native = Natives.isNativeClass(type);
    }

    /**
     * An array argument becomes the storage as it is, e.g. an int[] goes to nativeData; any other
     * object is wrapped in a new one-element array of its own class.
     */
    public Array(Object object) {
        if (object.getClass().isArray()) {
            this.type = (Class<T>) object.getClass().getComponentType();
            if (Natives.isNativeClass(type)) {
                this.nativeData = (T) object;
            } else {
                this.objectData = (T[]) object;
            }
        } else {
            this.type = (Class<T>) object.getClass();
            this.objectData = new Array<T>(type, 1).objectData();
            this.objectData[0] = (T) object;
        }
        this._native = Natives.isNativeClass(type);
    }

    public Array(int length) {
        this((Class<T>) Object.class, length);
    }

    /**
     * For an untyped array, the first call takes the class of element 0 and caches it, so element
     * 0 must be non-null at that point.
     */
    public Class<T> getType() {
        if(type == Object.class && length() > 0) {
            type = (Class<T>) get(0).getClass();
        }
        return type;
    }

    public void set(int index, T item) {
        // Bounds are checked against the backing array's length, not against any logical size kept
        // by a subclass.
        Objects.checkIndex(index, length());
        this.mod();
        if (isNative()) {
            // The reflective set unboxes item, and a null item or a mismatched wrapper throws
            // IllegalArgumentException.
            java.lang.reflect.Array.set(nativeData, index, item);
        } else {
            objectData[index] = item;
        }
    }

    @Override
    public boolean isNative() {
        return _native;
    }

    @Override
    public T get(int index) {
        Objects.checkIndex(index, length());
        if (isNative()) {
            return (T) java.lang.reflect.Array.get(nativeData, index);
        } else {
            return objectData[index];
        }
    }

    @Override
    public int size() {
        return length();
    }

    @Override
    public int getModCount() {
        return modCount;
    }

    @Override
    public void mod() {
        modCount++;
    }

    @Override
    public int length() {
        if(isNative()) {
            return java.lang.reflect.Array.getLength(nativeData);
        } else {
            return objectData.length;
        }
    }

    /**
     * Replaces the storage with a new array of the same length full of default values (0, false or
     * null) rather than shrinking it.
     */
    public void clear() {
        if (isNative()) {
            nativeData = (T) java.lang.reflect.Array.newInstance(type, length());
        } else {
            objectData = (T[]) java.lang.reflect.Array.newInstance(type, length());
        }
        this.mod();
    }

    /**
     * Q is an unchecked cast chosen by the caller, e.g. int[] for int storage.
     */
    @Override
    public <Q> Q nativeData() {
        if (isNative()) {
            return (Q) nativeData;
        }
        throw new RuntimeException("Array contains object data");
    }

    @Override
    public T[] objectData() {
        if (!isNative()) {
            return objectData;
        }
        throw new RuntimeException("Array contains native data");
    }

    /**
     * For an Object-typed array holding Integers, type first becomes Integer.class from element 0,
     * Natives maps it to INT, and each element is unboxed into a new int[] through set.
     */
    public void toNative() {
        if (isNative()) return;
        if(type == Object.class && length() > 0) {
            type = (Class<T>) objectData()[0].getClass();
        }
        Natives nativeType = Natives.get(type);
        if (nativeType == null) throw new RuntimeException("Invalid type class");

        Array<T> nativeArray = new Array<T>((Class<T>) nativeType.getNativeClass(), length());
        // forEach walks this array's full length, so the target is built with the same length and
        // filled index by index.
        this.forEach(nativeArray::set);
        nativeData = nativeArray.nativeData;
        _native = nativeArray._native;
        objectData = null;
        this.mod();
    }

    /**
     * Copies min(current length, requested length) elements, so it truncates or pads with
     * defaults; copying 10 elements into length 15 leaves 5 default slots.
     */
    public Array<T> copy(int length) {
        Array<T> t = new Array<>(type, length);
        if(t.isNative()) {
            System.arraycopy(nativeData, 0, t.nativeData, 0, Math.min(length(), length));
        } else {
            System.arraycopy(objectData, 0, t.objectData, 0, Math.min(length(), length));
        }
        return t;
    }

    /**
     * The result always has length to - from, but copying stops at this array's end: with length
     * 5, from 3 and to 8 the result has length 5, with two copied elements and three defaults.
     */
    public Array<T> copyOfRange(int from, int to) {
        int newLength = to - from;
        if (newLength < 0) throw new IllegalArgumentException(from + " > " + to);

        Array<T> t = new Array<>(type, newLength);
        if (t.isNative()) {
            System.arraycopy(nativeData, from, t.nativeData, 0, Math.min(length(), Math.min(length() - from, newLength)));
        } else {
            System.arraycopy(objectData, from, t.objectData, 0, Math.min(length(), Math.min(length() - from, newLength)));
        }

        return t;
    }

    public void reverse() {
        this.mod();
        // Index i of the new array receives element length-1-i, so [a, b, c] becomes [c, b, a],
        // and refer then installs the new storage.
        final Array<T> array = new Array<>(getType(), length());
        for(int i = 0; i < length(); i++) {
            array.set(i, get(length() - i - 1));
        }
        this.refer(array);
    }

    /**
     * Takes over the other Array's storage fields without copying; _native and type are left as
     * they are, so both arrays must agree on them.
     */
    protected void refer(Array<T> array) {
        objectData = array.objectData;
        nativeData = array.nativeData;
    }

    @Override
    public String toString() {
        // Output looks like "[1, 2, 3]", and "[]" when the length is 0.
        int iMax = this.length() - 1;
        if (iMax == -1)
            return "[]";

        StringBuilder b = new StringBuilder();
        b.append('[');
        for (int i = 0; ; i++) {
            b.append(this.get(i));
            if (i == iMax)
                return b.append(']').toString();
            b.append(", ");
        }
    }
}
