package com.bumptech.glide.q.k;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

/** A factory for loading cross fade transition. */
public class a implements e<Drawable> {
  private final int a_4;
  private final boolean b;

  private b c_3;

  protected a(int duration, boolean crossFade) {
    this.a_4 = duration;
    this.b = crossFade;
  }

  /**
   * Built lazily on first use, then reused for every later load that is not a memory-cache hit.
   */
  private d<Drawable> a() {
    if (c_3 == null) {
      c_3 = new b(a_4, b);
    }
    return c_3;
  }

  @Override
  public d<Drawable> a(DataSource dataSource, boolean isFirstResource) {
    // Memory-cache hits get the shared no-op transition, so cached images appear without a fade.
    return dataSource == DataSource.MEMORY_CACHE
        ? c.<Drawable>a()
        : a();
  }

  /** A builder for {@link a}. */
  public static class a_2 {
    private final int a;
    private boolean b;

    public a_2() {
      this(300);
    }

    public a_2(int duration) {
      this.a = duration;
    }

    public a a() {
      return new a(a, b);
    }
  }
}
