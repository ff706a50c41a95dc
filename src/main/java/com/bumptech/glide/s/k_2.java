package com.bumptech.glide.s;

import java.util.ArrayDeque;
import java.util.Queue;

public final class k_2 {
  private k_2() {}

  /** Creates an empty queue with room for the given number of elements. */
  public static <T> Queue<T> a(int size) {
    return new ArrayDeque<>(size);
  }
}
