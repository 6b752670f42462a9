/*
 * Forward and backward linear searches that match with equals and return -1 when nothing is found.
 */
package com.jalrolio.arrays.interfaces;

public interface SearchUtils<T> {

    T get(int index);

    int size();

    /**
     * Scans from end - 1 down to start, so start 0 and end 5 check indexes 4, 3, 2, 1 and 0.
     */
    default int lastIndexOfRange(T o, int start, int end) {
        for (int i = end - 1; i >= start; i--) {
            // equals is called on the element, so a null element throws NullPointerException,
            // while a null o never matches a non-null element.
            if (get(i).equals(o)) {
                return i;
            }
        }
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
        for (int i = start; i < end; i++) {
            if (get(i).equals(o)) {
                return i;
            }
        }
        return -1;
    }
}
