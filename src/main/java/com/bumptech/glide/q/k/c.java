package com.bumptech.glide.q.k;

import com.bumptech.glide.load.DataSource;

public class c<R> implements d<R> {
  /**
   * One shared stateless instance; the unchecked casts are sound because it never touches the
   * resource.
   */
  static final c<?> a = new c<>();

  private static final e<?> b = new c.a<>();

  @SuppressWarnings("unchecked")
  public static <R> d<R> a() {
    return (d<R>) a;
  }

  @SuppressWarnings("unchecked")
  public static <R> e<R> b() {
    return (e<R>) b;
  }

  @Override
  public boolean a(R current, d.a adapter) {
    // Never applies anything.
    return false;
  }

  public static class a<R> implements e<R> {
    @SuppressWarnings("unchecked")
    @Override
    public d<R> a(DataSource dataSource, boolean isFirstResource) {
      return (d<R>) c.a;
    }
  }
}
