/*
 * Unit tests that pin down, through JUnit assertions, how the Array wrapper, DynamicArray, Bytes
 * and the CopyUtils and ConditionalUtils helpers handle sizes, string forms, copies, iteration
 * order, searches and simple control flow. Every test builds its own local objects, so no state is
 * shared between tests and they can run in any order.
 */
package com.jalrolio;

import com.jalrolio.typed.Bytes;
import com.jalrolio.typed.bits.Bit;
import com.jalrolio.utils.ConditionalUtils;
import com.jalrolio.utils.CopyUtils;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class ArrayTest {

    @Test
    void wrapsAnyArray() {
        Array<Integer> array = new Array<>(new int[]{1, 2, 3});
        assertEquals(3, array.size());
        assertEquals(2, array.get(1));
        array.set(0, 9);
        assertEquals("[9, 2, 3]", array.toString());
        assertEquals(3, array.getLast());

        // Wrapping a plain String instead of an array must throw, and the message quotes the
        // offending value.
        RuntimeException e = assertThrows(RuntimeException.class, () -> new Array<>("x"));
        assertEquals("Can't create array class type on 'x'", e.getMessage());
    }

    @Test
    void concatenatesArrays() {
        assertArrayEquals(new int[]{1, 2, 3}, Array.concat(new int[]{1, 2}, new int[]{3}));
        // Appending one element to an Integer array comes back as a plain Object, so it is cast to
        // Object[] before comparing.
        Object mixed = CopyUtils.concat(new Integer[]{1, 2}, 3);
        assertArrayEquals(new Integer[]{1, 2, 3}, (Object[]) mixed);
    }

    @Test
    void copiesArrays() {
        // Growing a copy to length 5 pads with the int default 0, and the range copy is half-open,
        // so indices 1 and 2 give {2, 3}.
        assertArrayEquals(new int[]{1, 2, 3, 0, 0}, (int[]) CopyUtils.copyOf(new int[]{1, 2, 3}, 5));
        assertArrayEquals(new int[]{2, 3}, (int[]) CopyUtils.copyOfRange(new int[]{1, 2, 3, 4}, 1, 3));

        // With the extra true argument, slots 3 to 7 are expected to hold Bit objects that are not
        // one, while slot 2, which came from the source, stays null.
        Bit[] bits = (Bit[]) CopyUtils.copyOf(new Bit[3], 8, true);
        assertNull(bits[2]);
        for (int i = 3; i < 8; i++)
            assertFalse(bits[i].isOne());

        Array<Integer> array = new Array<>(new int[]{1, 2, 3});
        assertArrayEquals(new int[]{1, 2, 3, 0, 0}, (int[]) array.copy(5).getArray());
        assertArrayEquals(new int[]{2, 3}, (int[]) array.copyRange(1, 3).getArray());
        Array<Integer> from = new Array<>(new int[5]);
        // The expected string shows the three source values landing at indices 1 to 3 of the
        // five-slot target, with zeros left at both ends.
        from.copyFrom(array, 0, 1);
        assertEquals("[0, 1, 2, 3, 0]", from.toString());
        Array<Integer> to = new Array<>(new int[5]);
        // Here the same three values land at indices 2 to 4, so the target's last slot is filled.
        array.copyTo(0, 2, to);
        assertEquals("[0, 0, 1, 2, 3]", to.toString());
    }

    @Test
    void loopsOverElements() {
        Bytes bytes = new Bytes(new byte[]{1, 2, 3});
        List<Byte> seen = new ArrayList<>();
        bytes.forEachR((Byte b) -> seen.add(b));
        bytes.forEach(1, (Byte b) -> seen.add(b));
        bytes.forI(1, 2, bytes::get, seen::add);
        bytes.forRI(1, 2, bytes::get, seen::add);
        // The expected sequence is four runs in call order: 3,2,1 from the reverse loop, 2,3 from
        // index 1 onward, 2,3 forward and 3,2 in reverse, with both ranged loops visiting indices
        // 1 and 2.
        assertEquals(List.of((byte) 3, (byte) 2, (byte) 1, (byte) 2, (byte) 3, (byte) 2, (byte) 3, (byte) 3, (byte) 2), seen);

        DynamicArray<String> list = new DynamicArray<>(String.class);
        list.add("a");
        // Adding to the list inside its own forEach changes it during iteration, which must fail
        // fast.
        assertThrows(ConcurrentModificationException.class, () -> list.forEach((String s) -> list.add("b")));
    }

    @Test
    void searchesElements() {
        // The list is backed by primitive ints but is still used through boxed Integer values.
        DynamicArray<Integer> ints = new DynamicArray<>(int.class);
        ints.add(1);
        ints.add(2);
        ints.add(3);
        assertEquals(1, ints.indexOf(2));
        assertTrue(ints.contains(3));
        assertEquals(-1, ints.indexOf(9));

        String[] value = {"a", "b", "c", "b", "c"};
        Array<String> strings = new Array<>(value);
        assertEquals(3, strings.lastIndexOf("b"));
        // The expected 3 rather than 1 shows that, with these arguments, the earlier b,c pair at
        // index 1 is not matched.
        assertEquals(3, strings.indexOfRange(value, 5, new String[]{"b", "c"}, 2, 2));
        // The pair c,a never occurs next to each other in the array, so the search reports -1.
        assertEquals(-1, strings.indexOfRange(value, 5, new String[]{"c", "a"}, 2, 0));
    }

    @Test
    void testsSequencesAndConditions() throws Throwable {
        Array<String> array = new Array<>(new String[]{"a", "b", "c"});
        assertTrue(array.startsWith("a", "b"));
        assertTrue(array.endsWith("b", "c"));
        assertFalse(array.startsWith("b"));
        // A prefix longer than the array gives false rather than an exception.
        assertFalse(array.endsWith("a", "b", "c", "d"));

        List<Integer> runs = new ArrayList<>();
        // doWhile runs its body once even though the condition is false, while condition runs only
        // on true, so 1 and 3 are recorded but 2 is not.
        ConditionalUtils.doWhile(runs::add, () -> 1, () -> false);
        ConditionalUtils.condition(runs::add, () -> 2, () -> false);
        ConditionalUtils.condition(runs::add, () -> 3, () -> true);
        assertEquals(List.of(1, 3), runs);
    }

}
