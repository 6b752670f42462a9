package com.jalrolio.typed;

import com.jalrolio.Array;
import com.jalrolio.EndianOrdered;
import com.jalrolio.functional.Inline;
import com.jalrolio.numbers.NumberProvider;
import com.jalrolio.typed.bits.Bits;
import com.jalrolio.utils.ChunkUtils;
import com.jalrolio.utils.CopyUtils;
import com.jalrolio.utils.bytes.FastByteComparisons;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.List;
import java.util.function.Consumer;

/**
 * A growable byte sequence with endian order, sequence search, splitting and conversion to numbers
 * and bits.
 */
public class Bytes
        extends EndianOrdered<Byte>
        implements ChunkUtils<Bytes>, Inline<Bytes>,
        NumberProvider {

    /**
     * This is static, so it switches toString for every Bytes instance at once.
     */
    public static boolean asHex = false;

    public Bytes() {
        super(byte.class, 0);
    }

    public Bytes(Integer size) {
        super(byte.class, size);
    }

    public Bytes(byte... bytes) {
        super(bytes);
    }

    public Bytes(int... bytes) {
        this();
        // Each int goes through fromInt in the current order, and its bytes are appended. For
        // example, 1000 yields two bytes, 3 and -24, in BIG order.
        addAllOrdered(new Array<Integer>(bytes),
                integer -> Bytes.fromInt(integer, 0, getOrder()),
                getOrder());
    }

    public boolean endsWith(byte[] sequence) {
        // A sequence longer than this gives a negative offset, which startsWith rejects.
        return startsWith(sequence, size() - sequence.length);
    }

    public boolean startsWith(byte[] sequence) {
        return startsWith(sequence, 0);
    }

    public boolean startsWith(byte[] sequence, int offset) {
        if (offset < 0 || offset > size() - sequence.length) {
            return false;
        }
        int sequenceIndex = 0, startElement = offset;
        while (sequenceIndex < sequence.length) {
            if (get(startElement++) != sequence[sequenceIndex++]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Takes the {@link Bytes} until the specific sequence, including it
     *
     * @param sequence Specific sequence to match
     * @return Parts of this bytes - split by first met specific sequence
     */
    public Bytes until(byte[] sequence) {
        return until(0, sequence);
    }

    public Bytes range(int fromIndex, int toIndex) {
        return new Bytes((byte[]) CopyUtils.copyOfRange(getArray(), fromIndex, toIndex));
    }

    /**
     * Splits the {@link Bytes} from starting position until specified sequence included
     *
     * @param start    Starting position from which will be searched
     * @param sequence Specific sequence to match
     * @return Parts of this bytes - split by first met specific sequence
     */
    public Bytes until(int start, byte[] sequence) {
        return until(start, sequence, true);
    }

    /**
     * Splits the {@link Bytes} from starting position until specified sequence
     *
     * @param start       Starting position from which will be searched
     * @param sequence    Specific sequence to match
     * @param includeLast If returning array is must contain searching {@code sequence}
     * @return Parts of this bytes - split by first met specific sequence
     */
    public Bytes until(int start, byte[] sequence, boolean includeLast) {
        Bytes bytes = new Bytes();
        until(start, sequence, bytes::add);
        if (!includeLast) {
            bytes.removeLast(sequence.length);
        }
        return bytes;
    }

    public Bytes excludeLast(int items) {
        super.removeLast(items);
        return this;
    }

    /**
     * Takes the {@link Bytes} until the specific sequence
     *
     * @param sequence    Specific sequence to match
     * @param includeLast If returning array is must contain searching {@code sequence}
     * @return Parts of this bytes - split by first met specific sequence
     */
    public Bytes until(byte[] sequence, boolean includeLast) {
        return until(0, sequence, includeLast);
    }

    /**
     * Searches bytes until the first met sequence from the beginning
     *
     * @param sequence     Specific sequence to match
     * @param byteConsumer Consumer of each byte when the met sequence will be reached
     */
    public void until(byte[] sequence, Consumer<Byte> byteConsumer) {
        until(0, sequence, byteConsumer);
    }

    /**
     * Searches bytes until the first met sequence from given offset
     *
     * @param start        Offset from which the search begin
     * @param sequence     Specific sequence to match
     * @param byteConsumer Consumer of each byte when the met sequence will be reached
     */
    public void until(int start, byte[] sequence, Consumer<Byte> byteConsumer) {
        if (size() < sequence.length) { // if bytes is shorter than sequence
            return;
        }
        int index = this.indexOf(start, sequence);
        if (index < 0) { // if the sequence is not found
            return;
        }
        // The match itself is included, since the end is the match index plus its length.
        for (int i = start; i < (index + sequence.length); i++) {
            byteConsumer.accept(get(i));
        }
    }

    /**
     * Searches the first met sequence index in bytes
     *
     * @param sequence Specific sequence to match
     * @return Index of sequence, or -1 if not found
     */
    public int indexOf(byte[] sequence) {
        return indexOf(0, sequence);
    }

    /**
     * Searches the first met sequence index in bytes from given offset
     *
     * @param start    Offset from which the search begins
     * @param sequence Specific sequence to match
     * @return Index of sequence, or -1 if not found
     */
    public int indexOf(int start, byte[] sequence) {
        // The sequence must not be empty, or sequence[0] throws.
        byte first = sequence[0];
        // The last start index at which the whole sequence still fits.
        int max = (size() - sequence.length);

        for (int i = start; i <= max; i++) {
            /* Look for first byte. */
            if (get(i) != first) {
                while (++i <= max && get(i) != first) ;
            }

            /* Found first byte, now look at the rest of the sequence */
            if (i <= max) {
                int j = i + 1;
                // end is i plus the sequence length; j reaches it only when every byte matched.
                int end = j + sequence.length - 1;
                for (int k = 1; j < end && get(j) == sequence[k]; j++, k++)
                    ;
                if (j == end) {
                    /* Found whole sequence. */
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public Bytes[] chunk(int chunkSize) {
        // Trimming keeps spare capacity out of the chunks.
        trimToSize();
        return ChunkUtils.super.chunk(chunkSize);
    }

    public List<Bytes> split(int offset, int length, byte... delimiter) {
        List<Bytes> parts = new LinkedList<>();
        int idx = offset, lastSplitEnd = offset;
        // The last start inside the window where the delimiter can still fit.
        while (idx <= offset + length - delimiter.length) {
            if (regionEquals(this, idx, delimiter)) {
                // Adjacent delimiters produce empty parts. For example, [1, 0, 2] split by [0]
                // gives [1] and [2].
                parts.add(new Bytes((byte[]) CopyUtils.copyOfRange(getArray(), lastSplitEnd, idx)));
                idx += delimiter.length;
                lastSplitEnd = idx;
            } else {
                idx++;
            }
        }
        // Input that ends with a delimiter gets an empty trailing part.
        if (lastSplitEnd == offset + length) {
            parts.add(new Bytes());
        } else {
            parts.add(new Bytes((byte[]) CopyUtils.copyOfRange(getArray(), lastSplitEnd, offset + length)));
        }
        return parts;
    }

    public List<Bytes> split(byte[] delimiter) {
        return split(0, size(), delimiter);
    }

    public boolean regionEquals(Bytes src, int start, byte... pattern) {
        if (src == null) {
            if (start == 0) {
                return pattern == null;
            } else
                throw (new IllegalArgumentException("start index after end of src"));
        }
        if (pattern == null) {
            return false;
        }
        // A start at or past the end throws, while a pattern that would run past the end returns
        // false.
        if (start >= src.length()) {
            throw (new IllegalArgumentException("start index after end of src"));
        }
        if (src.length() < start + pattern.length) {
            return false;
        }
        return FastByteComparisons.compareTo((byte[]) src.getArray(), start, pattern.length, pattern, 0, pattern.length) == 0;
    }

    public String toString(Charset charset) {
        // Trimming makes the decoded String cover only the bytes in use.
        trimToSize();
        return new String(array(), charset);
    }

    public String toString(int offset, Charset charset) {
        if (offset == 0)
            return toString(charset);

        return new String(range(offset, this.size()).array(), charset);
    }

    public String toString(int offset, int length, Charset charset) {
        return new String(range(offset, Math.min(this.size(), length)).array(), charset);
    }

    @Override
    public String toString() {
        if (asHex) {
            // Negative bytes print in unsigned two-digit form, so -1 shows as 0xff.
            StringBuilder hex = new StringBuilder(length() * 2);
            hex.append('[');
            this.forEach((index, aByte) -> {
                hex.append(String.format("0x%02x", aByte));
                if (index != this.size() - 1)
                    hex.append(", ");
            });

            return hex
                    .append(']').toString();
        }
        return super.toString();
    }

    public InputStream asInputStream() {
        trimToSize();
        return new ByteArrayInputStream(this.getArray());
    }

    public static Bytes fromInt(Integer x, int bytesLength, Endian order) {

        Bytes bytes = new Bytes();
        bytes.setOrder(Endian.LITTLE);

        // Only -128 to 126 take this branch.
        if (x >= -128 && x < 127) {  //fitting to Byte range
            bytes.add(x.byteValue());
        } else if (x - 256 > -128 && x - 256 < 0) {
            bytes.add((byte) (x - 256));
        } else {  //out of Byte range. So adding it in Little-Endian order.
            // Other values emit their low byte first until x reaches zero. The unsigned shift
            // makes a negative x end after four bytes.
            for (; x != 0; x = x >>> 8) {
                bytes.add((byte) (x & 0xFF));
            }
        }

        bytes.trimToSize();
        if (bytesLength > 0)
            bytes.setSize(bytesLength);

        // The bytes are stored low byte first and flagged LITTLE, so asking for BIG reverses them,
        // while LITTLE keeps them as produced.
        bytes.setOrder(order);

        return bytes;
    }

    public static Bytes fromInt(Integer x, Endian order) {
        return Bytes.fromInt(x, 0, order);
    }

    @Override
    public Bits toBits() {
        // The Bits start with room for eight bits per byte, and each byte's bits are appended in
        // stored order.
        Bits bits = new Bits(size() * 8);
        this.forEach((Byte aByte) ->
                bits.addAll(Bits.wrap(aByte)));
        return bits;
    }

    public Bytes excludeFirst(int i) {
        // Capacity is kept; the remaining bytes are only shifted to the front.
        super.removeFirst(i);
        return this;
    }

}
