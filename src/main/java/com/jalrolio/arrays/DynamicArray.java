/*
 * A growable list built on Array's storage, where size counts the used leading slots and length()
 * is the capacity of the backing array. add grows the storage through copy when it is full, works
 * on that copy, then installs it with refer. Removal shifts the tail down through copyFrom and
 * lowers size. Each mutation calls mod, and hashCode compares modCount before and after hashing.
 * The accessors that expose raw arrays first trim the storage to size, so callers see only the
 * used elements.
 */
package com.jalrolio.arrays;

import com.jalrolio.arrays.interfaces.CopyUtils;
import com.jalrolio.utils.ObjectUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.ConcurrentModificationException;
import java.util.Objects;

public class DynamicArray<T> extends Array<T> {

    protected static final int DEFAULT_CAPACITY = 10;
    /**
     * Count of used slots; it stays 0 for the sized and typed constructors and starts at the array
     * length for constructors that wrap existing data.
     */
    private int size;

    public DynamicArray() {
        super();
    }

    public DynamicArray(Class<T> type) {
        this(type, DEFAULT_CAPACITY);
    }

    public DynamicArray(Class<T> type, int length) {
        super(type, length);
    }

    public DynamicArray(T... elements) {
        super(elements);
        size = length();
    }

    public DynamicArray(Object o) {
        super(o);
        size = length();
    }

    public DynamicArray(int initialLength) {
        this((Class<T>) Object.class, initialLength);
    }

    @Override
    public int size() {
        return size;
    }

    /**
     * When index is the last used slot no shift is needed and size simply drops by one.
     */
    public T remove(int index) {
        Objects.checkIndex(index, size());
        T item = get(index);
        this.mod();
        int newSize;
        if ((newSize = size - 1) > index)
            this.copyFrom(this, index + 1, index, newSize - index);
        size = newSize;

        return item;
    }

    @Override
    public int hashCode() {
        // Follows the List hash convention, h = 31 * h + element hash, over the used slots only,
        // and throws ConcurrentModificationException if modCount changed while hashing.
        int expectedModCount = modCount;
        int hash = hashCodeRange(size());
        checkForCommodification(expectedModCount);
        return hash;
    }

    int hashCodeRange(int to) {
        // A range past size is treated as a concurrent change.
        if (to > size()) {
            throw new ConcurrentModificationException();
        }
        int hashCode = 1;
        for (int i = 0; i < to; i++) {
            final Object e = get(i);
            hashCode = 31 * hashCode + (e == null ? 0 : e.hashCode());
        }
        return hashCode;
    }

    /**
     * Returns a larger copy and leaves the current storage untouched until the caller installs it;
     * an empty backing array jumps straight to at least DEFAULT_CAPACITY, so minCapacity 1 gives
     * 10.
     */
    private Array<T> grow(int minCapacity) {
        int oldCapacity = length();
        if (oldCapacity > 0) {
            int newCapacity = CopyUtils.newLength(oldCapacity, minCapacity - oldCapacity, oldCapacity >> 1);
            return copy(newCapacity);
        } else {
            return copy(Math.max(DEFAULT_CAPACITY, minCapacity));
        }
    }

    private Array<T> grow() {
        return grow(size() + 1);
    }

    public void add(T element) {
        add(size, element);
    }

    /**
     * The insert position is checked against capacity (length()), not against size.
     */
    public void add(int index, T element) {
        rangeCheckForAdd(index);
        this.mod();
        Array<T> elementData = this;
        final int s;
        // When the array is full, the shift and set happen on the grown copy, which replaces this
        // storage only at the end.
        if ((s = size) == length()) {
            elementData = grow();
        }
        elementData.copyFrom(elementData, index, index + 1, s - index);
        elementData.set(index, element);
        if (elementData != this) {
            refer(elementData);
        }
        size = s + 1;
    }

    /**
     * Appends the other array's used slots after this one's and grows only when free capacity is
     * too small: with capacity 10 and size 8, adding 5 calls grow(13).
     */
    public void addAll(DynamicArray<T> array) {
        this.mod();
        final int numNew = array.size();
        if (numNew == 0) {
            return;
        }
        Array<T> elementData = this;
        final int s;
        if (numNew > length() - (s = size)) {
            elementData = grow(s + numNew);
        }
        array.copyTo(0, s, elementData);
        if (elementData != this) {
            refer(elementData);
        }
        size = s + numNew;
    }

    /**
     * A non-null o is matched by reference (==), not equals. For null, reference storage stops at
     * the first null slot, and each slot is also compared with a new instance from the type's
     * no-arg constructor; reflection failures are printed and the scan goes on.
     */
    public boolean remove(T o) {
        final int size = size();
        int i = 0;
        if (o == null) {
            while (i < size) {
                if (!isNative()) {
                    if (get(i) == null) {
                        break;
                    }
                }
                try {
                    if (get(i) == getType().getConstructor().newInstance()) {
                        break;
                    }
                } catch (InstantiationException | IllegalAccessException | InvocationTargetException
                         | NoSuchMethodException e) {
                    e.printStackTrace();
                }
                i++;
            }
        } else {
            while (i < size) {
                if (o == get(i)) {
                    break;
                }
                i++;
            }
        }
        if (i < size) {
            fastRemove(i);
            return true;
        }
        return false;
    }

    /**
     * After the shift, the old last slot is reset to the type's default value for primitive
     * storage or to null otherwise.
     */
    private void fastRemove(int i) {
        modCount++;
        final int newSize;
        if ((newSize = size - 1) > i) {
            copyFrom(
                    this, i + 1, i, newSize - i);
        }
        // clear to let GC do its work
        size = newSize;
        set(newSize, isNative() ? ObjectUtils.initVal(getType()) : null);
    }

    /**
     * Shrinks capacity to size, so size 3 in capacity 10 becomes capacity 3; mod is called even
     * when nothing changes.
     */
    public void trimToSize() {
        this.mod();
        if (size < length()) {
            this.refer(copy(size));
        }
    }

    /**
     * Trimming first makes the returned array hold exactly the used elements.
     */
    @Override
    public <Q> Q nativeData() {
        this.trimToSize();
        return super.nativeData();
    }

    @Override
    public T[] objectData() {
        this.trimToSize();
        return super.objectData();
    }

    /**
     * Trimming first keeps unused trailing slots from moving to the front when the elements are
     * reversed.
     */
    @Override
    public void reverse() {
        this.trimToSize();
        super.reverse();
    }
}
