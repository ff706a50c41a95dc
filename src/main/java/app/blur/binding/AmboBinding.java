/*
 * Holds typed references to the views of the ambo layout, including four nested bindings for
 * sub-bars. inflate builds the view tree and hands it to bind. bind looks up each required view by
 * id in a fixed order and wraps each included sub-layout in its own binding class. The first view
 * not found stops the lookup and raises a NullPointerException naming its id, so a binding object
 * exists only when every view is present.
 */
package app.blur.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.bravono.blurmaster.R;
import com.bravono.blurmaster.utils.PreviewPanel;
import com.google.android.gms.ads.AdView;

/**
 * Holds references to the views of the {@code R.layout.ambo} layout.
 */
public final class AmboBinding {
  /**
   * The root of the inflated layout; it is private and reached through getRoot.
   */
  private final RelativeLayout rootView;

  public final FrameLayout canvasContainer;

  /**
   * Each of the four nested bindings wraps an included sub-layout and is built by that class's own
   * bind method.
   */
  public final BrushOffsetBinding brushOffsetBinding;

  public final UndoRedoBarBinding bottomToolbar;

  public final NavToolbarBinding navToolbar;

  public final TopToolbarBinding topToolbar;

  public final ViewToggleBinding viewToggleBar;

  public final RelativeLayout blurSeekBarLayout;

  public final SeekBar brushSeekBar;

  public final RelativeLayout canvasRootLayout;

  public final ImageView previewImage;

  public final RelativeLayout adContainer;

  public final PreviewPanel previewPanel;

  public final LinearLayout topLayout;

  public final LinearLayout topTools;

  public final AdView adView;

  public final LinearLayout viewToggle;

