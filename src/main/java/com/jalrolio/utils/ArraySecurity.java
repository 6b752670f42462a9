/*
 * Supplies index and modification checks for array-backed types. size mirrors length,
 * rangeCheckForAdd accepts 0 through length inclusive, and checkForCommodification compares a
 * count saved by the caller with getModCount to detect a change.
 */
package com.jalrolio.utils;

import java.util.ConcurrentModificationException;
import java.util.RandomAccess;

public interface ArraySecurity extends RandomAccess {

    int MAX_ARRAY_LENGTH = Integer.MAX_VALUE - 8;

    int getModCount();

    void mod();

    int length();

    default int size() {
        return length();
    }

    /**
     * An index equal to length is allowed, because inserting there appends.
     */
    default void rangeCheckForAdd(int index) {
        if (index > length() || index < 0)
            throw new IndexOutOfBoundsException(outOfBoundsMsg(0, index));
    }

    default void checkForCommodification(final int expectedModCount) {
        if (getModCount() != expectedModCount)
            throw new ConcurrentModificationException();
    }

    static String outOfBoundsMsg(int fromIndex, int toIndex) {
        return "From Index: " + fromIndex + " > To Index: " + toIndex;
    }

}
