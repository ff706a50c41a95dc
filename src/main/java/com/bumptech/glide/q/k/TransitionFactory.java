package com.bumptech.glide.q.k;

import com.bumptech.glide.load.DataSource;

/** A factory that builds the transition for a resource from where it was loaded. */
public interface TransitionFactory<R> {
  Transition<R> build(DataSource dataSource, boolean isFirstResource);
}
