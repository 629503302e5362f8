/*
 * Calls the wrapped stream's skip() in a loop until the requested count is passed, counting one
 * read byte as skipped whenever skip() stalls.
 */
package com.ellatro.hcc.view;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream wrapper whose skip() skips the full count unless the end is reached; BitmapFactory
 * can fail on network streams whose skip() returns 0 early.
 */
public class FlushedInputStream extends FilterInputStream {

	public FlushedInputStream(InputStream in) {
		super(in);
	}

	@Override
	public long skip(long n) throws IOException {
		long totalSkipped = 0L;
		while (totalSkipped < n) {
			long skipped = in.skip(n - totalSkipped);
			if (skipped == 0L) {
				// skip() made no progress: read one byte to tell a stall from the end
				if (read() < 0) {
					break;
				}
				skipped = 1;
			}
			totalSkipped += skipped;
		}
		return totalSkipped;
	}
}
