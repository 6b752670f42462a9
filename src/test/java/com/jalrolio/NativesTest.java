/*
 * Checks that Natives maps both values and primitive classes to their type constants, returns null
 * for unknown values, and that ObjectUtils gives default values and builds instances through a
 * constructor.
 */
package com.jalrolio;

import com.jalrolio.typed.bits.Bits;
import com.jalrolio.utils.ObjectUtils;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class NativesTest {

    @Test
    void looksUpTypes() throws Exception {
        assertEquals(Natives.INT, Natives.get(5));
        assertEquals(Natives.INT, Natives.get(int.class));
        assertNull(Natives.get("x"));
        assertTrue(Natives.isNativeClass(int.class));
        assertFalse(Natives.isNativeClass(Integer.class));
        assertEquals(0, ObjectUtils.initVal(int.class));
        // Builds a Bits through its constructor that takes an int argument; passing 4 still yields
        // an empty Bits.
        Bits bits = ObjectUtils.instance(Bits.class, 4);
        assertTrue(bits.isEmpty());
    }

}
