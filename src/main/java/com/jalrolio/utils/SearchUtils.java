/*
 * Linear searches over an indexed type. The single-element searches compare with equals and return
 * the first or last matching index in a half-open range, or -1 if there is none. The array
 * overload finds where a whole sequence starts, comparing by identity.
 */
package com.jalrolio.utils;

public interface SearchUtils<T> {

    T get(int index);
    int size();

    default boolean contains(T b) {
        return indexOf(b) >= 0;
    }

    default int lastIndexOfRange(T o, int start, int end) {
        // Elements must be non-null, because equals is called on each one.
        for (int i = end - 1; i >= start; i--)
            if (get(i).equals(o))
                return i;
        return -1;
    }

    default int lastIndexOf(T o) {
        return lastIndexOfRange(o, 0, size());
    }

    default int indexOf(T o) {
        return indexOf(o, 0);
    }

    default int indexOf(T o, int offset) {
        return indexOfRange(o, offset, size());
    }

    default int indexOfRange(T o, int start, int end) {
        for (int i = start; i < end; i++)
            if (get(i).equals(o))
                return i;
        return -1;
    }

    default int indexOfRange(T[] value, int valueCount, T[] sequence,  int length, int fromIndex) {
        final T first = sequence[0];
        // max is the last start that still leaves room for length elements. With valueCount 5,
        // length 2, value {a, b, c, b, c} and sequence {b, c}, max is 3: the search skips a,
        // matches at i = 1 as j reaches end 3, and returns 1.
        int max = valueCount - length;
        for (int i = fromIndex; i <= max; i++) {
            /* Look for the first element. */
            if (value[i] != first)
                while (++i <= max && value[i] != first) ;
            /* Found the first element, now look at the rest of the sequence */
            if (i <= max) {
                int j = i + 1;
                int end = j + length - 1;
                for (int k = 1; j < end && value[j] == sequence[k]; j++, k++)
                    ;
                if (j == end)
                    /* Found the whole sequence. */
                    return i;
            }
        }
        return -1;
    }

}
