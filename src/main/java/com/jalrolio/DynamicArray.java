package com.jalrolio;

import com.jalrolio.utils.ArrayUtils;
import com.jalrolio.utils.CopyUtils;
import com.jalrolio.utils.ObjectUtils;

import java.util.Objects;

/**
 * A growable array. Capacity is length() of the backing array, while size counts the elements in
 * use; slots past size are spare.
 */
public class DynamicArray<T> extends Array<T> {

    /**
     * These two empty arrays are told apart by identity. DEFAULTCAPACITY_EMPTY_ELEMENTDATA marks
     * an instance made without a capacity, whose first growth jumps to DEFAULT_CAPACITY.
     * EMPTY_ELEMENTDATA grows by the normal rule.
     */
    private static final Object EMPTY_ELEMENTDATA = java.lang.reflect.Array.newInstance(Object.class, 0);
    private static final Object DEFAULTCAPACITY_EMPTY_ELEMENTDATA = java.lang.reflect.Array.newInstance(Object.class, 0);

    /**
     * Default initial capacity.
     */
    private static final int DEFAULT_CAPACITY = 10;

    /**
     * The component type of the internal array.
     */
    private final Class<T> componentType;

    /**
     * The number of elements in use.
     */
    private int size;

    protected DynamicArray(Object array) {
        super(array);
        this.componentType = (Class<T>) array.getClass().getComponentType();
        // Every element of the given array counts as in use.
        size = length();
    }

    public DynamicArray(Class<T> componentType) {
        this(componentType, DEFAULTCAPACITY_EMPTY_ELEMENTDATA);
    }

    public DynamicArray(int size, Class<T> componentType) {
        this(componentType, ArrayUtils.array(componentType, size));
    }

    /**
     * Here size stays 0, so the whole given array is spare capacity.
     */
    public DynamicArray(Class<T> componentType, Object array) {
        super(array);
        this.componentType = componentType;
    }

    protected void setSize(int size) {
        mod();
        // The array only grows when the new size exceeds capacity. A smaller size just lowers the
        // count and leaves the old values beyond it.
        if (length() < size) {
            grow(size);
        }
        this.size = size;
    }

    /**
     * Trims the capacity of this {@code DynamicArray} instance to be the
     * DynamicArray's current size.  An application can use this operation to minimize the
     * storage of an {@code DynamicArray} instance.
     */
    public void trimToSize() {
        // A copy is made only when there is spare capacity. An empty array becomes an empty array
        // of the component type, which grows by the normal rule.
        if (size < length()) {
            elementData = (size == 0)
                    ? ArrayUtils.array(getComponentType(), 0)
                    : CopyUtils.copyOf(elementData, size);
        }
    }

    /**
     * Increases the capacity, if necessary, so that it can hold at least
     * {@code minCapacity} elements.
     *
     * @param minCapacity the desired minimum capacity
     */
    public void ensureCapacity(int minCapacity) {
        // For a default-empty instance, requests up to DEFAULT_CAPACITY are skipped, since its
        // first growth allocates that much anyway.
        if (minCapacity > length()
                && (elementData != DEFAULTCAPACITY_EMPTY_ELEMENTDATA
                || minCapacity > DEFAULT_CAPACITY)) {
            grow(minCapacity);
        }
    }

    /**
     * Grows the internal array so that it can hold at least one more element.
     *
     * @return the new internal array
     */
    private Object grow() {
        return grow(size + 1);
    }

    /**
     * Grows the internal array so that it can hold at least {@code minCapacity} elements.
     */
    private Object grow(int minCapacity) {
        int oldCapacity = length();
        // A real array grows by the larger of the needed amount and half its capacity. For
        // example, capacity 10 with minCapacity 11 grows by max(1, 5) to 15.
        if (oldCapacity > 0 || elementData != DEFAULTCAPACITY_EMPTY_ELEMENTDATA) {
            int newCapacity = newLength(oldCapacity,
                    minCapacity - oldCapacity, /* minimum growth */
                    oldCapacity >> 1           /* preferred growth */);
            return elementData = CopyUtils.copyOf(elementData, newCapacity);
        } else {
            // Only the default-empty marker lands here, and it is replaced by a fresh array of the
            // component type with at least DEFAULT_CAPACITY slots.
            return elementData = ArrayUtils.array(getComponentType(), Math.max(DEFAULT_CAPACITY, minCapacity));
        }
    }

    public static int newLength(int oldLength, int minGrowth, int prefGrowth) {
        int newLength = Math.max(minGrowth, prefGrowth) + oldLength;
        // Lengths above MAX_ARRAY_LENGTH are passed on to hugeLength instead.
        if (newLength - MAX_ARRAY_LENGTH <= 0) {
            return newLength;
        }
        return hugeLength(oldLength, minGrowth);
    }

