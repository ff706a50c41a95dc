package com.bumptech.glide.q.k;

import android.graphics.drawable.Drawable;

/** A transition applied between the current drawable of a view and a new resource. */
public interface d<R> {
  /**
   * Simple adapter interface for reading and replacing the drawable of a view.
   */
  interface a {
    /**
     * Returns the drawable currently set on the view, or null.
     */
    Drawable a();

    /**
     * Sets a drawable on the current view.
     */
    void a(Drawable drawable);
  }

  /**
   * Applies the transition to the given resource.
   *
   * @param current The resource that will be set on the target.
   * @param adapter Adapter to update the current resource.
   * @return True if transition is applied, false otherwise.
   */
  boolean a(R current, a adapter);
}
