/*
 * Binds the undo/redo toolbar: blur and fit controls, undo and redo frames, each with a text and
 * an indicator view, and the LinearLayout they sit in. bind takes a root inflated elsewhere,
 * resolves each child by ID in a fixed order and passes them to the private constructor; the
 * instance then only exposes those references. A missing ID makes bind throw a
 * NullPointerException naming it instead of returning an instance.
 */
package app.blur.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bravono.blurmaster.R;

/**
 * Undo Redo Toolbar
 */
public final class UndoRedoBarBinding {
  /**
   * The view given to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionBlurLayout;

  @NonNull
  public final TextView actionBlurText;

  @NonNull
  public final LinearLayout actionFitLayout;

  /**
   * Undo and redo are FrameLayout containers, unlike the LinearLayout blur and fit controls, so
   * the lookups for them are typed differently.
   */
  @NonNull
  public final FrameLayout actionRedoLayout;

  @NonNull
  public final FrameLayout actionUndoLayout;

  /**
   * Resolved from R.id.amboBtmTbr; if the root itself carries that ID, findViewById returns the
   * root, and this field and rootView refer to the same object.
   */
  @NonNull
  public final LinearLayout bottomToolbar;

  /**
   * Typed as plain View, so the layout may use any view class for the indicator without the lookup
   * failing; the same holds for undoIndicator.
   */
  @NonNull
  public final View redoIndicator;

  @NonNull
  public final TextView redoText;

  @NonNull
  public final View undoIndicator;

  @NonNull
  public final TextView undoText;

  /**
   * Private; only bind constructs instances, and only after every argument has passed its null
   * check.
   */
  private UndoRedoBarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionBlurLayout, @NonNull TextView actionBlurText,
      @NonNull LinearLayout actionFitLayout, @NonNull FrameLayout actionRedoLayout,
      @NonNull FrameLayout actionUndoLayout, @NonNull LinearLayout bottomToolbar,
      @NonNull View redoIndicator, @NonNull TextView redoText, @NonNull View undoIndicator,
      @NonNull TextView undoText) {
    this.rootView = rootView;
    this.actionBlurLayout = actionBlurLayout;
    this.actionBlurText = actionBlurText;
    this.actionFitLayout = actionFitLayout;
    this.actionRedoLayout = actionRedoLayout;
    this.actionUndoLayout = actionUndoLayout;
    this.bottomToolbar = bottomToolbar;
    this.redoIndicator = redoIndicator;
    this.redoText = redoText;
    this.undoIndicator = undoIndicator;
    this.undoText = undoText;
  }

  @NonNull
  public static UndoRedoBarBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID name.
    String missingId;
    // A null lookup breaks out with missingId set to the ID just tried, skipping the return. If
    // actionBlurTv is absent, for example, the exception names actionBlurTv and actionFit and
    // everything after it go unchecked.
    missingId: {
      missingId = "actionBlur";
      LinearLayout actionBlurLayout = rootView.findViewById(R.id.actionBlur);
      if (actionBlurLayout == null) {
        break missingId;
      }

      missingId = "actionBlurTv";
      TextView actionBlurText = rootView.findViewById(R.id.actionBlurTv);
      if (actionBlurText == null) {
        break missingId;
      }

      missingId = "actionFit";
      LinearLayout actionFitLayout = rootView.findViewById(R.id.actionFit);
      if (actionFitLayout == null) {
        break missingId;
      }

      missingId = "actionRedo";
      FrameLayout actionRedoLayout = rootView.findViewById(R.id.actionRedo);
      if (actionRedoLayout == null) {
        break missingId;
      }

      missingId = "actionUndo";
      FrameLayout actionUndoLayout = rootView.findViewById(R.id.actionUndo);
      if (actionUndoLayout == null) {
        break missingId;
      }

      missingId = "amboBtmTbr";
      LinearLayout bottomToolbar = rootView.findViewById(R.id.amboBtmTbr);
      if (bottomToolbar == null) {
        break missingId;
      }

      missingId = "redoIndicator";
      View redoIndicator = rootView.findViewById(R.id.redoIndicator);
      if (redoIndicator == null) {
        break missingId;
      }

      missingId = "redoTextView";
      TextView redoText = rootView.findViewById(R.id.redoTextView);
      if (redoText == null) {
        break missingId;
      }

      missingId = "undoIndicator";
      View undoIndicator = rootView.findViewById(R.id.undoIndicator);
      if (undoIndicator == null) {
        break missingId;
      }

      missingId = "undoTextView";
      TextView undoText = rootView.findViewById(R.id.undoTextView);
      if (undoText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even after every
      // child was found.
      return new UndoRedoBarBinding((LinearLayout) rootView, actionBlurLayout, actionBlurText,
          actionFitLayout, actionRedoLayout, actionUndoLayout, bottomToolbar, redoIndicator,
          redoText, undoIndicator, undoText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
