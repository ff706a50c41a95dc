/*
 * Binds a horizontally scrolling top toolbar made of action buttons for brush offset, picture
 * change, help, reset, save, settings and share. bind is the only entry point: given a root that
 * was inflated elsewhere, it finds each child by ID, in a fixed order, and hands them to the
 * private constructor, which stores them in final fields. If any ID is absent, bind throws a
 * NullPointerException naming the first one missing and returns nothing.
 */
package app.blur.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bravono.blurmaster.R;

/**
 * Top Toolbar
 */
public final class TopToolbarBinding {
  /**
   * Both this and topToolbar are HorizontalScrollView; this one is whatever view was passed to
   * bind.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  /**
   * Each action button is a LinearLayout bound from the R.id.action ID that matches its field name
   * without the Button suffix.
   */
  @NonNull
  public final LinearLayout actionBrushOffsetButton;

  @NonNull
  public final LinearLayout actionChangePicButton;

  @NonNull
  public final LinearLayout actionHelpButton;

  @NonNull
  public final LinearLayout actionResetAllButton;

  @NonNull
  public final LinearLayout actionSaveButton;

  @NonNull
  public final LinearLayout actionSettingsButton;

  @NonNull
  public final LinearLayout actionShareButton;

  /**
   * Resolved from R.id.amboTpTbr. findViewById also matches the view it is called on, so if the
   * root carries that ID this is the same object as rootView.
   */
  @NonNull
  public final HorizontalScrollView topToolbar;

  /**
   * Reachable only from bind, so every value stored here has already been checked for null.
   */
  private TopToolbarBinding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout actionBrushOffsetButton, @NonNull LinearLayout actionChangePicButton,
      @NonNull LinearLayout actionHelpButton, @NonNull LinearLayout actionResetAllButton,
      @NonNull LinearLayout actionSaveButton, @NonNull LinearLayout actionSettingsButton,
      @NonNull LinearLayout actionShareButton, @NonNull HorizontalScrollView topToolbar) {
    this.rootView = rootView;
    this.actionBrushOffsetButton = actionBrushOffsetButton;
    this.actionChangePicButton = actionChangePicButton;
    this.actionHelpButton = actionHelpButton;
    this.actionResetAllButton = actionResetAllButton;
    this.actionSaveButton = actionSaveButton;
    this.actionSettingsButton = actionSettingsButton;
    this.actionShareButton = actionShareButton;
    this.topToolbar = topToolbar;
  }

  @NonNull
  public static TopToolbarBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID name.
    String missingId;
    // missingId is set before each lookup so that breaking out on a null leaves it naming the ID
    // just tried. Example: a layout missing actionHelp fails with "Missing required view with ID:
    // actionHelp" after actionBrushOffset and actionChangePic resolve, and the remaining IDs go
    // unchecked.
    missingId: {
      missingId = "actionBrushOffset";
      LinearLayout actionBrushOffsetButton = rootView.findViewById(R.id.actionBrushOffset);
      if (actionBrushOffsetButton == null) {
        break missingId;
      }

      missingId = "actionChangePic";
      LinearLayout actionChangePicButton = rootView.findViewById(R.id.actionChangePic);
      if (actionChangePicButton == null) {
        break missingId;
      }

      missingId = "actionHelp";
      LinearLayout actionHelpButton = rootView.findViewById(R.id.actionHelp);
      if (actionHelpButton == null) {
        break missingId;
      }

      missingId = "actionResetAll";
      LinearLayout actionResetAllButton = rootView.findViewById(R.id.actionResetAll);
      if (actionResetAllButton == null) {
        break missingId;
      }

      missingId = "actionSave";
      LinearLayout actionSaveButton = rootView.findViewById(R.id.actionSave);
      if (actionSaveButton == null) {
        break missingId;
      }

      missingId = "actionSettings";
      LinearLayout actionSettingsButton = rootView.findViewById(R.id.actionSettings);
      if (actionSettingsButton == null) {
        break missingId;
      }

      missingId = "actionShare";
      LinearLayout actionShareButton = rootView.findViewById(R.id.actionShare);
      if (actionShareButton == null) {
        break missingId;
      }

      missingId = "amboTpTbr";
      HorizontalScrollView topToolbar = rootView.findViewById(R.id.amboTpTbr);
      if (topToolbar == null) {
        break missingId;
      }

      // The cast requires the root to be a HorizontalScrollView and throws ClassCastException
      // otherwise.
      return new TopToolbarBinding((HorizontalScrollView) rootView, actionBrushOffsetButton,
          actionChangePicButton, actionHelpButton, actionResetAllButton, actionSaveButton,
          actionSettingsButton, actionShareButton, topToolbar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
