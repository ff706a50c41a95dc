package com.bumptech.glide.s.l;

/** Records whether a pooled object is released. */
public class StateVerifier {
  private volatile boolean isReleased;

  public void setRecycled(boolean isReleased) {
    this.isReleased = isReleased;
  }
}
