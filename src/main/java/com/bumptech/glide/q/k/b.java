package com.bumptech.glide.q.k;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public class b implements d<Drawable> {
  private final int a;
  private final boolean b;

  public b(int duration, boolean crossFade) {
    this.a = duration;
    this.b = crossFade;
  }

  @Override
  public boolean a(Drawable current, d.a adapter) {
    Drawable previous = adapter.a();
    // With no previous drawable, fade from a fully transparent color so the first image still
    // fades in.
    if (previous == null) {
      previous = new ColorDrawable(0);
    }

    TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] {previous, current});
    transitionDrawable.setCrossFadeEnabled(b);
    transitionDrawable.startTransition(a);
    adapter.a(transitionDrawable);
    // Always reports the transition as applied.
    return true;
  }
}
