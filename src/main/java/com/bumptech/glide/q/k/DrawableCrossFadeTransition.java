/*
 * Fades from whatever the adapter's view currently shows into the new drawable over the given
 * duration. It does this by setting a two-layer TransitionDrawable on the adapter.
 */
package com.bumptech.glide.q.k;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public class DrawableCrossFadeTransition implements Transition<Drawable> {
  private final int duration;
  private final boolean isCrossFadeEnabled;

  public DrawableCrossFadeTransition(int duration, boolean crossFade) {
    this.duration = duration;
    this.isCrossFadeEnabled = crossFade;
  }

  @Override
  public boolean transition(Drawable current, ViewAdapter adapter) {
    Drawable previous = adapter.getCurrentDrawable();
    // With nothing shown yet, a ColorDrawable of colour 0 (fully transparent) is the first layer,
    // so the new drawable fades in from clear.
    if (previous == null) {
      previous = new ColorDrawable(0);
    }

    TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] {previous, current});
    transitionDrawable.setCrossFadeEnabled(isCrossFadeEnabled);
    transitionDrawable.startTransition(duration);
    adapter.setDrawable(transitionDrawable);
    // The adapter has already been given the drawable here.
    return true;
  }
}
