/*
 * Holds typed references to the views of the kera_act layout so callers can reach them without
 * calling findViewById themselves. An instance comes from inflate, which inflates
 * R.layout.kera_act and hands the root to bind, or from bind called directly on a view that is
 * already inflated. bind looks up each required id in a fixed order and wraps three included
 * sub-layouts in their own binding classes. It then either returns an instance with every field
 * set or throws a NullPointerException naming the first id it could not find.
 */
package app.blur.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.bravono.blurmaster.R;
import com.google.android.gms.ads.AdView;

public final class KeraActBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout CanvasContainer;

  @NonNull
  public final RelativeLayout blurLayout;

  @NonNull
  public final SeekBar blurSeekbar;

  @NonNull
  public final RelativeLayout canvasRootLayout;

  /**
   * Bindings for included layouts: each wraps the view found under the outer id and exposes that
   * include's children as its own fields.
   */
  @NonNull
  public final ResetDialogBinding keraTbrRsetDlg;

  @NonNull
  public final ToolbarActionsBinding keraTpTbr;

  @NonNull
  public final KeraViewToggleBinding keraViewToggleLayout;

  @NonNull
  public final LinearLayout layout830;

  @NonNull
  public final AppCompatCheckBox strokeCheckbox;

  @NonNull
  public final View strokeColorView;

  @NonNull
  public final LinearLayout strokeLayout;

  @NonNull
  public final SeekBar strokeSize;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * Looked up under R.id.view830, not an id called adView, so the layout must keep that id for
   * binding to succeed.
   */
  @NonNull
  public final AdView adView;

  @NonNull
  public final LinearLayout viewToggle;

  /**
   * Private, so bind is the only way to build an instance, and bind calls this only after every
   * lookup returned non-null.
   */
  private KeraActBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout CanvasContainer,
      @NonNull RelativeLayout blurLayout, @NonNull SeekBar blurSeekbar,
      @NonNull RelativeLayout canvasRootLayout, @NonNull ResetDialogBinding keraTbrRsetDlg,
      @NonNull ToolbarActionsBinding keraTpTbr, @NonNull KeraViewToggleBinding keraViewToggleLayout,
      @NonNull LinearLayout layout830, @NonNull AppCompatCheckBox strokeCheckbox,
      @NonNull View strokeColorView, @NonNull LinearLayout strokeLayout, @NonNull SeekBar strokeSize,
      @NonNull TextView textView4, @NonNull LinearLayout topLayout, @NonNull AdView adView,
      @NonNull LinearLayout viewToggle) {
    this.rootView = rootView;
    this.CanvasContainer = CanvasContainer;
    this.blurLayout = blurLayout;
    this.blurSeekbar = blurSeekbar;
    this.canvasRootLayout = canvasRootLayout;
    this.keraTbrRsetDlg = keraTbrRsetDlg;
    this.keraTpTbr = keraTpTbr;
    this.keraViewToggleLayout = keraViewToggleLayout;
    this.layout830 = layout830;
    this.strokeCheckbox = strokeCheckbox;
    this.strokeColorView = strokeColorView;
    this.strokeLayout = strokeLayout;
    this.strokeSize = strokeSize;
    this.textView4 = textView4;
    this.topLayout = topLayout;
    this.adView = adView;
    this.viewToggle = viewToggle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeraActBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no LayoutParams from a parent and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeraActBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here because the inflater returns the parent rather than the
    // layout root when attaching, and bind needs the root; the parent is used only to build
    // LayoutParams.
    View root = inflater.inflate(R.layout.kera_act, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeraActBinding bind(@NonNull View rootView) {
    // id holds the name of the lookup in progress, and break leaves the labeled block with that
    // name still set for the throw at the end. Example: if CanvasContainer and blurLayout are
    // found but blurSeekbar is not, the message ends in blurSeekbar and no later lookup runs.
    String id;
    missingId: {
      id = "CanvasContainer";
      FrameLayout CanvasContainer = rootView.findViewById(R.id.CanvasContainer);
      if (CanvasContainer == null) {
        break missingId;
      }

      id = "blurLayout";
      RelativeLayout blurLayout = rootView.findViewById(R.id.blurLayout);
      if (blurLayout == null) {
        break missingId;
      }

      id = "blurSeekbar";
      SeekBar blurSeekbar = rootView.findViewById(R.id.blurSeekbar);
      if (blurSeekbar == null) {
        break missingId;
      }

      id = "canvasRootLayout";
      RelativeLayout canvasRootLayout = rootView.findViewById(R.id.canvasRootLayout);
      if (canvasRootLayout == null) {
        break missingId;
      }

      id = "keraTbrRsetDlg";
      View keraTbrRsetDlg = rootView.findViewById(R.id.keraTbrRsetDlg);
      if (keraTbrRsetDlg == null) {
        break missingId;
      }
      // Binding the include here means a missing child inside it throws from
      // ResetDialogBinding.bind with that child's id, not keraTbrRsetDlg, and the outer lookups
      // that follow never run.
      ResetDialogBinding binding_keraTbrRsetDlg = ResetDialogBinding.bind(keraTbrRsetDlg);

      id = "keraTpTbr";
      View keraTpTbr = rootView.findViewById(R.id.keraTpTbr);
      if (keraTpTbr == null) {
        break missingId;
      }
      ToolbarActionsBinding binding_keraTpTbr = ToolbarActionsBinding.bind(keraTpTbr);

      id = "keraViewToggleLayout";
      View keraViewToggleLayout = rootView.findViewById(R.id.keraViewToggleLayout);
      if (keraViewToggleLayout == null) {
        break missingId;
      }
      KeraViewToggleBinding binding_keraViewToggleLayout = KeraViewToggleBinding.bind(keraViewToggleLayout);

      id = "layout830";
      LinearLayout layout830 = rootView.findViewById(R.id.layout830);
      if (layout830 == null) {
        break missingId;
      }

      id = "strokeCheckbox";
      AppCompatCheckBox strokeCheckbox = rootView.findViewById(R.id.strokeCheckbox);
      if (strokeCheckbox == null) {
        break missingId;
      }

      id = "strokeColorView";
      View strokeColorView = rootView.findViewById(R.id.strokeColorView);
      if (strokeColorView == null) {
        break missingId;
      }

      id = "strokeLayout";
      LinearLayout strokeLayout = rootView.findViewById(R.id.strokeLayout);
      if (strokeLayout == null) {
        break missingId;
      }

      id = "strokeSize";
      SeekBar strokeSize = rootView.findViewById(R.id.strokeSize);
      if (strokeSize == null) {
        break missingId;
      }

      id = "textView4";
      TextView textView4 = rootView.findViewById(R.id.textView4);
      if (textView4 == null) {
        break missingId;
      }

      id = "topLayout";
      LinearLayout topLayout = rootView.findViewById(R.id.topLayout);
      if (topLayout == null) {
        break missingId;
      }

      id = "view830";
      // The reported name is view830, the resource id, rather than the field name adView.
      AdView adView = rootView.findViewById(R.id.view830);
      if (adView == null) {
        break missingId;
      }

      id = "viewToggle";
      LinearLayout viewToggle = rootView.findViewById(R.id.viewToggle);
      if (viewToggle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded, so every constructor argument is
      // non-null; the cast still requires a RelativeLayout root.
      return new KeraActBinding((RelativeLayout) rootView, CanvasContainer, blurLayout, blurSeekbar,
          canvasRootLayout, binding_keraTbrRsetDlg, binding_keraTpTbr,
          binding_keraViewToggleLayout, layout830, strokeCheckbox, strokeColorView, strokeLayout,
          strokeSize, textView4, topLayout, adView, viewToggle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
