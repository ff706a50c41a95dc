/*
 * Holds typed references to the activity_my_pica layout: a content layout, a RecyclerView, a
 * SwipeRefreshLayout and an AdView. inflate creates the layout and passes its root to bind. bind
 * looks up layout830, myRecyclerView, swipeRefreshLayout and view830 in that order, and throws a
 * NullPointerException naming the first id it cannot find.
 */
package app.blur.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bravono.blurmaster.R;
import com.google.android.gms.ads.AdView;

/**
 * Holds references to the views of the {@code R.layout.activity_my_pica} layout.
 */
public final class MyPicaBinding {
  private final RelativeLayout rootView;

  /**
   * Bound from the id layout830, the same id that AmboBinding stores as adContainer.
   */
  public final RelativeLayout contentLayout;

  public final RecyclerView myRecyclerView;

  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Bound from the id view830.
   */
  public final AdView adView;

  private MyPicaBinding(RelativeLayout rootView,
      RelativeLayout contentLayout, RecyclerView myRecyclerView,
      SwipeRefreshLayout swipeRefreshLayout, AdView adView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.myRecyclerView = myRecyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.adView = adView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static MyPicaBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MyPicaBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so the layout's own root is returned; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_my_pica, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MyPicaBinding bind(View rootView) {
    // Name of the view being looked up, reported if it is missing.
    String missingId;
    missingId: {
      missingId = "layout830";
      RelativeLayout contentLayout = rootView.findViewById(R.id.layout830);
      if (contentLayout == null) {
        break missingId;
      }

      missingId = "myRecyclerView";
      RecyclerView myRecyclerView = rootView.findViewById(R.id.myRecyclerView);
      if (myRecyclerView == null) {
        break missingId;
      }

      missingId = "swipeRefreshLayout";
      SwipeRefreshLayout swipeRefreshLayout =
          rootView.findViewById(R.id.swipeRefreshLayout);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      missingId = "view830";
      AdView adView = rootView.findViewById(R.id.view830);
      if (adView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new MyPicaBinding((RelativeLayout) rootView, contentLayout, myRecyclerView,
          swipeRefreshLayout, adView);
    }
    // Reached only when a lookup above breaks out of the labeled block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
