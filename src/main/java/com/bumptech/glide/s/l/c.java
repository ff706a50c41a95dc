package com.bumptech.glide.s.l;

/** Records whether a pooled object is released. */
public class c {
  private volatile boolean a;

  public void a(boolean isReleased) {
    this.a = isReleased;
  }
}
