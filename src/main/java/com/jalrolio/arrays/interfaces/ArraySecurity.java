/*
 * Bounds and modification-count checks shared by the array types, built on the getModCount, mod
 * and length methods that the implementer supplies.
 */
package com.jalrolio.arrays.interfaces;

import java.util.ConcurrentModificationException;

public interface ArraySecurity {

    int getModCount();

    void mod();

    int length();

    /**
     * Accepts 0 through length() inclusive, so inserting at the end is allowed.
     */
    default void rangeCheckForAdd(int index) {
        if (index > length() || index < 0)
            throw new IndexOutOfBoundsException(outOfBoundsMsg(0, index));
    }

    /**
     * Callers save getModCount() before the work and pass that value here afterwards.
     */
    default void checkForCommodification(final int expectedModCount) {
        if (getModCount() != expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    static String outOfBoundsMsg(int fromIndex, int toIndex) {
        return "From Index: " + fromIndex + " > To Index: " + toIndex;
    }
}
