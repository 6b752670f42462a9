/*
 * Tests Bytes end to end: byte order, building from integers, searching, splitting, decoding to
 * text, chunking, and turning bytes into bits and numbers, plus ChunkUtils used on its own. The
 * helpers of and decode convert between UTF-8 text and Bytes, so most expectations read as
 * strings. The static Bytes.asHex flag is the only shared state, and it is reset after use.
 */
package com.jalrolio.typed;

import com.jalrolio.EndianOrdered.Endian;
import com.jalrolio.utils.ChunkUtils;
import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

class BytesTest {

    private static Bytes of(String text) {
        return new Bytes(text.getBytes(UTF_8));
    }

    private static List<String> decode(List<Bytes> parts) {
        List<String> texts = new ArrayList<>();
        for (Bytes part : parts)
            texts.add(part.toString(UTF_8));
        return texts;
    }

    @Test
    void ordersBytes() {
        Bytes bytes = new Bytes(new byte[]{1, 2, 3});
        // Switching to little order reverses how the same stored bytes print.
        bytes.setOrder(Endian.LITTLE);
        assertEquals("[3, 2, 1]", bytes.toString());

        Bytes added = new Bytes();
        added.addAllOrdered(new Bytes(new byte[]{1, 2, 3}), Endian.LITTLE);
        assertEquals("[3, 2, 1]", added.toString());

        Bytes big = new Bytes(new byte[]{1, 2, 3, 4});
        List<Byte> seen = new ArrayList<>();
        // On default-ordered bytes, the range covering indices 1 and 2 is visited in stored order,
        // giving 2 and 3.
        big.forOrdered(1, 2, (Function<Integer, Byte>) big::get, seen::add);
        assertEquals(List.of((byte) 2, (byte) 3), seen);

        Bytes little = new Bytes(new byte[]{1, 2, 3});
        little.setOrder(Endian.LITTLE);
        List<Byte> fromLittle = new ArrayList<>();
        List<Byte> fromBig = new ArrayList<>();
        Bytes three = new Bytes(new byte[]{1, 2, 3});
        // Both calls are expected to give 3, 2, 1, whether the source passed in is little-ordered
        // or left in default order.
        three.forOrdered(0, 3, little, fromLittle::add);
        three.forOrdered(0, 3, new Bytes(new byte[]{1, 2, 3}), fromBig::add);
        assertEquals(List.of((byte) 3, (byte) 2, (byte) 1), fromLittle);
        assertEquals(fromBig, fromLittle);
    }

    @Test
    void makesBytesFromNumbers() {
        // 1000 is 3*256 + 232, and 232 as a signed byte is -24, so two bytes are used; little
        // order swaps them.
        assertEquals("[3, -24]", Bytes.fromInt(1000, Endian.BIG).toString());
        assertEquals("[-24, 3]", Bytes.fromInt(1000, Endian.LITTLE).toString());
        // An explicit width of 4 pads the value with leading zero bytes.
        assertEquals("[0, 0, 0, 5]", Bytes.fromInt(5, 4, Endian.BIG).toString());
        // Each int is encoded with as few bytes as it needs, and the encodings are joined: 1, then
        // 3,-24 for 1000, then 5.
        assertEquals("[1, 3, -24, 5]", new Bytes(1, 1000, 5).toString());
        assertEquals(1000, Bytes.fromInt(1000, Endian.BIG).getInt(false));
        // 300 is 1*256 + 44.
        assertEquals("[1, 44]", Bytes.fromInt(300, Endian.BIG).toString());
        assertEquals(300, Bytes.fromInt(300, Endian.BIG).getInt(false));
        assertEquals("[0, 1]", Bytes.fromInt(256, Endian.LITTLE).toString());
        // 200 fits in one byte, which prints as 200 - 256 = -56.
        assertEquals("[-56]", Bytes.fromInt(200, Endian.BIG).toString());
        assertEquals("[2, 1, 44]", new Bytes(2, 300).toString());
    }

