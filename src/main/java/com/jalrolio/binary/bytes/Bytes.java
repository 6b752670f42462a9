package com.jalrolio.binary.bytes;

import com.jalrolio.arrays.EndianOrdered;
import com.jalrolio.arrays.interfaces.Inline;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.List;

/**
 * Byte sequence with search and split helpers; methods that read raw storage convert it to native
 * form first.
 */
public class Bytes
		extends EndianOrdered<Byte>
		implements Inline<Bytes> {

	public Bytes() {
		super(Byte.TYPE);
	}

	public Bytes(int size) {
		super(Byte.TYPE, size);
	}

	public Bytes(byte... arr) {
		super(arr);
	}

	/**
	 * Splits [offset, offset + length) on splitSeq, and the result always holds at least one piece.
	 * For example, "a,b," split on "," gives "a", "b", "".
	 */
	public List<Bytes> split(int offset, int length, byte... splitSeq) {
		List<Bytes> result = new LinkedList<>();
		int idx = offset, lastSplitEnd = offset;
		// Matching stops once fewer than splitSeq.length bytes remain in the region.
		while (idx <= offset + length - splitSeq.length) {
			if (regionEquals(this, idx, splitSeq)) {
				result.add((Bytes) this.copyOfRange(lastSplitEnd, idx));
				lastSplitEnd = idx += splitSeq.length;
			} else idx++;
		}
		// A region ending in the separator yields a trailing empty piece.
		if (lastSplitEnd == offset + length) {
			result.add(new Bytes());
		} else   result.add((Bytes) this.copyOfRange(lastSplitEnd, offset + length));
		return result;
	}

	public List<Bytes> split(byte[] splitSeq) {
		return split(0, this.size(), splitSeq);
	}

	/**
	 * naive check if src[start] refers to sub
	 *
	 * @param src   source bytes
	 * @param start index to start in src refering to a sub of length sub.length
	 * @param sub   raw byte array sub
	 * @return true if the bytes are the same as sub from that start point
	 */
	@SuppressWarnings("unchecked")
	public boolean regionEquals(Bytes src, int start, byte... sub) {
		// A null src matches only a null sub, and only at start 0.
		if (src == null) {
			if (start == 0) return (sub == null);
			else throw new IllegalArgumentException("start index after end of src");
		}
		if (sub == null) return false;
		if (start >= src.length()) {
			throw new IllegalArgumentException("start index after end of src");
		}
		if (src.length() < start + sub.length) {
			return false;
		}
		// nativeData is cast to byte[] below, so storage is converted first.
		if (!src.isNative()) {
			src.toNative();
		}
		byte[] native_ = (byte[]) src.nativeData();
		return (FastByteComparisons.compareTo(
				native_,
				/*offset1=*/start,
				/*length1=*/sub.length,
				/*buffer2=*/sub,
				/*offset2=*/0,
				/*length2=*/sub.length
		) == 0);
	}

	public boolean endsWith(byte[] sequence) {
		// If sequence is longer than this, the offset is negative and startsWith returns false.
		return startsWith(sequence, this.size() - sequence.length);
	}

	public boolean startsWith(byte[] sequence) {
		return startsWith(sequence, 0);
	}

	public boolean startsWith(byte[] sequence, int offset) {
		// An out-of-range offset returns false instead of throwing.
		if ((offset < 0) || offset > (this.size() - sequence.length)) {
			return false;
		}
		int sequenceIndex = 0, index = offset;
		while (sequenceIndex < sequence.length) {
			if (this.get(index++) != sequence[sequenceIndex++]) {
				return false;
			}
		}
		return true;
	}

	public Bytes until(byte[] sequence) {
		return until(0, sequence);
	}

	public Bytes until(int offset, byte[] sequence) {
		int firstIndex = this.indexOf(sequence[0], offset);
		if (firstIndex == -1) {
			throw new IndexOutOfBoundsException("sequence not included in source");
		}
		if (firstIndex + sequence.length > this.size()) {
			throw new RuntimeException("first index found on " + firstIndex + "with sequence length of " +
					                           sequence.length + "is outside range");
		}

		int sourceIndex = firstIndex;
		int sequenceIndex = 0;
		while (
				sourceIndex < this.size() && (sequenceIndex != sequence.length)
				) {
			if (this.get(sourceIndex++) != sequence[sequenceIndex++]) {
				return (Bytes) new Bytes(firstIndex + 1 - offset + until(firstIndex + 1, sequence).length()).copyFrom(this, offset, 0);
			}
		}
		return (Bytes) new Bytes(firstIndex - offset).copyFrom(this, offset, 0);
	}

	public InputStream asInputStream() {
		toNative();
		return new ByteArrayInputStream((byte[]) nativeData());
	}

	public Bytes range(int start, int end) {
		return (Bytes) copyOfRange(start, end);
	}

	public String toString(Charset charset) {
		toNative();
		return new String((byte[]) nativeData(), charset);
	}

}
