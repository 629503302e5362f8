package com.ellatro.hcc.codec;

/**
 * Base for block codecs that map unencodedBlockSize input bytes to encodedBlockSize output bytes.
 * Output collects in a lazily created, growable buffer that readResults drains.
 */
public abstract class BaseNCodec {

	/**
	 * Pad byte ('=').
	 */
	protected final byte PAD = '=';
	
	/**
	 * End-of-input marker: passed as length to signal the end of the data,
	 * and returned by readResults once everything has been read.
	 */
	static final int EOF = -1;
	
	/**
	 * Factor by which the buffer grows when it is full.
	 */
	private static final int DEFAULT_BUFFER_RESIZE_FACTOR = 2;
    
    /**
     * The unencoded blocksize.
     */
    private final int unencodedBlockSize;
    
    /**
     * The encoded blocksize.
     */
    private final int encodedBlockSize;
	
    /**
     * Chunksize for encoding.
     * A value of zero implies no chunking of the encoded data.
     */
    protected final int lineLength;
    
    /**
     * Size of the chunk separator.
     */
    private final int lineSeparatorLength;
	
	/**
	 * Default buffer size.
	 */
	private static final int DEFAULT_BUFFER_SIZE = 8 * 1024;
	
	/**
	 * Buffered data for both streaming read & write operations
	 */
	protected byte[] buffer;
	
	/**
	 * Position where next characters should be read from the Buffer
	 */
	private int readPos;
	
	/**
	 * EOF
	 */
	protected boolean eof;
	
	/**
	 * Position where the next character should be written in the buffer.
	 */
	protected int pos;
	
	/**
	 * Number of characters on the current output line, for subclasses.
	 */
	protected int currentLinePos;
	
	/**
	 * Block bookkeeping for subclasses.
	 */
	protected int modulus;
	
	/**
	 * The line length is zero (no chunking) unless both lineLength and
	 * lineSegmentLength are positive; otherwise it is rounded down to a
	 * multiple of encodedBlockSize.
	 * @param unencodedBlockSize
	 * @param encodedBlockSize
	 * @param lineLength
	 * @param lineSegmentLength
	 */
	protected BaseNCodec(int unencodedBlockSize, int encodedBlockSize,
			int lineLength, int lineSegmentLength) {
		this.unencodedBlockSize = unencodedBlockSize;
		this.encodedBlockSize = encodedBlockSize;
		
		// Rounds down to whole encoded blocks. With encodedBlockSize 4, a lineLength of 78 becomes
		// 76. A non-positive lineSegmentLength turns chunking off even when lineLength is set.
		this.lineLength = lineLength > 0 && lineSegmentLength > 0 ? (lineLength / encodedBlockSize * encodedBlockSize) : 0;
		this.lineSeparatorLength = lineSegmentLength;
	}

	/**
	 * Resize our buffer
	 */
	private void resizeBuffer() {
		if (buffer == null) {
			buffer = new byte[getDefaultBufferSize()];
			pos = 0;
			readPos = 0;
		} else {
			// Grows only once per ensureCapacity call. The room gained is the old length, or 8192
			// bytes on first use. pos + minCapacity must fit within that.
			byte[] b = new byte[buffer.length * DEFAULT_BUFFER_RESIZE_FACTOR];
			System.arraycopy(buffer, 0, b, 0, buffer.length);
			buffer = b;
		}
	}
	
	/**
	 * Ensure that the buffer has room for minLength additional bytes.
	 * @param minCapacity the minimum capacity required
	 */
	protected void ensureCapacity(final int minCapacity) {
		// A null buffer means nothing has been written yet, so the first write allocates it.
		if (buffer == null || buffer.length < pos + minCapacity) {
			resizeBuffer();
		}
	}
	
	/**
	 * Reset the state of all the stream variables
	 * Result buffer is set to null
	 */
	private void reset() {
		buffer = null;
		pos = 0;
		readPos = 0;
		currentLinePos = 0;
		modulus = 0;
		eof = false;
	}
	
