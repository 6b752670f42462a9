/*
 * Tests that DynamicArray grows, shrinks, inserts, removes and clears correctly for both object
 * and primitive element types, and that its capacity, read through length(), follows
 * ensureCapacity and trimToSize.
 */
package com.jalrolio;

import com.jalrolio.typed.Bytes;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class DynamicArrayTest {

    @Test
    void growsAndShrinks() {
        DynamicArray<String> list = new DynamicArray<>(String.class);
        for (int i = 0; i < 12; i++)
            list.add("s" + i);
        // Inserting at index 0 shifts s0 to s11 right, which gives 13 elements with s11 still
        // last.
        list.add(0, "first");
        assertEquals(13, list.size());
        assertEquals("s11", list.getLast());
        // After the insert, the order is first, s0, s1, s2, so index 3 holds s2.
        assertEquals("s2", list.remove(3));
        // Removes "first" and s0; the two calls after this one drop s10 and s11 from the end.
        list.removeFirst(2);
        assertEquals("[s1, s3, s4, s5, s6, s7, s8, s9, s10, s11]", list.toString());
        list.removeLast(2);
        assertEquals("[s1, s3, s4, s5, s6, s7, s8, s9]", list.toString());
        list.clear();
        assertEquals("[]", list.toString());
        assertTrue(list.isEmpty());

        DynamicArray<Integer> one = new DynamicArray<>(Integer.class);
        one.add(1);
        // Index 3 is past the single element, so removal must throw rather than return null.
        assertThrows(IndexOutOfBoundsException.class, () -> one.remove(3));
    }

    @Test
    void clearsPrimitiveLists() {
        // Clearing a list backed by primitive ints must leave it usable, so a later add prints
        // [4].
        DynamicArray<Integer> ints = new DynamicArray<>(int.class);
        ints.add(1);
        ints.clear();
        assertEquals("[]", ints.toString());
        ints.add(4);
        assertEquals("[4]", ints.toString());

        Bytes bytes = new Bytes(new byte[]{1, 2});
        bytes.clear();
        assertTrue(bytes.isEmpty());
        assertEquals("[]", bytes.toString());
    }

    @Test
    void addAllInsertsAtTheFront() {
        DynamicArray<Integer> list = new DynamicArray<>(Integer.class);
        list.add(1);
        list.add(2);
        list.add(3);
        DynamicArray<Integer> front = new DynamicArray<>(Integer.class);
        front.add(7);
        front.add(8);
        // addAll puts the other list's elements in front of the existing ones instead of appending
        // them.
        list.addAll(front);
        assertEquals("[7, 8, 1, 2, 3]", list.toString());
    }

    @Test
    void capacityFollowsEnsureAndTrim() {
        DynamicArray<Integer> list = new DynamicArray<>(int.class);
        // length() reports capacity rather than element count: 20 after ensureCapacity, then 1
        // once trimmed around the single element.
        list.ensureCapacity(20);
        assertEquals(20, list.length());
        list.add(5);
        list.trimToSize();
        assertEquals(1, list.length());
        assertEquals("[5]", list.toString());

        DynamicArray<Integer> emptied = new DynamicArray<>(int.class);
        emptied.add(1);
        emptied.add(2);
        emptied.clear();
        // Trimming an emptied list and then adding must still leave a backing int[] of exactly one
        // element.
        emptied.trimToSize();
        emptied.add(3);
        assertArrayEquals(new int[]{3}, (int[]) emptied.getArray());

        DynamicArray<String> fresh = new DynamicArray<>(String.class);
        // setUnsafe writes slot 0 of a fresh list without add, so the new list's backing array
        // must already have that slot.
        fresh.setUnsafe(0, "a");
        assertEquals("a", ((String[]) fresh.getArray())[0]);
    }

}
