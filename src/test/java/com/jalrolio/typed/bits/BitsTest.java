/*
 * Tests Bits and Bit: padded chunking, signed and unsigned reads as numbers, how little order
 * changes printing, reads and byte packing, conversion to and from bytes, and checks on the values
 * a single bit accepts.
 */
package com.jalrolio.typed.bits;

import com.jalrolio.EndianOrdered.Endian;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class BitsTest {

    private static Bits tenBits() {
        return new Bits(true, false, true, false, true, false, true, false, true, true);
    }

    @Test
    void chunksBits() {
        List<String> chunks = new ArrayList<>();
        // Five bits in chunks of 2 give three chunks, and the true argument pads the last one with
        // a zero.
        for (Bits chunk : new Bits(true, false, true, true, false).chunk(2, true))
            chunks.add(chunk.toString());
        assertEquals(List.of("10", "11", "00"), chunks);
    }

    @Test
    void turnsIntoNumbers() {
        Bits bits = new Bits(true, false, true);
        assertEquals(5, bits.getInt(false));
        assertEquals(-5, bits.getInt(true));
        Bits little = new Bits(true, true, false);
        little.setOrder(Endian.LITTLE);
        // Little order prints the stored bits reversed, and the unsigned read of this value is 6.
        assertEquals("011", little.toString());
        assertEquals(6, little.getInt(false));

        // Reading an empty Bits as a number throws instead of returning 0.
        NumberFormatException e = assertThrows(NumberFormatException.class, () -> new Bits().getInt(false));
        assertEquals("bits are empty", e.getMessage());
    }

    @Test
    void convertsToAndFromBytes() {
        assertEquals("00000101", Bits.wrap((byte) 5).toString());
        Bits added = new Bits().add((byte) 6);
        assertEquals("00000110", added.toString());
        // Each added byte appends its eight bits after the bits already there.
        assertEquals("0000011000000001", added.add((byte) 1).toString());

        // 1010101011 packs to 10101010 = 170, which is -86 as a signed byte, and 11 padded on the
        // right to 11000000 = 192, which is -64.
        assertEquals("[-86, -64]", tenBits().toBytes().toString());

        Bits little = tenBits();
        little.setOrder(Endian.LITTLE);
        // In little order, 85 is the first eight bits 10101010 read in reverse, and the two
        // trailing ones become 3.
        assertEquals("[85, 3]", little.toBytes().toString());

        Bits nine = new Bits(true, false, true, false, true, false, true, false, true);
        // Nine bits cannot be read as a single byte.
        assertThrows(RuntimeException.class, () -> nine.getByte(false));
    }

    @Test
    void holdsSingleBits() {
        Bit bit = new Bit('1');
        assertTrue(bit.isOne());
        bit.flip();
        assertEquals("0", bit.toString());
        assertEquals(1, new Bit(1).intVal());
        // Only 0 and 1 are valid bit values, so 2 is rejected with a message that quotes it.
        RuntimeException e = assertThrows(RuntimeException.class, () -> new Bit(2));
        assertEquals("Invalid bit value [2]", e.getMessage());
    }

}
