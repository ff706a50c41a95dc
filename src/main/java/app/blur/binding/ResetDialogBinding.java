/*
 * Gives typed access to the reset dialog include: two text actions, four checkboxes and the
 * containing layout. There is no inflate method, so an instance only comes from bind, which
 * KeraActBinding calls on the view found under R.id.keraTbrRsetDlg. bind checks each id in a fixed
 * order and throws NullPointerException naming the first one that is absent. That exception passes
 * out of KeraActBinding.bind unchanged, so its message names the inner id.
 */
package app.blur.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.bravono.blurmaster.R;

public final class ResetDialogBinding {
  /**
   * Unlike the activity bindings there is no getRoot, so callers reach the container through the
   * keraTbrRsetDlg field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionCancel;

  @NonNull
  public final TextView actionReset;

  @NonNull
  public final AppCompatCheckBox checkBoxPosition;

  @NonNull
  public final AppCompatCheckBox checkBoxResetAll;

  @NonNull
  public final AppCompatCheckBox checkBoxRotation;

  @NonNull
  public final AppCompatCheckBox checkBoxZoom;

  @NonNull
  public final LinearLayout keraTbrRsetDlg;

  private ResetDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView actionCancel,
      @NonNull TextView actionReset, @NonNull AppCompatCheckBox checkBoxPosition,
      @NonNull AppCompatCheckBox checkBoxResetAll, @NonNull AppCompatCheckBox checkBoxRotation,
      @NonNull AppCompatCheckBox checkBoxZoom, @NonNull LinearLayout keraTbrRsetDlg) {
    this.rootView = rootView;
    this.actionCancel = actionCancel;
    this.actionReset = actionReset;
    this.checkBoxPosition = checkBoxPosition;
    this.checkBoxResetAll = checkBoxResetAll;
    this.checkBoxRotation = checkBoxRotation;
    this.checkBoxZoom = checkBoxZoom;
    this.keraTbrRsetDlg = keraTbrRsetDlg;
  }

  @NonNull
  public static ResetDialogBinding bind(@NonNull View rootView) {
    // id names the lookup in progress: if checkBoxZoom is the first view not found, the message
    // ends in checkBoxZoom and the final lookup is skipped.
    String id;
    missingId: {
      id = "actionCancel";
      TextView actionCancel = rootView.findViewById(R.id.actionCancel);
      if (actionCancel == null) {
        break missingId;
      }

      id = "actionReset";
      TextView actionReset = rootView.findViewById(R.id.actionReset);
      if (actionReset == null) {
        break missingId;
      }

      id = "checkBoxPosition";
      AppCompatCheckBox checkBoxPosition = rootView.findViewById(R.id.checkBoxPosition);
      if (checkBoxPosition == null) {
        break missingId;
      }

      id = "checkBoxResetAll";
      AppCompatCheckBox checkBoxResetAll = rootView.findViewById(R.id.checkBoxResetAll);
      if (checkBoxResetAll == null) {
        break missingId;
      }

      id = "checkBoxRotation";
      AppCompatCheckBox checkBoxRotation = rootView.findViewById(R.id.checkBoxRotation);
      if (checkBoxRotation == null) {
        break missingId;
      }

      id = "checkBoxZoom";
      AppCompatCheckBox checkBoxZoom = rootView.findViewById(R.id.checkBoxZoom);
      if (checkBoxZoom == null) {
        break missingId;
      }

      // The root itself carries this id, so findViewById returns the root view here
      id = "keraTbrRsetDlg";
      LinearLayout keraTbrRsetDlg = rootView.findViewById(R.id.keraTbrRsetDlg);
      if (keraTbrRsetDlg == null) {
        break missingId;
      }

      // The cast succeeds only for a LinearLayout dialog root; any other root type throws
      // ClassCastException, not the missing-id error.
      return new ResetDialogBinding((LinearLayout) rootView, actionCancel, actionReset,
          checkBoxPosition, checkBoxResetAll, checkBoxRotation, checkBoxZoom, keraTbrRsetDlg);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
