package com.bumptech.glide.s.l;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class a {
  /**
   * Shared no-op resetter for pools whose objects need no clearing on release.
   */
  @SuppressWarnings("rawtypes")
  private static final g_2<Object> a =
      new g_2<Object>() {
        @Override
        public void a(Object object) {
          // Do nothing.
        }
      };

  @SuppressWarnings("unchecked")
  private static <T> g_2<T> a() {
    return (g_2<T>) a;
  }

  @SuppressWarnings("unchecked")
  public static <T> androidx.core.util.Pools.Pool<List<T>> a(int size) {
    return a(
        new androidx.core.util.Pools.SynchronizedPool(size),
        new d<List<T>>() {
          @Override
          public List<T> a() {
            return new ArrayList<T>();
          }
        },
        new g_2<List<T>>() {
          @Override
          public void a(List<T> object) {
            // Lists are emptied on release so a pooled list never carries old elements to its next
            // user.
            object.clear();
          }
        });
  }

  @SuppressWarnings("unchecked")
  public static <T extends f_2> androidx.core.util.Pools.Pool<T> a(int size, d<T> factory) {
    return a(new androidx.core.util.Pools.SynchronizedPool(size), factory);
  }

  private static <T extends f_2> androidx.core.util.Pools.Pool<T> a(androidx.core.util.Pools.Pool<T> pool, d<T> factory) {
    return a(pool, factory, a());
  }

  private static <T> androidx.core.util.Pools.Pool<T> a(
      androidx.core.util.Pools.Pool<T> pool, d<T> factory, g_2<T> resetter) {
    return new e<>(pool, factory, resetter);
  }

  public static <T> androidx.core.util.Pools.Pool<List<T>> b() {
    // Default list pool, sized 20.
    return a(20);
  }

  public interface f_2 {
    c c();
  }

  public interface g_2<T> {
    void a(T object);
  }

  public interface d<T> {
    T a();
  }

  private static final class e<T> implements androidx.core.util.Pools.Pool<T> {
    private final d<T> a;
    private final g_2<T> b;
    private final androidx.core.util.Pools.Pool<T> c;

    e(androidx.core.util.Pools.Pool<T> pool, d<T> factory, g_2<T> resetter) {
      this.c = pool;
      this.a = factory;
      this.b = resetter;
    }

    @Override
    public T acquire() {
      T result = c.acquire();
      // An empty pool falls back to the factory.
      if (result == null) {
        result = a.a();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      // Objects taken from the pool are marked live again. On release they are flagged before the
      // resetter runs.
      if (result instanceof f_2) {
        ((f_2) result).c().a(false /*isReleased*/);
      }
      return result;
    }

    @Override
    public boolean release(T instance) {
      if (instance instanceof f_2) {
        ((f_2) instance).c().a(true /*isReleased*/);
      }
      b.a(instance);
      return c.release(instance);
    }
  }
}
