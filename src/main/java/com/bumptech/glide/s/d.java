package com.bumptech.glide.s;

import com.bumptech.glide.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

public class d extends InputStream {
  /**
   * Pool of idle wrappers shared across threads; every access is synchronized on the queue itself.
   */
  private static final Queue<d> d = Util.createQueue(0);

  private InputStream b;
  private IOException c;

  public static d b(InputStream stream) {
    d result;
    synchronized (d) {
      result = d.poll();
    }
    if (result == null) {
      result = new d();
    }
    result.a(stream);
    return result;
  }

  d() {}

  public IOException a() {
    return c;
  }

  void a(InputStream stream) {
    this.b = stream;
  }

  @Override
  public int available() throws IOException {
    return b.available();
  }

  @Override
  public void close() throws IOException {
    b.close();
  }

  /**
   * Clears the stream and error before pooling so a reused wrapper keeps neither. It does not
   * close the wrapped stream.
   */
  public void d() {
    c = null;
    b = null;
    synchronized (d) {
      d.offer(this);
    }
  }

  @Override
  public void mark(int readLimit) {
    b.mark(readLimit);
  }

  @Override
  public boolean markSupported() {
    return b.markSupported();
  }

  @Override
  public int read() {
    try {
      return b.read();
    } catch (IOException e) {
      // The failure is swallowed, kept for a(), and reported to the caller as end of stream.
      c = e;
    }
    return -1;
  }

  @Override
  public int read(byte[] buffer) {
    try {
      return b.read(buffer);
    } catch (IOException e) {
      c = e;
    }
    return -1;
  }

  @Override
  public int read(byte[] buffer, int byteOffset, int byteCount) {
    try {
      return b.read(buffer, byteOffset, byteCount);
    } catch (IOException e) {
      c = e;
    }
    return -1;
  }

  @Override
  public synchronized void reset() throws IOException {
    b.reset();
  }

  @Override
  public long skip(long byteCount) {
    try {
      return b.skip(byteCount);
    } catch (IOException e) {
      // Skip failures are recorded the same way and report zero bytes skipped.
      c = e;
    }
    return 0L;
  }
}
