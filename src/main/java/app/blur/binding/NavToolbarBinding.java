/*
 * Binds a navigation toolbar whose child views are four move buttons, two zoom buttons and a
 * LinearLayout holding them. Only bind creates an instance: it takes a root that was inflated
 * elsewhere, finds each child by ID in a fixed order and passes them to the private constructor.
 * If any ID is absent, bind throws a NullPointerException naming it instead of returning.
 */
package app.blur.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.bravono.blurmaster.R;

/**
 * Navigation toolbar with move and zoom buttons
 */
public final class NavToolbarBinding {
  /**
   * Holds the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up from R.id.amboNavToolbar; because findViewById also checks the view it is called on,
   * this can be the same object as rootView if the root itself carries that ID.
   */
  @NonNull
  public final LinearLayout navToolbar;

  @NonNull
  public final RelativeLayout moveDownButton;

  @NonNull
  public final RelativeLayout moveLeftButton;

  @NonNull
  public final RelativeLayout moveRightButton;

  @NonNull
  public final RelativeLayout moveUpButton;

  @NonNull
  public final RelativeLayout zoomInButton;

  @NonNull
  public final RelativeLayout zoomOutButton;

  /**
   * Private, so instances come only from bind, where every argument has already passed a null
   * check.
   */
  private NavToolbarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout navToolbar,
      @NonNull RelativeLayout moveDownButton, @NonNull RelativeLayout moveLeftButton,
      @NonNull RelativeLayout moveRightButton, @NonNull RelativeLayout moveUpButton,
      @NonNull RelativeLayout zoomInButton, @NonNull RelativeLayout zoomOutButton) {
    this.rootView = rootView;
    this.navToolbar = navToolbar;
    this.moveDownButton = moveDownButton;
    this.moveLeftButton = moveLeftButton;
    this.moveRightButton = moveRightButton;
    this.moveUpButton = moveUpButton;
    this.zoomInButton = zoomInButton;
    this.zoomOutButton = zoomOutButton;
  }

  @NonNull
  public static NavToolbarBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID name.
    String missingId;
    // Each step records its ID name before the lookup; a null result breaks to the throw with that
    // name. If moveDown and moveLeft exist but moveRight does not, the exception names moveRight
    // and moveUp, zoomIn and zoomOut are never examined.
    missingId: {
      missingId = "amboNavToolbar";
      LinearLayout navToolbar = rootView.findViewById(R.id.amboNavToolbar);
      if (navToolbar == null) {
        break missingId;
      }

      missingId = "moveDown";
      RelativeLayout moveDownButton = rootView.findViewById(R.id.moveDown);
      if (moveDownButton == null) {
        break missingId;
      }

      missingId = "moveLeft";
      RelativeLayout moveLeftButton = rootView.findViewById(R.id.moveLeft);
      if (moveLeftButton == null) {
        break missingId;
      }

      missingId = "moveRight";
      RelativeLayout moveRightButton = rootView.findViewById(R.id.moveRight);
      if (moveRightButton == null) {
        break missingId;
      }

      missingId = "moveUp";
      RelativeLayout moveUpButton = rootView.findViewById(R.id.moveUp);
      if (moveUpButton == null) {
        break missingId;
      }

      missingId = "zoomIn";
      RelativeLayout zoomInButton = rootView.findViewById(R.id.zoomIn);
      if (zoomInButton == null) {
        break missingId;
      }

      missingId = "zoomOut";
      RelativeLayout zoomOutButton = rootView.findViewById(R.id.zoomOut);
      if (zoomOutButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when every
      // child was found.
      return new NavToolbarBinding((LinearLayout) rootView, navToolbar, moveDownButton,
          moveLeftButton, moveRightButton, moveUpButton, zoomInButton, zoomOutButton);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
