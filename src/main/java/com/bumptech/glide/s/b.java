package com.bumptech.glide.s;

public final class b<K, V> extends g.e.a<K, V> {
  /**
   * Cached hash code where zero means not yet computed, so every mutating override resets it to
   * zero.
   */
  private int j;

  @Override
  public int hashCode() {
    if (j == 0) {
      j = super.hashCode();
    }
    return j;
  }

  @Override
  public V put(K key, V value) {
    j = 0;
    return super.put(key, value);
  }

  @Override
  public void clear() {
    j = 0;
    super.clear();
  }

  @Override
  public V a(int index, V value) {
    j = 0;
    return super.a(index, value);
  }

  @Override
  public V c(int index) {
    j = 0;
    return super.c(index);
  }

  @Override
  public void a(g.e.g_2<? extends K, ? extends V> array) {
    j = 0;
    super.a(array);
  }
}