	/**
	 * Should return the default buffer size, which is {DEFAULT_BUFFER_SIZE}.
	 * This method is not final, in the sense that sub-class can
	 * override this method for resizing the operations.
	 * @return DEFAULT_BUFFER_SIZE
	 */
	protected int getDefaultBufferSize() {
		return DEFAULT_BUFFER_SIZE;
	}
	
	/**
	 * Length of buffer between the current read position and the
	 * end of the buffer.
	 * @return - buffer'size remaining for reading
	 */
	int available() {
		return buffer != null ? pos - readPos : 0;
	}
	
	/**
	 * Whether the byte belongs to the codec's alphabet.
	 * @param octet
	 * @return
	 */
	protected abstract boolean isInAlphabet(byte octet);
	
	/**
	 * Read results to some supplied values
	 * @param b
	 * @param bPos
	 * @param bAvail
	 * @return how many charaters this object has read.
	 */
	int readResults(byte b[], int bPos, int bAvail) {
		if (buffer != null) {
			int len = Math.min(available(), bAvail);
			System.arraycopy(buffer, readPos, b, bPos, len);
			readPos += len;
			// Once all written bytes are read, the buffer is dropped. available() then returns 0,
			// and the next call reports EOF or 0.
			if (readPos >= pos) {
				buffer = null;
			}
			return len;
		}
		// Without a buffer, EOF is returned only after the end marker has set eof. Otherwise 0
		// means no output yet.
		return eof ? EOF : 0;
	}
	
	/**
	 * Encode all of the bytes in hand.
	 * Fill <code>b</code>.
	 * @param b
	 * @param bPos
	 * @param bAvail
	 */
	abstract void encode(byte b[], int bPos, int bAvail);
	
	public byte[] encode(byte[] bytes) {
		// Clears state left by an earlier call so output from one input never mixes into the next.
		reset();
		// Null and empty input are returned as the same reference, not as a new array.
		if (bytes == null || bytes.length == 0) {
			return bytes;
		}
		encode(bytes, 0, bytes.length);
		// The EOF call flushes the last partial block, with any padding, into the buffer.
		encode(bytes, 0, EOF);
		// pos - readPos is exactly the output still unread, so the result array has no spare
		// bytes.
		byte[] buf = new byte[pos - readPos];
		readResults(buf, 0, buf.length);
		return buf;
	}
	
	/**
	 *  Determines whether the byte[] contains any byte in the Alphabet or is a pad character.
	 * @param arrayOctet byte array t test
	 * @return <code>true</code> if any byte is a valid character in the alphabet or pad
	 */
	protected boolean containsAlphabetOrPad(byte[] arrayOctet) {
		if (arrayOctet == null) {
			return false;
		}
		for (int i = 0; i < arrayOctet.length; i++) {
			// Returns on the first matching byte. A pad byte counts even if isInAlphabet rejects
			// it.
			if (PAD == arrayOctet[i] || isInAlphabet(arrayOctet[i])) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Calculates the encoded length of a byte array,
	 * including line separators when chunking is enabled.
	 * 
	 * @param pArray - Byte array
	 * @return long length.
	 */
	public long getEncodedLength(byte[] pArray) {
		// pArray must not be null. For 10 bytes with blocks 3→4: (10+2)/3 = 4 blocks, giving 16
		// bytes. The multiply happens in long.
		long len = (long) ((pArray.length + unencodedBlockSize - 1) / unencodedBlockSize) * encodedBlockSize;
		if (lineLength > 0) {
			// One separator per started line, the last partial line included. For 16 bytes with
			// lineLength 76 and separator 2: (16+75)/76 = 1, so 18.
			len += ((len + lineLength - 1) / lineLength) * lineSeparatorLength;
		}
		return len;
	}
}
