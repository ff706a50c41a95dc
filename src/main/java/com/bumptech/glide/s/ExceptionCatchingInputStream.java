/*
 * InputStream wrapper whose read and skip methods catch IOException and keep it for getException
 * instead of throwing. After a failure, reads return -1 and skip returns zero. The other overrides
 * delegate straight to the wrapped stream. Instances are pooled: obtain takes one from a shared
 * queue, or creates one, and attaches the stream. release clears the stream and exception and puts
 * the instance back, so it must not be used after release.
 */
package com.bumptech.glide.s;

import com.bumptech.glide.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

public class ExceptionCatchingInputStream extends InputStream {
  /**
   * Pool of released instances, with every access synchronized on the queue itself.
   */
  private static final Queue<ExceptionCatchingInputStream> QUEUE = Util.createQueue(0);

  private InputStream wrapped;
  private IOException exception;

  public static ExceptionCatchingInputStream obtain(InputStream stream) {
    ExceptionCatchingInputStream result;
    synchronized (QUEUE) {
      result = QUEUE.poll();
    }
    // An empty pool yields null, so a new instance is created.
    if (result == null) {
      result = new ExceptionCatchingInputStream();
    }
    result.setInputStream(stream);
    return result;
  }

  /**
   * The constructor is package-private, so code outside the package goes through obtain.
   */
  ExceptionCatchingInputStream() {}

  public IOException getException() {
    return exception;
  }

  void setInputStream(InputStream stream) {
    this.wrapped = stream;
  }

  @Override
  public int available() throws IOException {
    return wrapped.available();
  }

  @Override
  public void close() throws IOException {
    wrapped.close();
  }

  public void release() {
    // Clearing the exception stops a reused instance from reporting the previous stream's failure.
    exception = null;
    wrapped = null;
    synchronized (QUEUE) {
      QUEUE.offer(this);
    }
  }

  @Override
  public void mark(int readLimit) {
    wrapped.mark(readLimit);
  }

  @Override
  public boolean markSupported() {
    return wrapped.markSupported();
  }

  @Override
  public int read() {
    try {
      return wrapped.read();
    } catch (IOException e) {
      // The failure is swallowed, kept for getException(), and reported to the caller as end of stream.
      exception = e;
    }
    return -1;
  }

  @Override
  public int read(byte[] buffer) {
    try {
      return wrapped.read(buffer);
    } catch (IOException e) {
      exception = e;
    }
    return -1;
  }

  @Override
  public int read(byte[] buffer, int byteOffset, int byteCount) {
    try {
      return wrapped.read(buffer, byteOffset, byteCount);
    } catch (IOException e) {
      exception = e;
    }
    return -1;
  }

  @Override
  public synchronized void reset() throws IOException {
    wrapped.reset();
  }

  @Override
  public long skip(long byteCount) {
    try {
      return wrapped.skip(byteCount);
    } catch (IOException e) {
      // A failed skip reports zero bytes skipped.
      exception = e;
    }
    return 0L;
  }
}
