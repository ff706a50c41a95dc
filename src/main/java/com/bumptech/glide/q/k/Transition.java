package com.bumptech.glide.q.k;

import android.graphics.drawable.Drawable;

/** A transition applied between the current drawable of a view and a new resource. */
public interface Transition<R> {
  /**
   * Simple adapter interface for reading and replacing the drawable of a view.
   */
  interface ViewAdapter {
    /**
     * Returns the drawable currently set on the view, or null.
     */
    Drawable getCurrentDrawable();

    /**
     * Sets a drawable on the current view.
     */
    void setDrawable(Drawable drawable);
  }

  /**
   * Applies the transition to the given resource.
   *
   * @param current The resource that will be set on the target.
   * @param adapter Adapter to update the current resource.
   * @return True if transition is applied, false otherwise.
   */
  boolean transition(R current, ViewAdapter adapter);
}
