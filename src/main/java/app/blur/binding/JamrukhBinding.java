/*
 * Binds the views of the jamrukh layout into final typed fields, including five nested bindings.
 * Each nested binding is built by handing a found container view to another binding's bind method.
 * inflate inflates the layout and passes its root to bind. bind looks up each view under the root
 * in a fixed order and delegates each container as soon as it is found. It throws a
 * NullPointerException naming the first missing ID, and the root must be a RelativeLayout for the
 * final cast.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bravono.blurmaster.R;
import com.bravono.blurmaster.utils.PreviewPanel;
import com.google.android.gms.ads.AdView;

public final class JamrukhBinding {
   @NonNull
   public final AdView adView;

   @NonNull
   public final UndoRedoBarBinding bottomToolbar;

   @NonNull
   public final FrameLayout canvasContainer;

   @NonNull
   public final RelativeLayout canvasRootLayout;

   @NonNull
   public final RelativeLayout blurSeekBarLayout;

   @NonNull
   public final BrushOffsetBinding brushOffset;

   @NonNull
   public final SeekBar brushSeekBar;

   @NonNull
   public final ImageView imageView;

   @NonNull
   public final LinearLayout mainLayout;

   @NonNull
   public final NavToolbarBinding navToolbar;

   @NonNull
   public final PreviewPanel previewPanel;

   @NonNull
   public final TopToolbarBinding topToolbar;

   @NonNull
   public final LinearLayout topLayout;

   @NonNull
   public final LinearLayout topTools;

   @NonNull
   private final RelativeLayout root;

   @NonNull
   public final ViewToggleBinding viewToggleBar;

   @NonNull
   public final LinearLayout viewToggleLayout;

   /**
    * Parameter order differs from field order. Several parameters share types (two
    * RelativeLayouts, four LinearLayouts), so bind must pass them in exactly this order, or the
    * wrong view lands in a field without a compile error.
    */
   private JamrukhBinding(@NonNull RelativeLayout root, @NonNull FrameLayout canvasContainer,
       @NonNull BrushOffsetBinding brushOffset, @NonNull UndoRedoBarBinding bottomToolbar,
       @NonNull NavToolbarBinding navToolbar, @NonNull TopToolbarBinding topToolbar,
       @NonNull ViewToggleBinding viewToggleBar, @NonNull RelativeLayout blurSeekBarLayout,
       @NonNull SeekBar brushSeekBar, @NonNull RelativeLayout canvasRootLayout,
       @NonNull ImageView imageView, @NonNull LinearLayout mainLayout,
       @NonNull PreviewPanel previewPanel, @NonNull LinearLayout topLayout,
       @NonNull LinearLayout topTools, @NonNull AdView adView, @NonNull LinearLayout viewToggleLayout
       ) {
     this.root = root;
     this.canvasContainer = canvasContainer;
     this.brushOffset = brushOffset;
     this.bottomToolbar = bottomToolbar;
     this.navToolbar = navToolbar;
     this.topToolbar = topToolbar;
     this.viewToggleBar = viewToggleBar;
     this.blurSeekBarLayout = blurSeekBarLayout;
     this.brushSeekBar = brushSeekBar;
     this.canvasRootLayout = canvasRootLayout;
     this.imageView = imageView;
     this.mainLayout = mainLayout;
     this.previewPanel = previewPanel;
     this.topLayout = topLayout;
     this.topTools = topTools;
     this.adView = adView;
     this.viewToggleLayout = viewToggleLayout;
   }

   @NonNull
   public RelativeLayout getRoot() {
     return root;
   }

   /**
    * Inflates without a parent, so the caller must add getRoot() to a view tree itself.
    */
   @NonNull
   public static JamrukhBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * The parent, when given, only supplies layout params because inflation passes false. The
    * addView below attaches by hand and needs a non-null parent when attachToParent is true.
    */
   @NonNull
   public static JamrukhBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(R.layout.jamrukh, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static JamrukhBinding bind(@NonNull View rootView) {
     // Each lookup records its view name first, so a failed lookup can report it.
     String missingId;
     // Any break jumps past the constructor to the throw, with missingId naming the lookup that
     // failed.
     missingId: {
       missingId = "CanvasContainer";
       FrameLayout canvasContainer = rootView.findViewById(R.id.CanvasContainer);
       if (canvasContainer == null) {
         break missingId;
       }

       // Nested sections are checked as plain Views first, so a missing container is reported
       // under this layout's ID, such as amboBrushOffsetLyt. Anything that goes wrong inside the
       // nested binding is left to BrushOffsetBinding.bind and is not caught here.
       missingId = "amboBrushOffsetLyt";
       View amboBrushOffsetLyt = rootView.findViewById(R.id.amboBrushOffsetLyt);
       if (amboBrushOffsetLyt == null) {
         break missingId;
       }
       // Nested binds run in the middle of this sequence. Anything they throw surfaces before any
       // later lookup, such as blurSeekBarLayout, is attempted.
       BrushOffsetBinding brushOffset = BrushOffsetBinding.bind(amboBrushOffsetLyt);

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
       // This nested binding and viewToggleLayout further down use separate IDs,
       // amboViewToggleLayout and viewToggle, so they are distinct lookups.
       ViewToggleBinding viewToggleBar = ViewToggleBinding.bind(amboViewToggleLayout);

       missingId = "blurSeekBarLayout";
       RelativeLayout blurSeekBarLayout = rootView.findViewById(R.id.blurSeekBarLayout);
       if (blurSeekBarLayout == null) {
         break missingId;
       }

       missingId = "brushSeekBar";
       SeekBar brushSeekBar = rootView.findViewById(R.id.brushSeekBar);
       if (brushSeekBar == null) {
         break missingId;
       }

       missingId = "canvasRootLayout";
       RelativeLayout canvasRootLayout = rootView.findViewById(R.id.canvasRootLayout);
       if (canvasRootLayout == null) {
         break missingId;
       }

       // The field name imageView and the reported name imageView3 differ. The message always uses
       // the string set here.
       missingId = "imageView3";
       ImageView imageView = rootView.findViewById(R.id.imageView3);
       if (imageView == null) {
         break missingId;
       }

       // layout830 and view830 must be a LinearLayout and an AdView in this layout. A different
       // element type fails the assignment with a ClassCastException rather than the missing-view
       // error.
       missingId = "layout830";
       LinearLayout mainLayout = rootView.findViewById(R.id.layout830);
       if (mainLayout == null) {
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
       LinearLayout viewToggleLayout = rootView.findViewById(R.id.viewToggle);
       if (viewToggleLayout == null) {
         break missingId;
       }

       // rootView must be a RelativeLayout, or this cast throws ClassCastException after all
       // lookups have succeeded.
       return new JamrukhBinding((RelativeLayout) rootView, canvasContainer, brushOffset,
           bottomToolbar, navToolbar, topToolbar, viewToggleBar, blurSeekBarLayout, brushSeekBar,
           canvasRootLayout, imageView, mainLayout, previewPanel, topLayout, topTools, adView,
           viewToggleLayout);
     }
     // A layout lacking myPreviewPanel gives "Missing required view with ID: myPreviewPanel", and
     // no later view is looked up.
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
