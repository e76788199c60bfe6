/*
 * During writeTo, wraps the output stream to count bytes and reports the running total to the
 * listener after each write. Without a listener the body is written unwrapped.
 */
package com.fenvora.tutor2.imagechoose;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * 统计已写出字节数并通知进度监听的 MultipartEntity
 */
public class CustomMultipartEntity extends MultipartEntity {

	private HttpClientUtil.ProgressListener listener;

	public void setProgressListener(HttpClientUtil.ProgressListener listener) {
		this.listener = listener;
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		super.writeTo(listener == null ? outstream : new CountingOutputStream(outstream));
	}

	private class CountingOutputStream extends FilterOutputStream {
		/**
		 * A cumulative total for this stream only; each writeTo call makes a new counter.
		 */
		private long transferred = 0;

		CountingOutputStream(OutputStream out) {
			super(out);
		}

		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			// A block write goes straight through and reports once, instead of using
			// FilterOutputStream's default, which calls write(int) byte by byte.
			out.write(b, off, len);
			transferred += len;
			listener.transferred(transferred);
		}

		@Override
		public void write(int b) throws IOException {
			out.write(b);
			transferred++;
			listener.transferred(transferred);
		}
	}
}
