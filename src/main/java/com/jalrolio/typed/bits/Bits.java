/*
 * A growable, endian-ordered sequence of Bit values that converts to and from bytes. Bytes come in
 * through wrap, which lays out a byte's eight bits with the most significant bit at index 0. Bytes
 * go out through toBytes, which pads the sequence to a whole number of bytes, cuts it into 8-bit
 * chunks and turns each chunk into a byte with getByte. In little-endian order the chunks are
 * visited last to first, and the signed flag is passed to each getByte call.
 */
package com.jalrolio.typed.bits;

import com.jalrolio.EndianOrdered;
import com.jalrolio.numbers.NumberProvider;
import com.jalrolio.typed.Bytes;
import com.jalrolio.utils.ChunkUtils;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class Bits extends EndianOrdered<Bit> implements ChunkUtils<Bits>, NumberProvider {

    private boolean signed = false;

    public Bits() {
        super(Bit.class);
    }

    public Bits(Integer initialLength) {
        super(Bit.class, initialLength);
    }

    public Bits(boolean... vals) {
        this();
        for (boolean val : vals)
            add(val);
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public boolean isSigned() {
        return signed;
    }

    public void add(boolean value) {
        add(new Bit(value));
    }

    public Bytes toBytes() {
        Bytes bytes = new Bytes();
        bytes.setOrder(getOrder());
        toBytes(bytes::add);
        return bytes;
    }

    public void toBytes(Consumer<Byte> byteConsumer) {
        // Padding is done in place, so the sequence itself grows: 10 bits get 6 zero bits and
        // reach 16. Little-endian order inserts the zeros at the front; otherwise they fill the
        // tail.
        if (size() != getByteMatchedSize()) {
            int size = size();
            if (getOrder() == Endian.LITTLE)
                for (int i = 0; i < getByteMatchedSize() - size; i++)
                    add(i, new Bit());
            else
                for (int i = getByteMatchedSize() - 1; i >= size; i--)
                    setUnsafe(i, new Bit());
            setSize(getByteMatchedSize());
            trimToSize();
        }
        // After padding every chunk is exactly 8 bits, so getByte never sees more than 8.
        Bits[] chunked = chunk(8, true);
        if (getOrder() == Endian.LITTLE)
            for (int i = chunked.length-1; i >=0 ; i--) {
                Bits bits = chunked[i];
                byteConsumer.accept(bits.getByte(isSigned()));
            }
        else
            for (Bits bits : chunked)
                byteConsumer.accept(bits.getByte(isSigned()));
    }

    public int getByteSize() {
        // Rounds up, so 9 bits give 1 + 1 = 2 bytes.
        return size() / 8 + (size() % 8 > 0 ? 1 : 0);
    }

    public int getByteMatchedSize() {
        return getByteSize() * 8;
    }

    public byte getByte(boolean signed) {
        if (size() > 8)
            throw new RuntimeException("Use toBytes function for size > 8");
        return Bytes.fromInt(getInt(signed), 0, getOrder()).get(0);
    }

    public Bits add(byte b) {
        addAll(wrap(b));
        return this;
    }

    // Hands out the bits least significant first, indexed from 7 down to 0.
    public static void wrap(byte b, BiConsumer<Integer, Bit> bitConsumer) {
        int mag = 8;
        final int radix = 2;
        final int mask = radix - 1;
        do {
            // Example: b = 5 puts 1 at index 7, 0 at index 6 and 1 at index 5, giving 00000101.
            // The narrowing back to byte after each shift leaves the bits still to be read
            // unchanged.
            bitConsumer.accept(--mag, new Bit(b & mask));
            b >>>= 1;
        } while (mag > 0);
    }

    public static Bits wrap(byte b) {
        Bits bits = new Bits(8);
        wrap(b, bits::set);
        bits.setSize(8);
        return bits;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < size(); i++)
            builder.append(get(i));
        return builder.toString();
    }

    @Override
    public Bits toBits() {
        return this;
    }

}
