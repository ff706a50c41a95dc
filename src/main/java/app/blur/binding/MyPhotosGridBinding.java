/*
 * Holds typed references to the activity_my_photos_grid layout: a RecyclerView and a
 * SwipeRefreshLayout. inflate creates the layout without letting the inflater attach it and hands
 * the root to bind. bind finds both views by id and throws a NullPointerException naming the first
 * one that is missing.
 */
package app.blur.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bravono.blurmaster.R;

public final class MyPhotosGridBinding {
  private final RelativeLayout rootView;

  public final RecyclerView myRecyclerView;

  public final SwipeRefreshLayout swipeRefreshLayout;

  private MyPhotosGridBinding(RelativeLayout rootView,
      RecyclerView myRecyclerView, SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.myRecyclerView = myRecyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static MyPhotosGridBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MyPhotosGridBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself; adding it to parent
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_photos_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MyPhotosGridBinding bind(View rootView) {
    // Name of the view being looked up, reported if it is missing.
    String missingId;
    // missingId is set before each lookup, so the exception after the block names the view that
    // was not found.
    missingId: {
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

      // The root is cast to RelativeLayout; a root of any other type throws ClassCastException
      // here.
      return new MyPhotosGridBinding((RelativeLayout) rootView, myRecyclerView, swipeRefreshLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
