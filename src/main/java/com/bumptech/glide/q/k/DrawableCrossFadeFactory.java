/*
 * Picks how a newly loaded drawable appears. Results from the memory cache get no transition, and
 * every other source gets one cross-fade transition that is shared between loads. The Builder sets
 * the fade duration, 300 by default, which DrawableCrossFadeTransition passes to
 * TransitionDrawable.startTransition as milliseconds.
 */
package com.bumptech.glide.q.k;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

/** A factory for loading cross fade transition. */
public class DrawableCrossFadeFactory implements TransitionFactory<Drawable> {
  private final int duration;
  private final boolean isCrossFadeEnabled;

  /**
   * Built on first use by getResourceTransition and then reused, since its duration and flag never
   * change.
   */
  private DrawableCrossFadeTransition resourceTransition;

  protected DrawableCrossFadeFactory(int duration, boolean crossFade) {
    this.duration = duration;
    this.isCrossFadeEnabled = crossFade;
  }

  private Transition<Drawable> getResourceTransition() {
    if (resourceTransition == null) {
      resourceTransition = new DrawableCrossFadeTransition(duration, isCrossFadeEnabled);
    }
    return resourceTransition;
  }

  @Override
  public Transition<Drawable> build(DataSource dataSource, boolean isFirstResource) {
    // A drawable already in the memory cache shows at once with no fade. isFirstResource plays no
    // part in the choice.
    return dataSource == DataSource.MEMORY_CACHE
        ? NoTransition.<Drawable>get()
        : getResourceTransition();
  }

  /** A builder for {@link DrawableCrossFadeFactory}. */
  public static class Builder {
    private final int durationMillis;
    private boolean isCrossFadeEnabled;

    public Builder() {
      this(300);
    }

    public Builder(int duration) {
      this.durationMillis = duration;
    }

    public DrawableCrossFadeFactory build() {
      return new DrawableCrossFadeFactory(durationMillis, isCrossFadeEnabled);
    }
  }
}
