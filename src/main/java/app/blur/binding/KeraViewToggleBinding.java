/*
 * Wraps the view toggle include, giving typed access to its two checkboxes and its container, and
 * is built only through bind on an already inflated view, such as the one KeraActBinding finds
 * under R.id.keraViewToggleLayout.
 */
package app.blur.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.bravono.blurmaster.R;

public final class KeraViewToggleBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBox1;

  @NonNull
  public final AppCompatCheckBox checkBox2;

  @NonNull
  public final LinearLayout keraViewToggleLayout;

  private KeraViewToggleBinding(@NonNull LinearLayout rootView, @NonNull AppCompatCheckBox checkBox1,
      @NonNull AppCompatCheckBox checkBox2,
      @NonNull LinearLayout keraViewToggleLayout) {
    this.rootView = rootView;
    this.checkBox1 = checkBox1;
    this.checkBox2 = checkBox2;
    this.keraViewToggleLayout = keraViewToggleLayout;
  }

  @NonNull
  public static KeraViewToggleBinding bind(@NonNull View rootView) {
    String id;
    missingId: {
      id = "checkBox1";
      AppCompatCheckBox checkBox1 = rootView.findViewById(R.id.checkBox1);
      if (checkBox1 == null) {
        break missingId;
      }

      id = "checkBox2";
      AppCompatCheckBox checkBox2 = rootView.findViewById(R.id.checkBox2);
      if (checkBox2 == null) {
        break missingId;
      }

      // When rootView is the view KeraActBinding found under this same id, this returns rootView
      // itself, because findViewById checks the view's own id before its children.
      id = "keraViewToggleLayout";
      LinearLayout keraViewToggleLayout = rootView.findViewById(R.id.keraViewToggleLayout);
      if (keraViewToggleLayout == null) {
        break missingId;
      }

      // The cast requires the include root to be a LinearLayout; otherwise ClassCastException is
      // thrown instead of the missing-id error.
      return new KeraViewToggleBinding((LinearLayout) rootView, checkBox1, checkBox2,
          keraViewToggleLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
