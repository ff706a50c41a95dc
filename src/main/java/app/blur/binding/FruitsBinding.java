/*
 * Binds the views of the fruits layout into final typed fields. The root is a RelativeLayout
 * holding eight LinearLayouts, nine ImageViews and one RecyclerView. inflate inflates the layout
 * and passes its root to bind, and bind can also be called on a root inflated elsewhere. bind
 * looks up all eighteen views in a fixed order. It either returns a filled binding or throws a
 * NullPointerException naming the first ID it could not find.
 */
package app.blur.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bravono.blurmaster.R;

/**
 * Every public field is final and set once by the private constructor. Instances come only from
 * bind or inflate.
 */
public final class FruitsBinding {
   @NonNull
   public final ImageView autoBlurImageView;

   @NonNull
   public final RecyclerView adsRecycler;

   @NonNull
   public final ImageView blurImageView;

   @NonNull
   public final ImageView cutterImageView;

   @NonNull
   public final ImageView eraseBlurImageView;

   @NonNull
   public final ImageView galleryImageView;

   @NonNull
   public final ImageView headerImage;

   @NonNull
   public final LinearLayout layoutAutoBlur;

   @NonNull
   public final LinearLayout layoutBlur;

   @NonNull
   public final LinearLayout layoutCutter;

   @NonNull
   public final LinearLayout layoutEraseBlur;

   @NonNull
   public final LinearLayout layoutGallery;

   @NonNull
   public final LinearLayout layoutMore;

   @NonNull
   public final LinearLayout layoutPipBlur;

   @NonNull
   public final LinearLayout layoutShapeBlur;

   @NonNull
   public final ImageView moreImageView;

   @NonNull
   public final ImageView pipBlurImageView;

   @NonNull
   public final ImageView shapeBlurImageView;

   @NonNull
   private final RelativeLayout root;

   /**
    * Nine ImageView and eight LinearLayout parameters share types, so bind must pass arguments in
    * this exact order. A swap would compile but bind the wrong view to a field. adsRecycler sits
    * fourth here, unlike its place among the fields.
    */
   private FruitsBinding(@NonNull RelativeLayout root, @NonNull ImageView autoBlurImageView,
       @NonNull ImageView blurImageView, @NonNull ImageView cutterImageView,
       @NonNull RecyclerView adsRecycler, @NonNull ImageView eraseBlurImageView,
       @NonNull ImageView galleryImageView, @NonNull ImageView headerImage,
       @NonNull LinearLayout layoutAutoBlur, @NonNull LinearLayout layoutBlur,
       @NonNull LinearLayout layoutCutter, @NonNull LinearLayout layoutEraseBlur,
       @NonNull LinearLayout layoutGallery, @NonNull LinearLayout layoutMore,
       @NonNull LinearLayout layoutPipBlur, @NonNull LinearLayout layoutShapeBlur,
       @NonNull ImageView moreImageView, @NonNull ImageView pipBlurImageView,
       @NonNull ImageView shapeBlurImageView) {
     this.root = root;
     this.autoBlurImageView = autoBlurImageView;
     this.blurImageView = blurImageView;
     this.cutterImageView = cutterImageView;
     this.adsRecycler = adsRecycler;
     this.eraseBlurImageView = eraseBlurImageView;
     this.galleryImageView = galleryImageView;
     this.headerImage = headerImage;
     this.layoutAutoBlur = layoutAutoBlur;
     this.layoutBlur = layoutBlur;
     this.layoutCutter = layoutCutter;
     this.layoutEraseBlur = layoutEraseBlur;
     this.layoutGallery = layoutGallery;
     this.layoutMore = layoutMore;
     this.layoutPipBlur = layoutPipBlur;
     this.layoutShapeBlur = layoutShapeBlur;
     this.moreImageView = moreImageView;
     this.pipBlurImageView = pipBlurImageView;
     this.shapeBlurImageView = shapeBlurImageView;
   }

   /**
    * Returns the view given to bind, cast to RelativeLayout.
    */
   @NonNull
   public RelativeLayout getRoot() {
     return root;
   }

