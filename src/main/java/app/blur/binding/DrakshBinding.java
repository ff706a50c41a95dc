/*
 * Binds the views of the draksh layout into one object of final typed fields. The root is a
 * RelativeLayout holding ten TextViews, several images, a seek bar, a check box, a RecyclerView,
 * an AdView and a nested adjust panel. Callers either inflate the layout through inflate, which
 * then calls bind, or pass an already inflated root to bind directly. bind looks up each view in a
 * fixed order and hands the adjust panel to AdjustBinding.bind. It throws as soon as any required
 * view is absent, so every field of a returned binding refers to a view that was found.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.bravono.blurmaster.R;
import com.bravono.blurmaster.utils.FrameMaskView;
import com.bravono.blurmaster.utils.ZoomFrameLayout;
import com.google.android.gms.ads.AdView;

public final class DrakshBinding {
   @NonNull
   public final TextView actionAdjust;

   @NonNull
   public final TextView actionBg;

   @NonNull
   public final TextView actionBlur;

   @NonNull
   public final TextView actionChangePhoto;

   @NonNull
   public final TextView actionPips;

   @NonNull
   public final TextView actionSave;

   @NonNull
   public final TextView actionSettings;

   @NonNull
   public final TextView actionShare;

   @NonNull
   public final TextView actionStk;

   @NonNull
   public final TextView actionText;

   @NonNull
   public final AdView adView;

   @NonNull
   public final AdjustBinding adjustPanel;

   @NonNull
   public final ImageView backgroundImage;

   @NonNull
   public final SeekBar blurSeekBar;

   @NonNull
   public final AppCompatCheckBox borderCheckBox;

   @NonNull
   public final LinearLayout bottomTool;

   @NonNull
   public final RelativeLayout coconutLayout;

   @NonNull
   public final RecyclerView coconutRecycler;

   @NonNull
   public final ImageView frameImage;

   @NonNull
   public final FrameMaskView frameMask;

   @NonNull
   public final ImageView hintImage;

   @NonNull
   public final LinearLayout infoLayout;

   @NonNull
   public final RelativeLayout mainLayout;

   @NonNull
   public final ImageView mainImage;

   @NonNull
   public final ZoomFrameLayout pipLayout;

   @NonNull
   public final FrameLayout rootPipLayout;

   @NonNull
   public final LinearLayout topTools;

   @NonNull
   private final RelativeLayout root;

   /**
    * Parameter order differs from the field declaration order, and ten parameters share the
    * TextView type. A swapped argument in bind would still compile, so bind must pass them in
    * exactly this order.
    */
   private DrakshBinding(@NonNull RelativeLayout root, @NonNull TextView actionAdjust,
       @NonNull TextView actionBg, @NonNull TextView actionBlur,
       @NonNull TextView actionChangePhoto, @NonNull TextView actionPips,
       @NonNull TextView actionSave, @NonNull TextView actionSettings,
       @NonNull TextView actionShare, @NonNull TextView actionStk, @NonNull TextView actionText,
       @NonNull ImageView backgroundImage, @NonNull SeekBar blurSeekBar,
       @NonNull AppCompatCheckBox borderCheckBox, @NonNull LinearLayout bottomTool,
       @NonNull RelativeLayout coconutLayout, @NonNull RecyclerView coconutRecycler,
       @NonNull AdjustBinding adjustPanel, @NonNull ImageView frameImage,
       @NonNull FrameMaskView frameMask, @NonNull ImageView hintImage,
       @NonNull LinearLayout infoLayout, @NonNull RelativeLayout mainLayout,
       @NonNull ImageView mainImage, @NonNull ZoomFrameLayout pipLayout,
       @NonNull FrameLayout rootPipLayout, @NonNull LinearLayout topTools, @NonNull AdView adView) {
     this.root = root;
     this.actionAdjust = actionAdjust;
     this.actionBg = actionBg;
     this.actionBlur = actionBlur;
     this.actionChangePhoto = actionChangePhoto;
     this.actionPips = actionPips;
     this.actionSave = actionSave;
     this.actionSettings = actionSettings;
     this.actionShare = actionShare;
     this.actionStk = actionStk;
     this.actionText = actionText;
     this.backgroundImage = backgroundImage;
     this.blurSeekBar = blurSeekBar;
     this.borderCheckBox = borderCheckBox;
     this.bottomTool = bottomTool;
     this.coconutLayout = coconutLayout;
     this.coconutRecycler = coconutRecycler;
     this.adjustPanel = adjustPanel;
     this.frameImage = frameImage;
     this.frameMask = frameMask;
     this.hintImage = hintImage;
     this.infoLayout = infoLayout;
     this.mainLayout = mainLayout;
     this.mainImage = mainImage;
     this.pipLayout = pipLayout;
     this.rootPipLayout = rootPipLayout;
     this.topTools = topTools;
     this.adView = adView;
   }

   /**
    * Returns the same view bind received, already cast to RelativeLayout.
    */
   @NonNull
   public RelativeLayout getRoot() {
     return root;
   }

   /**
    * With no parent the inflated root is not added to any container. The caller must attach
    * getRoot() itself.
    */
   @NonNull
   public static DrakshBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * Inflation always passes false for attaching, so LayoutInflater uses parent only to build
    * layout params. The view is then added here by hand. That step needs a non-null parent
    * whenever attachToParent is true, or addView throws a NullPointerException.
    */
   @NonNull
   public static DrakshBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(R.layout.draksh, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * Looks up every view inside rootView in a fixed order, and the first lookup that returns null
    * ends the search. If both actionBg and bgImg were absent, the error would name only actionBg.
    */
   @NonNull
   public static DrakshBinding bind(@NonNull View rootView) {
     // Each lookup records its view name first, so a failed lookup can report it.
     String missingId;
     // Failures leave the labeled block by break and fall through to the throw after it. They
     // carry the name set just before the failed lookup.
     missingId: {
       missingId = "actionAdjust";
       TextView actionAdjust = rootView.findViewById(R.id.actionAdjust);
       if (actionAdjust == null) {
         break missingId;
       }

       missingId = "actionBg";
       // The reported name is this string, not the R.id name. Here the lookup uses action_bg, but
       // a failure reports actionBg, and the same holds for actionPips, actionStk and actionText.
       TextView actionBg = rootView.findViewById(R.id.action_bg);
       if (actionBg == null) {
         break missingId;
       }

       missingId = "actionBlur";
       TextView actionBlur = rootView.findViewById(R.id.actionBlur);
       if (actionBlur == null) {
         break missingId;
       }

       missingId = "actionChangePhoto";
       TextView actionChangePhoto = rootView.findViewById(R.id.actionChangePhoto);
       if (actionChangePhoto == null) {
         break missingId;
       }

       missingId = "actionPips";
       TextView actionPips = rootView.findViewById(R.id.action_pips);
       if (actionPips == null) {
         break missingId;
       }

       missingId = "actionSave";
       TextView actionSave = rootView.findViewById(R.id.actionSave);
       if (actionSave == null) {
         break missingId;
       }

       missingId = "actionSettings";
       TextView actionSettings = rootView.findViewById(R.id.actionSettings);
       if (actionSettings == null) {
         break missingId;
       }

       missingId = "actionShare";
       TextView actionShare = rootView.findViewById(R.id.actionShare);
       if (actionShare == null) {
         break missingId;
       }

       missingId = "actionStk";
       TextView actionStk = rootView.findViewById(R.id.action_stk);
       if (actionStk == null) {
         break missingId;
       }

       missingId = "actionText";
       TextView actionText = rootView.findViewById(R.id.action_text);
       if (actionText == null) {
         break missingId;
       }

       // Field names and reported names also part ways here: backgroundImage is looked up and
       // reported as bgImg.
       missingId = "bgImg";
       ImageView backgroundImage = rootView.findViewById(R.id.bgImg);
       if (backgroundImage == null) {
         break missingId;
       }

       missingId = "blurSeekbar";
       SeekBar blurSeekBar = rootView.findViewById(R.id.blurSeekbar);
       if (blurSeekBar == null) {
         break missingId;
       }

       missingId = "borderCheckbox";
       AppCompatCheckBox borderCheckBox = rootView.findViewById(R.id.borderCheckbox);
       if (borderCheckBox == null) {
         break missingId;
       }

       missingId = "bottomTool";
       LinearLayout bottomTool = rootView.findViewById(R.id.bottomTool);
       if (bottomTool == null) {
         break missingId;
       }

       missingId = "coconutLayout";
       RelativeLayout coconutLayout = rootView.findViewById(R.id.coconutLayout);
       if (coconutLayout == null) {
         break missingId;
       }

       missingId = "coconutRc";
       RecyclerView coconutRecycler = rootView.findViewById(R.id.coconutRc);
       if (coconutRecycler == null) {
         break missingId;
       }

       // The adjust panel is first checked here as a plain View, then handed to
       // AdjustBinding.bind. That method runs its own lookups inside the panel and throws its own
       // NullPointerException. The exception is not caught here, so its message names the missing
       // panel child rather than an ID of this layout.
       missingId = "drakshAdjustLayout";
       View drakshAdjustLayout = rootView.findViewById(R.id.drakshAdjustLayout);
       if (drakshAdjustLayout == null) {
         break missingId;
       }
       // AdjustBinding.bind casts this view to LinearLayout, so the drakshAdjustLayout element
       // must be a LinearLayout in this layout.
       AdjustBinding adjustPanel = AdjustBinding.bind(drakshAdjustLayout);

       missingId = "frameImg";
       ImageView frameImage = rootView.findViewById(R.id.frameImg);
       if (frameImage == null) {
         break missingId;
       }

       missingId = "frmMask";
       FrameMaskView frameMask = rootView.findViewById(R.id.frmMask);
       if (frameMask == null) {
         break missingId;
       }

       missingId = "hintImg";
       ImageView hintImage = rootView.findViewById(R.id.hintImg);
       if (hintImage == null) {
         break missingId;
       }

       missingId = "layout12";
       LinearLayout infoLayout = rootView.findViewById(R.id.layout12);
       if (infoLayout == null) {
         break missingId;
       }

       // layout830 must be a RelativeLayout in this layout. The assignment target sets the type
       // findViewById returns, and a different element type fails with a ClassCastException here,
       // not with the missing-view error.
       missingId = "layout830";
       RelativeLayout mainLayout = rootView.findViewById(R.id.layout830);
       if (mainLayout == null) {
         break missingId;
       }

       missingId = "mainImg";
       ImageView mainImage = rootView.findViewById(R.id.mainImg);
       if (mainImage == null) {
         break missingId;
       }

       missingId = "pipLayout";
       ZoomFrameLayout pipLayout = rootView.findViewById(R.id.pipLayout);
       if (pipLayout == null) {
         break missingId;
       }

       missingId = "rootPipLayout";
       FrameLayout rootPipLayout = rootView.findViewById(R.id.rootPipLayout);
       if (rootPipLayout == null) {
         break missingId;
       }

       missingId = "topTool";
       LinearLayout topTools = rootView.findViewById(R.id.topTool);
       if (topTools == null) {
         break missingId;
       }

       // The view830 element must be an AdView for the same reason.
       missingId = "view830";
       AdView adView = rootView.findViewById(R.id.view830);
       if (adView == null) {
         break missingId;
       }

       // The root view itself must be a RelativeLayout for this cast to succeed.
       return new DrakshBinding((RelativeLayout) rootView, actionAdjust, actionBg, actionBlur,
           actionChangePhoto, actionPips, actionSave, actionSettings, actionShare, actionStk,
           actionText, backgroundImage, blurSeekBar, borderCheckBox, bottomTool, coconutLayout,
           coconutRecycler, adjustPanel, frameImage, frameMask, hintImage, infoLayout, mainLayout,
           mainImage, pipLayout, rootPipLayout, topTools, adView);
     }
     // Reached only through a break, so missingId always holds the name of the lookup that failed.
     // An example message is "Missing required view with ID: coconutRc".
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
