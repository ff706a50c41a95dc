/*
 * Binds the santara layout, inflated from R.layout.santara, to typed references for the canvas
 * area, blur controls, a border checkbox, a horizontally scrolling mask strip, a progress layout,
 * a toolbar include and an AdView. inflate inflates the layout and delegates to bind; bind can
 * also be called on a view inflated elsewhere. Lookups run in a fixed order, and the first missing
 * id stops binding with a NullPointerException naming it, so a returned instance has every field
 * set. The toolbar include is passed to SantaraToolbarBinding.bind, whose failures carry the inner
 * id.
 */
package app.blur.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.bravono.blurmaster.R;
import com.google.android.gms.ads.AdView;

public final class SantaraActBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout CanvasContainer;

  /**
   * Here blurLayout is a LinearLayout, while KeraActBinding binds a RelativeLayout under the same
   * id; the two classes read different layout files and are not interchangeable.
   */
  @NonNull
  public final LinearLayout blurLayout;

  @NonNull
  public final SeekBar blurSeekbar;

  @NonNull
  public final RelativeLayout canvasRootLayout;

  @NonNull
  public final AppCompatCheckBox checkboxBorder;

  @NonNull
  public final LinearLayout layout830;

  /**
   * maskContainer and maskContainerRoot are looked up by separate ids; bind does not check how
   * they are nested.
   */
  @NonNull
  public final LinearLayout maskContainer;

  @NonNull
  public final HorizontalScrollView maskContainerRoot;

  @NonNull
  public final LinearLayout progress;

  @NonNull
  public final SantaraToolbarBinding santaraTpTbr;

  /**
   * Bound from R.id.view830, the same id the kera layout uses for its AdView.
   */
  @NonNull
  public final AdView adView;

  private SantaraActBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout CanvasContainer, @NonNull LinearLayout blurLayout,
      @NonNull SeekBar blurSeekbar, @NonNull RelativeLayout canvasRootLayout,
      @NonNull AppCompatCheckBox checkboxBorder, @NonNull LinearLayout layout830,
      @NonNull LinearLayout maskContainer, @NonNull HorizontalScrollView maskContainerRoot,
      @NonNull LinearLayout progress, @NonNull SantaraToolbarBinding santaraTpTbr,
      @NonNull AdView adView) {
    this.rootView = rootView;
    this.CanvasContainer = CanvasContainer;
    this.blurLayout = blurLayout;
    this.blurSeekbar = blurSeekbar;
    this.canvasRootLayout = canvasRootLayout;
    this.checkboxBorder = checkboxBorder;
    this.layout830 = layout830;
    this.maskContainer = maskContainer;
    this.maskContainerRoot = maskContainerRoot;
    this.progress = progress;
    this.santaraTpTbr = santaraTpTbr;
    this.adView = adView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SantaraActBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created without parent LayoutParams and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SantaraActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, which bind needs;
    // attaching is done below and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.santara, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SantaraActBinding bind(@NonNull View rootView) {
    // Example: with every view present except maskContainerRoot, the first seven lookups succeed,
    // break leaves with id set to maskContainerRoot, and the method throws before the toolbar is
    // bound.
    String id;
    missingId: {
      id = "CanvasContainer";
      FrameLayout CanvasContainer = rootView.findViewById(R.id.CanvasContainer);
      if (CanvasContainer == null) {
        break missingId;
      }

      id = "blurLayout";
      LinearLayout blurLayout = rootView.findViewById(R.id.blurLayout);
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

      id = "checkboxBorder";
      AppCompatCheckBox checkboxBorder = rootView.findViewById(R.id.checkboxBorder);
      if (checkboxBorder == null) {
        break missingId;
      }

      id = "layout830";
      LinearLayout layout830 = rootView.findViewById(R.id.layout830);
      if (layout830 == null) {
        break missingId;
      }

      id = "maskContainer";
      LinearLayout maskContainer = rootView.findViewById(R.id.maskContainer);
      if (maskContainer == null) {
        break missingId;
      }

      id = "maskContainerRoot";
      HorizontalScrollView maskContainerRoot = rootView.findViewById(R.id.maskContainerRoot);
      if (maskContainerRoot == null) {
        break missingId;
      }

      id = "progress";
      LinearLayout progress = rootView.findViewById(R.id.progress);
      if (progress == null) {
        break missingId;
      }

      id = "santaraTpTbr";
      View santaraTpTbr = rootView.findViewById(R.id.santaraTpTbr);
      if (santaraTpTbr == null) {
        break missingId;
      }
      // The nested bind runs before view830 is checked, so a missing toolbar child is reported
      // ahead of a missing AdView.
      SantaraToolbarBinding binding_santaraTpTbr = SantaraToolbarBinding.bind(santaraTpTbr);

      id = "view830";
      AdView adView = rootView.findViewById(R.id.view830);
      if (adView == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeeded; the cast then requires a RelativeLayout
      // root.
      return new SantaraActBinding((RelativeLayout) rootView, CanvasContainer, blurLayout,
          blurSeekbar, canvasRootLayout, checkboxBorder, layout830, maskContainer,
          maskContainerRoot, progress, binding_santaraTpTbr, adView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