    private static int hugeLength(int oldLength, int minGrowth) {
        // Past the limit only the minimum growth is honoured. A negative sum means int overflow.
        int minLength = oldLength + minGrowth;
        if (minLength < 0) { // overflow
            throw new OutOfMemoryError(
                    "Required array length too large");
        }
        if (minLength <= MAX_ARRAY_LENGTH) {
            return MAX_ARRAY_LENGTH;
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Returns the number of elements in this {@code DynamicArray} of {@code T}s
     *
     * @return the number of elements in this {@code DynamicArray} of {@code T}s
     */
    @Override
    public int size() {
        return size;
    }

    /**
     * Tests if this {@code DynamicArray} of {@code T}s has no elements.
     *
     * @return    {@code true} if and only if this {@code DynamicArray} of {@code T}s has
     *          no components, that is, its size is zero;
     *          {@code false} otherwise.
     */
    public boolean isEmpty() {
        return size == 0;
    }

    @Override
    public void setArray(Object array) {
        super.setArray(array);
        this.size = length();
    }

    /**
     * Appends the specified element at the end.
     *
     * @param e element to be appended ({@link T}).
     * @return boolean
     */
    public boolean add(T e) {
        add(e, this, size);
        return true;
    }

    /**
     * An optimized version for adding the specified element.
     */
    private void add(T e, Array<T> elementData, int s) {
        mod();
        if (s == elementData.length()) {
            // grow() sizes from this.size, so s must equal size here, as the only caller passes
            // it.
            elementData.elementData = grow();
        }
        elementData.set(s, e);
        size = s + 1;
    }

    /**
     * Inserts the specified element in this {@code DynamicArray} at the specified
     * position in this {@code DynamicArray}. Shifts the element
     * currently at that position (if any) and any subsequent elements to the
     * right (adds one to their indices).
     *
     * @param index   index at which the value is to be inserted
     * @param element value to be inserted
     * @throws IndexOutOfBoundsException if the index is negative
     *                                   or greater than the size of this {@code DynamicArray}
     */
    public void add(int index, T element) {
        mod();
        rangeCheckForAdd(index);
        final int s;
        Object elementData;
        // The local reference is replaced with grow's result, so the copy below writes into the
        // new array.
        if ((s = size) == ArrayUtils.length(elementData = this.elementData)) {
            elementData = grow();
        }
        // Moves [index, s) one slot right to open the gap. When index equals s nothing moves.
        System.arraycopy(elementData, index,
                elementData, index + 1,
                s - index);
        ArrayUtils.set(elementData, index, element);
        size = s + 1;
    }

    @Override
    public void setUnsafe(int index, Object o) {
        if (index >= length())
            grow(index + 1);
        super.setUnsafe(index, o);
    }

    public boolean addAll(Array<T> c) {
        // Inserts at the front, index 0, not at the end.
        return addAll(0, c);
    }

    /**
     * Inserts all of the elements in the specified array into this
     * {@code DynamicArray}, starting at the specified position.  Shifts
     * the element currently at that position (if any) and any
     * subsequent elements to the right (increases their indices).
     * The new elements will appear in the {@code DynamicArray} in the order
     * they have in the specified array.
     *
     * @param index index at which to insert the first element
     *              from the specified array
     * @param c     elements to be inserted into this {@code DynamicArray}
     * @return {@code true} if this {@code DynamicArray} changed as a result of the call
     * @throws NullPointerException      if the specified c is null
     */
    public boolean addAll(int index, Array<T> c) {
        mod();
        rangeCheckForAdd(index);

        int numNew = c.size();
        // An empty source returns false, although modCount has already been bumped above.
        if (numNew == 0) {
            return false;
        }
        Object elementData;
        final int s;
        if (numNew > ArrayUtils.length(elementData = this.elementData) - (s = size)) {
            elementData = grow(s + numNew);
        }

        int numMoved = s - index;
        if (numMoved > 0) {
            System.arraycopy(elementData, index,
                    elementData, index + numNew,
                    numMoved);
        }
        // Copies straight from c's backing array, so its element type must be compatible with this
        // array's type.
        System.arraycopy(c.getArray(), 0,
                elementData, index, numNew);
        size = s + numNew;
        return true;
    }

    public T remove(int index) {
        // Bounds are checked against size, not capacity.
        Objects.checkIndex(index, size);
        final Object es = elementData;
        T oldValue = get(index);
        fastRemove(es, index);
        return oldValue;
    }

    public void removeFirst(int items) {
        mod();
        // size is reduced first and then used as the copy length. For example, size 5 with items 2
        // moves indexes 2..4 to 0..2 and leaves size 3.
        System.arraycopy(elementData, items, elementData, 0,
                size -= items);
    }

    public void removeLast(int items) {
        mod();
        if (items > 1) {
            // Resets the last items slots to the component type's initial value, then shrinks
            // size. A single item goes through remove instead.
            for (int i = size - 1; i > size - 1 - items; --i) {
                set(i, ObjectUtils.initVal(getComponentType()));
            }
            this.size -= items;
        } else if (items == 1) {
            remove(size - 1);
        }
    }

    /**
     * Private remove method that skips bounds checking and does not
     * return the value removed.
     */
    private void fastRemove(Object es, int i) {
        final int newSize;
        // Shifts only when the removed element is not the last one. The vacated last slot is then
        // reset to the initial value.
        if ((newSize = size - 1) > i) {
            System.arraycopy(es, i + 1, es, i, newSize - i);
        }
        size = newSize;
        ArrayUtils.set(es, newSize, ObjectUtils.initVal(getComponentType()));
    }

    /**
     * Removes all elements of this {@code DynamicArray} of {@code T}.
     * The {@code DynamicArray} will be empty after this call returns.
     */
    public void clear() {
        final Object es = elementData;
        final int to = size;
        // Capacity is kept; only the count drops to zero.
        size = 0;
        for (int i = 0; i < to; i++) {
            ArrayUtils.set(es, i, ObjectUtils.isNative(getComponentType()) ? ObjectUtils.initVal(getComponentType()) : null);
        }
    }

    @Override
    public Class<T> getComponentType() {
        return componentType;
    }

}
