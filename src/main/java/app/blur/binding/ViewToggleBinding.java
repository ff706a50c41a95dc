/*
 * Binds a row of four AppCompatCheckBox toggles and the LinearLayout holding them. bind takes a
 * root inflated elsewhere, finds the container and then the boxes checkBox1 to checkBox4 in that
 * order, and passes them to the private constructor. An absent ID makes bind throw a
 * NullPointerException naming it.
 */
package app.blur.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.bravono.blurmaster.R;

public final class ViewToggleBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox firstCheckBox;

  @NonNull
  public final AppCompatCheckBox fourthCheckBox;

  @NonNull
  public final AppCompatCheckBox secondCheckBox;

  @NonNull
  public final AppCompatCheckBox thirdCheckBox;

  /**
   * Resolved from R.id.amboViewToggleLayout; this can be rootView itself if the root carries that
   * ID, since findViewById also checks the view it is called on.
   */
  @NonNull
  public final LinearLayout viewToggleLayout;

  /**
   * Parameters run container first, then boxes one to four, matching bind's call; the field
   * assignments below use a different order, but each is by name, so nothing depends on it.
   */
  private ViewToggleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout viewToggleLayout, @NonNull AppCompatCheckBox firstCheckBox,
      @NonNull AppCompatCheckBox secondCheckBox, @NonNull AppCompatCheckBox thirdCheckBox,
      @NonNull AppCompatCheckBox fourthCheckBox) {
    this.rootView = rootView;
    this.firstCheckBox = firstCheckBox;
    this.fourthCheckBox = fourthCheckBox;
    this.secondCheckBox = secondCheckBox;
    this.thirdCheckBox = thirdCheckBox;
    this.viewToggleLayout = viewToggleLayout;
  }

  @NonNull
  public static ViewToggleBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID name.
    String missingId;
    // Each step names its ID before the lookup; a null result breaks out to the throw with that
    // name. A layout missing checkBox3 fails with that ID after checkBox1 and checkBox2 resolve.
    missingId: {
      missingId = "amboViewToggleLayout";
      LinearLayout viewToggleLayout = rootView.findViewById(R.id.amboViewToggleLayout);
      if (viewToggleLayout == null) {
        break missingId;
      }

      missingId = "checkBox1";
      AppCompatCheckBox firstCheckBox = rootView.findViewById(R.id.checkBox1);
      if (firstCheckBox == null) {
        break missingId;
      }

      missingId = "checkBox2";
      AppCompatCheckBox secondCheckBox = rootView.findViewById(R.id.checkBox2);
      if (secondCheckBox == null) {
        break missingId;
      }

      missingId = "checkBox3";
      AppCompatCheckBox thirdCheckBox = rootView.findViewById(R.id.checkBox3);
      if (thirdCheckBox == null) {
        break missingId;
      }

      missingId = "checkBox4";
      AppCompatCheckBox fourthCheckBox = rootView.findViewById(R.id.checkBox4);
      if (fourthCheckBox == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout and throws ClassCastException otherwise.
      return new ViewToggleBinding((LinearLayout) rootView, viewToggleLayout, firstCheckBox,
          secondCheckBox, thirdCheckBox, fourthCheckBox);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
