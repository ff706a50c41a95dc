/*
 * Binds the settings layout R.layout.set_act, exposing a checkbox, a layout7677 container and
 * eight theme entries, theme0 to theme7, each a RelativeLayout. inflate inflates the layout and
 * hands the root to bind. bind resolves every id in order and either returns a complete instance
 * or throws NullPointerException naming the first missing view. There are no nested bindings, so
 * every failure message comes from this class.
 */
package app.blur.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.bravono.blurmaster.R;

public final class SettingsActBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBoxEditorExit;

  @NonNull
  public final LinearLayout layout7677;

  /**
   * Eight separate fields, theme0 through theme7, each bound to the resource id with the same
   * digit, R.id.theme_0 through R.id.theme_7.
   */
  @NonNull
  public final RelativeLayout theme0;

  @NonNull
  public final RelativeLayout theme1;

  @NonNull
  public final RelativeLayout theme2;

  @NonNull
  public final RelativeLayout theme3;

  @NonNull
  public final RelativeLayout theme4;

  @NonNull
  public final RelativeLayout theme5;

  @NonNull
  public final RelativeLayout theme6;

  @NonNull
  public final RelativeLayout theme7;

  private SettingsActBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox checkBoxEditorExit, @NonNull LinearLayout layout7677,
      @NonNull RelativeLayout theme0, @NonNull RelativeLayout theme1,
      @NonNull RelativeLayout theme2, @NonNull RelativeLayout theme3, @NonNull RelativeLayout theme4,
      @NonNull RelativeLayout theme5, @NonNull RelativeLayout theme6,
      @NonNull RelativeLayout theme7) {
    this.rootView = rootView;
    this.checkBoxEditorExit = checkBoxEditorExit;
    this.layout7677 = layout7677;
    this.theme0 = theme0;
    this.theme1 = theme1;
    this.theme2 = theme2;
    this.theme3 = theme3;
    this.theme4 = theme4;
    this.theme5 = theme5;
    this.theme6 = theme6;
    this.theme7 = theme7;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsActBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent LayoutParams and stays detached until the caller
    // places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself, which bind needs,
    // instead of the parent.
    View root = inflater.inflate(R.layout.set_act, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsActBinding bind(@NonNull View rootView) {
    // id holds the name of the lookup in progress, and a null result breaks out with that name
    // kept for the message, so later lookups never run.
    String id;
    missingId: {
      id = "checkBoxEditorExit";
      AppCompatCheckBox checkBoxEditorExit = rootView.findViewById(R.id.checkBoxEditorExit);
      if (checkBoxEditorExit == null) {
        break missingId;
      }

      id = "layout7677";
      LinearLayout layout7677 = rootView.findViewById(R.id.layout7677);
      if (layout7677 == null) {
        break missingId;
      }

      id = "theme0";
      // The reported name drops the underscore of the resource id, so a missing theme_0 view gives
      // a message ending in theme0.
      RelativeLayout theme0 = rootView.findViewById(R.id.theme_0);
      if (theme0 == null) {
        break missingId;
      }

      id = "theme1";
      RelativeLayout theme1 = rootView.findViewById(R.id.theme_1);
      if (theme1 == null) {
        break missingId;
      }

      id = "theme2";
      RelativeLayout theme2 = rootView.findViewById(R.id.theme_2);
      if (theme2 == null) {
        break missingId;
      }

      id = "theme3";
      RelativeLayout theme3 = rootView.findViewById(R.id.theme_3);
      if (theme3 == null) {
        break missingId;
      }

      id = "theme4";
      RelativeLayout theme4 = rootView.findViewById(R.id.theme_4);
      if (theme4 == null) {
        break missingId;
      }

      id = "theme5";
      RelativeLayout theme5 = rootView.findViewById(R.id.theme_5);
      if (theme5 == null) {
        break missingId;
      }

      id = "theme6";
      RelativeLayout theme6 = rootView.findViewById(R.id.theme_6);
      if (theme6 == null) {
        break missingId;
      }

      id = "theme7";
      RelativeLayout theme7 = rootView.findViewById(R.id.theme_7);
      if (theme7 == null) {
        break missingId;
      }

      // All ten lookups succeeded to reach here; the cast requires the layout root to be a
      // LinearLayout.
      return new SettingsActBinding((LinearLayout) rootView, checkBoxEditorExit, layout7677, theme0,
          theme1, theme2, theme3, theme4, theme5, theme6, theme7);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
