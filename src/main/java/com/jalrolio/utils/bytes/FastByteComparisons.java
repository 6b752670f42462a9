package com.jalrolio.utils.bytes;

import java.util.Arrays;

public class FastByteComparisons {

    /**
     * Compares two byte ranges as unsigned values: 0 when equal, otherwise the sign of the first
     * differing byte, or of the length difference when one range is a prefix of the other.
     */
    public static int compareTo(byte[] buffer1, int offset1, int length1, byte[] buffer2, int offset2, int length2) {
        return Arrays.compareUnsigned(buffer1, offset1, offset1 + length1, buffer2, offset2, offset2 + length2);
    }

}
