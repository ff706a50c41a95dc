/*
 * Extends the collection ArrayMap so its hash code is computed once and reused until the map is
 * changed through one of the overridden mutators.
 */
package com.bumptech.glide.s;

public final class CachedHashCodeArrayMap<K, V> extends androidx.collection.ArrayMap<K, V> {
  /**
   * Cached hash code where zero means not yet computed, so every mutating override resets it to
   * zero.
   */
  private int hashCode;

  @Override
  public int hashCode() {
    // An empty map hashes to zero, so it is recomputed on each call.
    if (hashCode == 0) {
      hashCode = super.hashCode();
    }
    return hashCode;
  }

  @Override
  public V put(K key, V value) {
    hashCode = 0;
    return super.put(key, value);
  }

  @Override
  public void clear() {
    hashCode = 0;
    super.clear();
  }

  @Override
  public V setValueAt(int index, V value) {
    hashCode = 0;
    return super.setValueAt(index, value);
  }

  @Override
  public V removeAt(int index) {
    hashCode = 0;
    return super.removeAt(index);
  }

  @Override
  public void putAll(androidx.collection.SimpleArrayMap<? extends K, ? extends V> array) {
    hashCode = 0;
    super.putAll(array);
  }
}
