/*
 * Collects the views of an adjust panel into final typed fields by looking each one up by ID under
 * a given root view. The private constructor is called only from the static bind method. bind
 * checks the lookups in order and either returns a filled binding or throws, naming the first ID
 * it could not find.
 */
package app.blur.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.bravono.blurmaster.R;

public final class AdjustBinding {
   @NonNull
   public final RadioGroup adjustRadioGroup;

   @NonNull
   public final LinearLayout adjustLayout;

   @NonNull
   public final AppCompatRadioButton frameRadioButton;

   @NonNull
   public final AppCompatRadioButton noneRadioButton;

   @NonNull
   public final AppCompatRadioButton photoRadioButton;

   @NonNull
   public final View divider;

   @NonNull
   private final LinearLayout root;

   private AdjustBinding(@NonNull LinearLayout root, @NonNull RadioGroup adjustRadioGroup,
       @NonNull LinearLayout adjustLayout, @NonNull AppCompatRadioButton frameRadioButton,
       @NonNull AppCompatRadioButton noneRadioButton,
       @NonNull AppCompatRadioButton photoRadioButton, @NonNull View divider) {
     this.root = root;
     this.adjustRadioGroup = adjustRadioGroup;
     this.adjustLayout = adjustLayout;
     this.frameRadioButton = frameRadioButton;
     this.noneRadioButton = noneRadioButton;
     this.photoRadioButton = photoRadioButton;
     this.divider = divider;
   }

   @NonNull
   public static AdjustBinding bind(@NonNull View rootView) {
     // Each lookup records its view name first, so a failed lookup can report it.
     String missingId;
     // The labeled block acts as a single exit for failures. Any null lookup breaks out to the
     // throw below, and missingId then holds the name of that lookup. For example, it holds
     // "frameRadioButton" if only that button is absent.
     missingId: {
       missingId = "adjustRadioGroup";
       RadioGroup adjustRadioGroup = rootView.findViewById(R.id.adjustRadioGroup);
       if (adjustRadioGroup == null) {
         break missingId;
       }

       missingId = "drakshAdjustLayout";
       LinearLayout adjustLayout = rootView.findViewById(R.id.drakshAdjustLayout);
       if (adjustLayout == null) {
         break missingId;
       }

       missingId = "frameRadioButton";
       AppCompatRadioButton frameRadioButton = rootView.findViewById(R.id.frameRadioButton);
       if (frameRadioButton == null) {
         break missingId;
       }

       missingId = "noneRadioButton";
       AppCompatRadioButton noneRadioButton = rootView.findViewById(R.id.noneRadioButton);
       if (noneRadioButton == null) {
         break missingId;
       }

       missingId = "photoRadioButton";
       AppCompatRadioButton photoRadioButton = rootView.findViewById(R.id.photoRadioButton);
       if (photoRadioButton == null) {
         break missingId;
       }

       // The name reported is the ID string, not the field name, so a missing divider is reported
       // as view1.
       missingId = "view1";
       View divider = rootView.findViewById(R.id.view1);
       if (divider == null) {
         break missingId;
       }

       // The root must itself be a LinearLayout. Any other view type fails this cast with a
       // ClassCastException rather than the missing-view error.
       return new AdjustBinding((LinearLayout) rootView, adjustRadioGroup, adjustLayout,
           frameRadioButton, noneRadioButton, photoRadioButton, divider);
     }
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
