package com.jalrolio.numbers;

import com.jalrolio.EndianOrdered;
import com.jalrolio.typed.bits.Bits;

public interface NumberProvider {

    Bits toBits();

    EndianOrdered.Endian getOrder();

    /**
     * Returns the {@code int} value represented by the {@link Bits} in radix 2.
     *
     * @param signed selects the sign of the result
     * @return the value represented by the bits in binary scale
     * @throws NumberFormatException if the {@link NumberProvider} does not
     *                               contain a parsable {@code int}.
     */
    default int getInt(boolean signed) throws NumberFormatException {
        return toBits().getInt(signed, 2);
    }

    /**
     * Returns the {@code int} value represented by the {@link Bits} in the given radix,
     * read in the order returned by {@link #getOrder()}.
     *
     * @param signed selects the sign of the result
     * @param radix  the radix each bit is scaled by
     * @return the value represented by the bits
     * @throws NumberFormatException if the {@link NumberProvider} does not
     *                               contain a parsable {@code int}.
     */
    default int getInt(boolean signed, int radix) {
        // toBits() is called again at each step, so it must keep returning the same bits.
        if (toBits() == null)
            throw new NumberFormatException("null");

        // The value is built as its negation (result * radix - bit) and is negated back only when
        // signed is false. For example, BIG bits 1,0,1 in radix 2 go -1, -2, -5, giving 5 unsigned
        // and -5 signed.
        int result = 0, len = toBits().size();
        if (len > 0) {
            switch (getOrder()) {
                case BIG -> {
                    for (int i = 0; i < len; i++) {
                        result *= radix;
                        result -= this.toBits().get(i).intVal();
                    }
                }
                case LITTLE -> {
                    // LITTLE reads from the last index, so the last bit is the most significant
                    // one.
                    for (int i = len - 1; i >= 0; i--) {
                        result *= radix;
                        result -= this.toBits().get(i).intVal();
                    }
                }
            }
            return signed ? result : -result;
        } else {
            throw new NumberFormatException("bits are empty");
        }
    }

}
