package com.bumptech.glide.s;

public final class b<K, V> extends androidx.collection.ArrayMap<K, V> {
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
  public V setValueAt(int index, V value) {
    j = 0;
    return super.setValueAt(index, value);
  }

  @Override
  public V removeAt(int index) {
    j = 0;
    return super.removeAt(index);
  }

  @Override
  public void putAll(androidx.collection.SimpleArrayMap<? extends K, ? extends V> array) {
    j = 0;
    super.putAll(array);
  }
}
