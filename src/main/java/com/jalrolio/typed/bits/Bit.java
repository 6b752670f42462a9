/*
 * Holds one mutable binary digit as a boolean; it can be built from a boolean, an int limited to 0
 * or 1, or a char where only '1' means one, and it reads back as 0 or 1 or as a "0"/"1" string.
 */
package com.jalrolio.typed.bits;

public class Bit {

    public boolean val;

    public Bit() {
        this(false);
    }

    public Bit(int val) {
        checkRange(val);
        this.val = (val == 1);
    }

    public Bit(char val) {
        this(val == '1');
    }

    public int intVal() {
        return val ? 1 : 0;
    }

    public Bit(boolean val) {
        this.val = val;
    }

    public void flip() {
        val = !val;
    }

    public static void checkRange(int i) {
        if (i < 0 || i > 1)
            throw new RuntimeException("Invalid bit value [" + i + "]");
    }

    public boolean isOne() {
        return val;
    }

    @Override
    public String toString() {
        return val ? "1" : "0";
    }
}
