/*
 * Wraps androidx Pools so that acquire creates an object from the Factory when the pool is empty,
 * and release runs a Resetter before handing the object back. Objects that implement Poolable also
 * have their StateVerifier marked released on release and unmarked on acquire. threadSafeList
 * gives synchronized pools of ArrayLists that are cleared on release, keeping 20 by default.
 * threadSafe gives synchronized pools whose objects are not reset.
 */
package com.bumptech.glide.s.l;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
  /**
   * One shared no-op resetter. emptyResetter can cast it to any type because it never touches the
   * object.
   */
  @SuppressWarnings("rawtypes")
  private static final Resetter<Object> EMPTY_RESETTER =
      new Resetter<Object>() {
        @Override
        public void reset(Object object) {
          // Do nothing.
        }
      };

  @SuppressWarnings("unchecked")
  private static <T> Resetter<T> emptyResetter() {
    return (Resetter<T>) EMPTY_RESETTER;
  }

  @SuppressWarnings("unchecked")
  public static <T> androidx.core.util.Pools.Pool<List<T>> threadSafeList(int size) {
    return build(
        new androidx.core.util.Pools.SynchronizedPool(size),
        new Factory<List<T>>() {
          @Override
          public List<T> create() {
            return new ArrayList<T>();
          }
        },
        new Resetter<List<T>>() {
          @Override
          public void reset(List<T> object) {
            // Clearing on release means an acquired list starts empty whether it is new or reused.
            object.clear();
          }
        });
  }

  @SuppressWarnings("unchecked")
  public static <T extends Poolable> androidx.core.util.Pools.Pool<T> threadSafe(int size, Factory<T> factory) {
    return build(new androidx.core.util.Pools.SynchronizedPool(size), factory);
  }

  private static <T extends Poolable> androidx.core.util.Pools.Pool<T> build(androidx.core.util.Pools.Pool<T> pool, Factory<T> factory) {
    return build(pool, factory, emptyResetter());
  }

  private static <T> androidx.core.util.Pools.Pool<T> build(
      androidx.core.util.Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
    return new FactoryPool<>(pool, factory, resetter);
  }

  public static <T> androidx.core.util.Pools.Pool<List<T>> threadSafeList() {
    return threadSafeList(20);
  }

  public interface Poolable {
    StateVerifier getVerifier();
  }

  public interface Resetter<T> {
    void reset(T object);
  }

  public interface Factory<T> {
    T create();
  }

  private static final class FactoryPool<T> implements androidx.core.util.Pools.Pool<T> {
    private final Factory<T> factory;
    private final Resetter<T> resetter;
    private final androidx.core.util.Pools.Pool<T> pool;

    FactoryPool(androidx.core.util.Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      T result = pool.acquire();
      // A new object is made only when the pool has none to give.
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      // The verifier is unmarked whether the object came from the pool or from the factory.
      if (result instanceof Poolable) {
        ((Poolable) result).getVerifier().setRecycled(false /*isReleased*/);
      }
      return result;
    }

    @Override
    public boolean release(T instance) {
      if (instance instanceof Poolable) {
        ((Poolable) instance).getVerifier().setRecycled(true /*isReleased*/);
      }
      // Reset happens before the object goes back to the pool, so no other thread can acquire it
      // half reset.
      resetter.reset(instance);
      // When the pool is already full, this returns false and the object is not kept. It has still
      // been marked released and reset.
      return pool.release(instance);
    }
  }
}
