/*
 * Binds the views of the dit_gallery layout into final typed fields. The root is a RelativeLayout
 * holding an AdView, a TextView, a RecyclerView and a LinearLayout. inflate builds the layout and
 * hands its root to bind. bind looks the four views up in order and throws, naming the first
 * missing ID.
 */
package app.blur.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bravono.blurmaster.R;
import com.google.android.gms.ads.AdView;

public final class GalleryBinding {
   @NonNull
   public final AdView adView;

   @NonNull
   public final TextView emptyTextView;

   @NonNull
   public final RecyclerView galleryRecyclerView;

   @NonNull
   public final LinearLayout contentLayout;

   @NonNull
   private final RelativeLayout root;

   private GalleryBinding(@NonNull RelativeLayout root, @NonNull AdView adView,
       @NonNull TextView emptyTextView, @NonNull RecyclerView galleryRecyclerView,
       @NonNull LinearLayout contentLayout) {
     this.root = root;
     this.adView = adView;
     this.emptyTextView = emptyTextView;
     this.galleryRecyclerView = galleryRecyclerView;
     this.contentLayout = contentLayout;
   }

   @NonNull
   public RelativeLayout getRoot() {
     return root;
   }

   @NonNull
   public static GalleryBinding inflate(@NonNull LayoutInflater inflater) {
     // Inflates with no parent, so the root is left unattached for the caller to place.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static GalleryBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // attachToRoot is false, so the parent only supplies layout params. Attaching is done by the
     // addView below, which needs a non-null parent when attachToParent is true.
     View root = inflater.inflate(R.layout.dit_gallery, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static GalleryBinding bind(@NonNull View rootView) {
     // Each lookup records its view name first, so a failed lookup can report it.
     String missingId;
     missingId: {
       missingId = "adMobAdView";
       AdView adView = rootView.findViewById(R.id.adMobAdView);
       if (adView == null) {
         break missingId;
       }

       missingId = "galleryEmptyTextView";
       TextView emptyTextView = rootView.findViewById(R.id.galleryEmptyTextView);
       if (emptyTextView == null) {
         break missingId;
       }

       missingId = "galleryRecycleView";
       RecyclerView galleryRecyclerView = rootView.findViewById(R.id.galleryRecycleView);
       if (galleryRecyclerView == null) {
         break missingId;
       }

       missingId = "layout830";
       // layout830 must be a LinearLayout in this layout. A different element type fails the
       // assignment with a ClassCastException, not the missing-view error.
       LinearLayout contentLayout = rootView.findViewById(R.id.layout830);
       if (contentLayout == null) {
         break missingId;
       }

       return new GalleryBinding((RelativeLayout) rootView, adView, emptyTextView,
           galleryRecyclerView, contentLayout);
     }
     // Reached only by a break. For example, a layout without galleryRecycleView yields "Missing
     // required view with ID: galleryRecycleView".
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
