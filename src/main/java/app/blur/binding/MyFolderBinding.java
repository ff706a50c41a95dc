/*
 * Holds typed references to the activity_my_folder layout: a floating action button, a
 * RecyclerView, a hint label and a SwipeRefreshLayout. inflate creates the layout and passes its
 * root to bind. bind looks the views up by id in that order and stops at the first missing one
 * with a NullPointerException naming its id. A binding is therefore returned only when all four
 * views exist.
 */
package app.blur.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bravono.blurmaster.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class MyFolderBinding {
  /**
   * The root of the bound layout, returned by getRoot; bind requires it to be a RelativeLayout.
   */
  private final RelativeLayout rootView;

  public final FloatingActionButton camFab;

  public final RecyclerView myRecyclerView;

  public final TextView permsHintTextView;

  public final SwipeRefreshLayout swipeRefreshLayout;

  private MyFolderBinding(RelativeLayout rootView, FloatingActionButton camFab,
      RecyclerView myRecyclerView, TextView permsHintTextView,
      SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.camFab = camFab;
    this.myRecyclerView = myRecyclerView;
    this.permsHintTextView = permsHintTextView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static MyFolderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MyFolderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root. It is added to parent by
    // hand only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MyFolderBinding bind(View rootView) {
    // Name of the view being looked up, reported if it is missing.
    String missingId;
    // Each lookup sets missingId first, and a null result breaks out to the throw after the block;
    // only a complete set of views reaches the return.
    missingId: {
      missingId = "camFab";
      FloatingActionButton camFab = rootView.findViewById(R.id.camFab);
      if (camFab == null) {
        break missingId;
      }

      missingId = "myRecyclerView";
      RecyclerView myRecyclerView = rootView.findViewById(R.id.myRecyclerView);
      if (myRecyclerView == null) {
        break missingId;
      }

      missingId = "permsHintTextView";
      TextView permsHintTextView = rootView.findViewById(R.id.permsHintTextView);
      if (permsHintTextView == null) {
        break missingId;
      }

      missingId = "swipeRefreshLayout";
      SwipeRefreshLayout swipeRefreshLayout =
          rootView.findViewById(R.id.swipeRefreshLayout);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout's root is of
      // another type.
      return new MyFolderBinding((RelativeLayout) rootView, camFab, myRecyclerView,
          permsHintTextView, swipeRefreshLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
