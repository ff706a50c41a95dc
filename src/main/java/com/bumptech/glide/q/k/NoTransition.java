/*
 * Provides a transition that leaves the target unchanged, as a single shared instance and a
 * factory that always hands out that instance.
 */
package com.bumptech.glide.q.k;

import com.bumptech.glide.load.DataSource;

public class NoTransition<R> implements Transition<R> {
  /**
   * One shared stateless instance; the unchecked casts are sound because it never touches the
   * resource.
   */
  static final NoTransition<?> NO_ANIMATION = new NoTransition<>();

  /**
   * The factory is shared the same way, as it holds no state.
   */
  private static final TransitionFactory<?> NO_ANIMATION_FACTORY = new NoAnimationFactory<>();

  @SuppressWarnings("unchecked")
  public static <R> Transition<R> get() {
    return (Transition<R>) NO_ANIMATION;
  }

  @SuppressWarnings("unchecked")
  public static <R> TransitionFactory<R> getFactory() {
    return (TransitionFactory<R>) NO_ANIMATION_FACTORY;
  }

  @Override
  public boolean transition(R current, ViewAdapter adapter) {
    // Never applies anything.
    return false;
  }

  public static class NoAnimationFactory<R> implements TransitionFactory<R> {
    @SuppressWarnings("unchecked")
    @Override
    public Transition<R> build(DataSource dataSource, boolean isFirstResource) {
      // The data source and first-resource flag are ignored.
      return (Transition<R>) NO_ANIMATION;
    }
  }
}