   /**
    * Uses no parent and no attachment, so the returned root is not in any view tree until the
    * caller adds it.
    */
   @NonNull
   public static FruitsBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * Inflation is done with attachToRoot false even when attaching, so the parent only supplies
    * layout params. The manual addView that follows needs a non-null parent when attachToParent is
    * true.
    */
   @NonNull
   public static FruitsBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(R.layout.fruits, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * Each lookup searches rootView and its descendants by ID. A null result ends binding at once,
    * so later views are never looked up and the error names only the first gap.
    */
   @NonNull
   public static FruitsBinding bind(@NonNull View rootView) {
     // Each lookup records its view name first, so a failed lookup can report it.
     String missingId;
     // A break from this labeled block skips the constructor call and lands on the throw.
     // missingId is still set to the name of the failed lookup.
     missingId: {
       missingId = "autoBlurImageView";
       ImageView autoBlurImageView = rootView.findViewById(R.id.autoBlurImageView);
       if (autoBlurImageView == null) {
         break missingId;
       }

       missingId = "blurImageView";
       ImageView blurImageView = rootView.findViewById(R.id.blurImageView);
       if (blurImageView == null) {
         break missingId;
       }

       missingId = "cutterImageView";
       ImageView cutterImageView = rootView.findViewById(R.id.cutterImageView);
       if (cutterImageView == null) {
         break missingId;
       }

       // The reported name ditAdsRc is the ID, not the field name adsRecycler. Search the layout
       // for the ID when this error appears.
       missingId = "ditAdsRc";
       RecyclerView adsRecycler = rootView.findViewById(R.id.ditAdsRc);
       if (adsRecycler == null) {
         break missingId;
       }

       missingId = "eraseBlurImageView";
       ImageView eraseBlurImageView = rootView.findViewById(R.id.eraseBlurImageView);
       if (eraseBlurImageView == null) {
         break missingId;
       }

       missingId = "galleryImageView";
       ImageView galleryImageView = rootView.findViewById(R.id.galleryImageView);
       if (galleryImageView == null) {
         break missingId;
       }

       // Likewise, headerImage is found and reported as headerImg.
       missingId = "headerImg";
       ImageView headerImage = rootView.findViewById(R.id.headerImg);
       if (headerImage == null) {
         break missingId;
       }

       missingId = "layoutAutoBlur";
       LinearLayout layoutAutoBlur = rootView.findViewById(R.id.layoutAutoBlur);
       if (layoutAutoBlur == null) {
         break missingId;
       }

       missingId = "layoutBlur";
       LinearLayout layoutBlur = rootView.findViewById(R.id.layoutBlur);
       if (layoutBlur == null) {
         break missingId;
       }

       missingId = "layoutCutter";
       LinearLayout layoutCutter = rootView.findViewById(R.id.layoutCutter);
       if (layoutCutter == null) {
         break missingId;
       }

       missingId = "layoutEraseBlur";
       LinearLayout layoutEraseBlur = rootView.findViewById(R.id.layoutEraseBlur);
       if (layoutEraseBlur == null) {
         break missingId;
       }

       missingId = "layoutGallery";
       LinearLayout layoutGallery = rootView.findViewById(R.id.layoutGallery);
       if (layoutGallery == null) {
         break missingId;
       }

       missingId = "layoutMore";
       LinearLayout layoutMore = rootView.findViewById(R.id.layoutMore);
       if (layoutMore == null) {
         break missingId;
       }

       missingId = "layoutPipBlur";
       LinearLayout layoutPipBlur = rootView.findViewById(R.id.layoutPipBlur);
       if (layoutPipBlur == null) {
         break missingId;
       }

       missingId = "layoutShapeBlur";
       LinearLayout layoutShapeBlur = rootView.findViewById(R.id.layoutShapeBlur);
       if (layoutShapeBlur == null) {
         break missingId;
       }

       missingId = "moreImageView";
       ImageView moreImageView = rootView.findViewById(R.id.moreImageView);
       if (moreImageView == null) {
         break missingId;
       }

       missingId = "pipBlurImageView";
       ImageView pipBlurImageView = rootView.findViewById(R.id.pipBlurImageView);
       if (pipBlurImageView == null) {
         break missingId;
       }

       missingId = "shapeBlurImageView";
       ImageView shapeBlurImageView = rootView.findViewById(R.id.shapeBlurImageView);
       if (shapeBlurImageView == null) {
         break missingId;
       }

       // The cast requires the layout root to be a RelativeLayout. Any other type throws
       // ClassCastException here instead of the missing-view error.
       return new FruitsBinding((RelativeLayout) rootView, autoBlurImageView, blurImageView,
           cutterImageView, adsRecycler, eraseBlurImageView, galleryImageView, headerImage,
           layoutAutoBlur, layoutBlur, layoutCutter, layoutEraseBlur, layoutGallery, layoutMore,
           layoutPipBlur, layoutShapeBlur, moreImageView, pipBlurImageView, shapeBlurImageView);
     }
     // If layoutMore is absent from the layout, the lookups before it succeed and the message
     // reads "Missing required view with ID: layoutMore".
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