    @Test
    void searchesBytes() {
        Bytes hello = of("hello world");
        assertTrue(hello.startsWith("hel".getBytes(UTF_8)));
        assertTrue(hello.endsWith("rld".getBytes(UTF_8)));
        assertFalse(hello.endsWith("a hello world".getBytes(UTF_8)));
        assertEquals(5, hello.indexOf(" w".getBytes(UTF_8)));
        assertEquals(-1, hello.indexOf("x".getBytes(UTF_8)));

        Bytes abcd = of("abcd");
        // The first argument is the source that is checked at the given offset; abcd holds b,c at
        // index 1.
        assertTrue(abcd.regionEquals(abcd, 1, "bc".getBytes(UTF_8)));
        assertFalse(abcd.regionEquals(abcd, 1, "bd".getBytes(UTF_8)));
        // A region that runs past the end gives false, while an offset equal to the length (4)
        // must throw.
        assertFalse(abcd.regionEquals(abcd, 3, "de".getBytes(UTF_8)));
        assertThrows(IllegalArgumentException.class, () -> abcd.regionEquals(abcd, 4, "d".getBytes(UTF_8)));
        // The receiver plays no part in the result: only the source passed in decides the match.
        assertTrue(of("zzzz").regionEquals(abcd, 1, "bc".getBytes(UTF_8)));
        assertFalse(abcd.regionEquals(of("zzzz"), 1, "bc".getBytes(UTF_8)));

        Bytes request = of("GET / HTTP\r\nHost");
        byte[] crlf = "\r\n".getBytes(UTF_8);
        // until keeps the delimiter by default, drops it when passed false, can start at an offset
        // (4 skips "GET "), and gives empty text when no delimiter exists.
        assertEquals("GET / HTTP\r\n", request.until(crlf).toString(UTF_8));
        assertEquals("GET / HTTP", request.until(crlf, false).toString(UTF_8));
        assertEquals("/ HTTP", request.until(4, crlf, false).toString(UTF_8));
        assertEquals("", of("GET / HTTP").until(crlf).toString(UTF_8));
    }

    @Test
    void splitsBytes() {
        // Empty pieces are kept, both between adjacent commas and after a trailing comma.
        assertEquals(List.of("a", "b", "", "c"), decode(of("a,b,,c").split(",".getBytes(UTF_8))));
        assertEquals(List.of("a", "b", ""), decode(of("a,b,").split(",".getBytes(UTF_8))));
    }

    @Test
    void decodesBytes() throws IOException {
        Bytes hello = of("hello world");
        // With one index the text runs to the end; with two the range is half-open, so 2 to 5
        // gives "llo".
        assertEquals("world", hello.toString(6, UTF_8));
        assertEquals("llo", hello.toString(2, 5, UTF_8));
        assertEquals("hello", hello.toString(0, 5, UTF_8));
        assertEquals("world", hello.range(6, 11).toString(UTF_8));

        // asHex is static and shared, so it is reset in finally to keep other tests printing
        // decimals.
        Bytes.asHex = true;
        try {
            assertEquals("[0x01, 0xff, 0x10]", new Bytes(new byte[]{1, -1, 16}).toString());
        } finally {
            Bytes.asHex = false;
        }

        Bytes two = new Bytes();
        two.add((byte) 65);
        two.add((byte) 66);
        // The stream returns just the two bytes added, and an empty Bytes returns none.
        assertArrayEquals(new byte[]{65, 66}, two.asInputStream().readAllBytes());
        assertEquals("", new Bytes().toString(UTF_8));
        assertEquals(0, new Bytes().asInputStream().readAllBytes().length);

        Bytes abcdef = of("abcdef");
        assertEquals("cdef", abcdef.excludeFirst(2).toString(UTF_8));
        assertEquals("cd", abcdef.excludeLast(2).toString(UTF_8));

        Bytes cleared = of("abc");
        cleared.clear();
        assertEquals("", cleared.toString(UTF_8));
        cleared.add((byte) 'x');
        assertEquals("x", cleared.toString(UTF_8));
        // The int constructor gives an empty Bytes, not 16 zero bytes.
        assertEquals("", new Bytes(16).toString(UTF_8));
    }

    @Test
    void chunksBytes() {
        Bytes bytes = new Bytes(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10});
        List<String> chunks = new ArrayList<>();
        // Ten bytes in chunks of 4 give three chunks, with the last padded by zeros to full size.
        for (Bytes chunk : bytes.chunk(4))
            chunks.add(chunk.toString());
        assertEquals(List.of("[1, 2, 3, 4]", "[5, 6, 7, 8]", "[9, 10, 0, 0]"), chunks);

        // An anonymous ChunkUtils that supplies only its array, size and component type is enough
        // for chunk to work; five ints in pairs give three rows, with the last padded with 0.
        ChunkUtils<int[]> plain = new ChunkUtils<>() {
            @Override
            @SuppressWarnings("unchecked")
            public <Q> Q getArray() {
                return (Q) new int[]{1, 2, 3, 4, 5};
            }

            @Override
            public int size() {
                return 5;
            }

            @Override
            public Class<?> getComponentType() {
                return int.class;
            }
        };
        assertArrayEquals(new int[][]{{1, 2}, {3, 4}, {5, 0}}, plain.chunk(2));
    }

    @Test
    void turnsIntoBitsAndNumbers() {
        Bytes bytes = new Bytes(new byte[]{5, 3});
        // Each byte becomes eight bits, 5 as 00000101 and 3 as 00000011, and the unsigned read
        // gives 5*256 + 3 = 1283.
        assertEquals("0000010100000011", bytes.toBits().toString());
        assertEquals(1283, bytes.getInt(false));
    }

    @Test
    void chainsCalls() {
        // use runs the lambda on the instance, and the result of the chain prints with the added
        // byte.
        assertEquals("[1, 2]", new Bytes(new byte[]{1}).use(x -> x.add((byte) 2)).toString());
    }

}