  private AmboBinding(RelativeLayout rootView, FrameLayout canvasContainer,
      BrushOffsetBinding brushOffsetBinding, UndoRedoBarBinding bottomToolbar,
      NavToolbarBinding navToolbar, TopToolbarBinding topToolbar,
      ViewToggleBinding viewToggleBar, RelativeLayout blurSeekBarLayout,
      SeekBar brushSeekBar, RelativeLayout canvasRootLayout,
      ImageView previewImage, RelativeLayout adContainer,
      PreviewPanel previewPanel, LinearLayout topLayout,
      LinearLayout topTools, AdView adView, LinearLayout viewToggle) {
    this.rootView = rootView;
    this.canvasContainer = canvasContainer;
    this.brushOffsetBinding = brushOffsetBinding;
    this.bottomToolbar = bottomToolbar;
    this.navToolbar = navToolbar;
    this.topToolbar = topToolbar;
    this.viewToggleBar = viewToggleBar;
    this.blurSeekBarLayout = blurSeekBarLayout;
    this.brushSeekBar = brushSeekBar;
    this.canvasRootLayout = canvasRootLayout;
    this.previewImage = previewImage;
    this.adContainer = adContainer;
    this.previewPanel = previewPanel;
    this.topLayout = topLayout;
    this.topTools = topTools;
    this.adView = adView;
    this.viewToggle = viewToggle;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static AmboBinding inflate(LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  public static AmboBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated with attachToRoot false and added by hand, so the returned
    // root is the layout's own view and not the parent. When attachToParent is true, parent must
    // not be null, or addView throws.
    View root = inflater.inflate(R.layout.ambo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AmboBinding bind(View rootView) {
    // Name of the view being looked up, reported if it is missing.
    String missingId;
    // A labeled block: each failed lookup breaks out to the throw below it, and success returns
    // from inside, so the throw is reached only when a view is missing. missingId is set before
    // each lookup, so it names the one that failed.
    missingId: {
      missingId = "CanvasContainer";
      FrameLayout canvasContainer = rootView.findViewById(R.id.CanvasContainer);
      if (canvasContainer == null) {
        break missingId;
      }

      missingId = "amboBrushOffsetLyt";
      View amboBrushOffsetLyt = rootView.findViewById(R.id.amboBrushOffsetLyt);
      if (amboBrushOffsetLyt == null) {
        break missingId;
      }
      // The included view is bound on its own, and BrushOffsetBinding finds the other views inside
      // it; its bind throws its own NullPointerException if one of them is missing.
      BrushOffsetBinding brushOffsetBinding = BrushOffsetBinding.bind(amboBrushOffsetLyt);

      missingId = "amboBtmTbr";
      View amboBtmTbr = rootView.findViewById(R.id.amboBtmTbr);
      if (amboBtmTbr == null) {
        break missingId;
      }
      UndoRedoBarBinding bottomToolbar = UndoRedoBarBinding.bind(amboBtmTbr);

      missingId = "amboNavToolbar";
      View amboNavToolbar = rootView.findViewById(R.id.amboNavToolbar);
      if (amboNavToolbar == null) {
        break missingId;
      }
      NavToolbarBinding navToolbar = NavToolbarBinding.bind(amboNavToolbar);

      missingId = "amboTpTbr";
      View amboTpTbr = rootView.findViewById(R.id.amboTpTbr);
      if (amboTpTbr == null) {
        break missingId;
      }
      TopToolbarBinding topToolbar = TopToolbarBinding.bind(amboTpTbr);

      missingId = "amboViewToggleLayout";
      View amboViewToggleLayout = rootView.findViewById(R.id.amboViewToggleLayout);
      if (amboViewToggleLayout == null) {
        break missingId;
      }
      ViewToggleBinding viewToggleBar = ViewToggleBinding.bind(amboViewToggleLayout);

      missingId = "blurSeekBarLayout";
      RelativeLayout blurSeekBarLayout =
          rootView.findViewById(R.id.blurSeekBarLayout);
      if (blurSeekBarLayout == null) {
        break missingId;
      }

      missingId = "brushSeekBar";
      SeekBar brushSeekBar = rootView.findViewById(R.id.brushSeekBar);
      if (brushSeekBar == null) {
        break missingId;
      }

      missingId = "canvasRootLayout";
      RelativeLayout canvasRootLayout =
          rootView.findViewById(R.id.canvasRootLayout);
      if (canvasRootLayout == null) {
        break missingId;
      }

      // Here the field names differ from the ids: imageView3 becomes previewImage, layout830
      // becomes adContainer and view830 becomes adView.
      missingId = "imageView3";
      ImageView previewImage = rootView.findViewById(R.id.imageView3);
      if (previewImage == null) {
        break missingId;
      }

      missingId = "layout830";
      RelativeLayout adContainer = rootView.findViewById(R.id.layout830);
      if (adContainer == null) {
        break missingId;
      }

      missingId = "myPreviewPanel";
      PreviewPanel previewPanel = rootView.findViewById(R.id.myPreviewPanel);
      if (previewPanel == null) {
        break missingId;
      }

      missingId = "topLayout";
      LinearLayout topLayout = rootView.findViewById(R.id.topLayout);
      if (topLayout == null) {
        break missingId;
      }

      missingId = "topTools";
      LinearLayout topTools = rootView.findViewById(R.id.topTools);
      if (topTools == null) {
        break missingId;
      }

      missingId = "view830";
      AdView adView = rootView.findViewById(R.id.view830);
      if (adView == null) {
        break missingId;
      }

      missingId = "viewToggle";
      LinearLayout viewToggle = rootView.findViewById(R.id.viewToggle);
      if (viewToggle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a view of any other type throws
      // ClassCastException, even after every lookup has succeeded.
      return new AmboBinding((RelativeLayout) rootView, canvasContainer, brushOffsetBinding,
          bottomToolbar, navToolbar, topToolbar, viewToggleBar, blurSeekBarLayout, brushSeekBar,
          canvasRootLayout, previewImage, adContainer, previewPanel, topLayout, topTools, adView,
          viewToggle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
