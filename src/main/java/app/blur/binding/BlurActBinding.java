/*
 * Wraps the blur_hp_act layout in an object whose final fields point at its child views: a blur
 * title and help text, two rows of numbered icons, a set of nav icons, texts and layouts, and
 * close, title and tools controls. Construction goes inflate, then bind, then the private
 * constructor; bind may also be called on its own with a root that was inflated elsewhere. bind
 * checks each required ID in a fixed order and stops at the first absent one, so a returned
 * instance always has all its references filled. Nothing is looked up again after construction, so
 * the fields keep pointing at the views found at bind time.
 */
package app.blur.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bravono.blurmaster.R;

/**
 * Binding for the blur_hp_act layout
 */
public final class BlurActBinding {
  /**
   * Private; read it through getRoot. Its RelativeLayout type comes from the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names here do not always match the IDs they come from: navIcon0 to navIcon5 come from
   * navImageView0 to navImageView5, navText fields from navTextView IDs, and blurHelpText from
   * textViewBlurHelp.
   */
  @NonNull
  public final TextView blurTitle;

  @NonNull
  public final LinearLayout closeButton;

  @NonNull
  public final ImageView iconView100;

  @NonNull
  public final ImageView iconView101;

  @NonNull
  public final ImageView iconView102;

  @NonNull
  public final ImageView iconView103;

  @NonNull
  public final ImageView iconView104;

  @NonNull
  public final ImageView iconView105;

  @NonNull
  public final ImageView iconView106;

  @NonNull
  public final ImageView iconView107;

  @NonNull
  public final ImageView iconView108;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final ImageView navIcon0;

  @NonNull
  public final ImageView navIcon1;

  @NonNull
  public final ImageView navIcon2;

  @NonNull
  public final ImageView navIcon3;

  @NonNull
  public final ImageView navIcon4;

  @NonNull
  public final ImageView navIcon5;

  @NonNull
  public final LinearLayout navLayout0;

  @NonNull
  public final LinearLayout navLayout2;

  @NonNull
  public final TextView navText0;

  @NonNull
  public final TextView navText00;

  @NonNull
  public final TextView navText1;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView blurHelpText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView toolsText;

  /**
   * Only bind calls this, so the argument order here must match the order of the arguments in
   * bind's return statement; a swap between two views of the same type would compile and silently
   * cross the fields.
   */
  private BlurActBinding(@NonNull RelativeLayout rootView, @NonNull TextView blurTitle,
      @NonNull LinearLayout closeButton, @NonNull ImageView iconView100,
      @NonNull ImageView iconView101, @NonNull ImageView iconView102, @NonNull ImageView iconView103,
      @NonNull ImageView iconView104, @NonNull ImageView iconView105, @NonNull ImageView iconView106,
      @NonNull ImageView iconView107, @NonNull ImageView iconView108,
      @NonNull LinearLayout layout1, @NonNull ImageView navIcon0, @NonNull ImageView navIcon1,
      @NonNull ImageView navIcon2, @NonNull ImageView navIcon3, @NonNull ImageView navIcon4,
      @NonNull ImageView navIcon5, @NonNull LinearLayout navLayout0,
      @NonNull LinearLayout navLayout2, @NonNull TextView navText0, @NonNull TextView navText00,
      @NonNull TextView navText1, @NonNull TextView textView7, @NonNull TextView blurHelpText,
      @NonNull TextView titleText, @NonNull TextView toolsText) {
    this.rootView = rootView;
    this.blurTitle = blurTitle;
    this.closeButton = closeButton;
    this.iconView100 = iconView100;
    this.iconView101 = iconView101;
    this.iconView102 = iconView102;
    this.iconView103 = iconView103;
    this.iconView104 = iconView104;
    this.iconView105 = iconView105;
    this.iconView106 = iconView106;
    this.iconView107 = iconView107;
    this.iconView108 = iconView108;
    this.layout1 = layout1;
    this.navIcon0 = navIcon0;
    this.navIcon1 = navIcon1;
    this.navIcon2 = navIcon2;
    this.navIcon3 = navIcon3;
    this.navIcon4 = navIcon4;
    this.navIcon5 = navIcon5;
    this.navLayout0 = navLayout0;
    this.navLayout2 = navLayout2;
    this.navText0 = navText0;
    this.navText00 = navText00;
    this.navText1 = navText1;
    this.textView7 = textView7;
    this.blurHelpText = blurHelpText;
    this.titleText = titleText;
    this.toolsText = toolsText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    // Returns the layout's top view, which is what an activity passes to setContentView or a
    // container adds as a child.
    return rootView;
  }

  @NonNull
  public static BlurActBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching, so the root carries only the
    // layout params it declares itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlurActBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is deliberately not forwarded to LayoutInflater: with true it would return
    // parent rather than the inflated root, and bind would then look for children under the wrong
    // view.
    View root = inflater.inflate(R.layout.blur_hp_act, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView is called on a null
    // reference and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // Validates the freshly inflated tree, so a layout file that lost an ID fails here rather than
    // later when a field is used.
    return bind(root);
  }

  @NonNull
  public static BlurActBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID name.
    String missingId;
    // A break from any step skips the return statement and lands on the throw, carrying the ID
    // name last assigned. If blurTitle is absent, for instance, missingId is "blurTitle" and none
    // of the other IDs are examined, so only one missing ID is reported per call even when several
    // are absent.
    missingId: {
      missingId = "blurTitle";
      // findViewById returns null rather than throwing when the ID is absent from rootView and its
      // descendants, which is what makes the null check the sole failure test.
      TextView blurTitle = rootView.findViewById(R.id.blurTitle);
      if (blurTitle == null) {
        break missingId;
      }

      missingId = "close";
      LinearLayout closeButton = rootView.findViewById(R.id.close);
      if (closeButton == null) {
        break missingId;
      }

      missingId = "imageView100";
      ImageView iconView100 = rootView.findViewById(R.id.imageView100);
      if (iconView100 == null) {
        break missingId;
      }

      missingId = "imageView101";
      ImageView iconView101 = rootView.findViewById(R.id.imageView101);
      if (iconView101 == null) {
        break missingId;
      }

      missingId = "imageView102";
      ImageView iconView102 = rootView.findViewById(R.id.imageView102);
      if (iconView102 == null) {
        break missingId;
      }

      missingId = "imageView103";
      ImageView iconView103 = rootView.findViewById(R.id.imageView103);
      if (iconView103 == null) {
        break missingId;
      }

      missingId = "imageView104";
      ImageView iconView104 = rootView.findViewById(R.id.imageView104);
      if (iconView104 == null) {
        break missingId;
      }

      missingId = "imageView105";
      ImageView iconView105 = rootView.findViewById(R.id.imageView105);
      if (iconView105 == null) {
        break missingId;
      }

      missingId = "imageView106";
      ImageView iconView106 = rootView.findViewById(R.id.imageView106);
      if (iconView106 == null) {
        break missingId;
      }

      missingId = "imageView107";
      ImageView iconView107 = rootView.findViewById(R.id.imageView107);
      if (iconView107 == null) {
        break missingId;
      }

      missingId = "imageView108";
      ImageView iconView108 = rootView.findViewById(R.id.imageView108);
      if (iconView108 == null) {
        break missingId;
      }

      missingId = "layout1";
      LinearLayout layout1 = rootView.findViewById(R.id.layout1);
      if (layout1 == null) {
        break missingId;
      }

      missingId = "navImageView0";
      ImageView navIcon0 = rootView.findViewById(R.id.navImageView0);
      if (navIcon0 == null) {
        break missingId;
      }

      missingId = "navImageView1";
      ImageView navIcon1 = rootView.findViewById(R.id.navImageView1);
      if (navIcon1 == null) {
        break missingId;
      }

      missingId = "navImageView2";
      ImageView navIcon2 = rootView.findViewById(R.id.navImageView2);
      if (navIcon2 == null) {
        break missingId;
      }

      missingId = "navImageView3";
      ImageView navIcon3 = rootView.findViewById(R.id.navImageView3);
      if (navIcon3 == null) {
        break missingId;
      }

      missingId = "navImageView4";
      ImageView navIcon4 = rootView.findViewById(R.id.navImageView4);
      if (navIcon4 == null) {
        break missingId;
      }

      missingId = "navImageView5";
      ImageView navIcon5 = rootView.findViewById(R.id.navImageView5);
      if (navIcon5 == null) {
        break missingId;
      }

      missingId = "navLayout0";
      LinearLayout navLayout0 = rootView.findViewById(R.id.navLayout0);
      if (navLayout0 == null) {
        break missingId;
      }

      missingId = "navLayout2";
      LinearLayout navLayout2 = rootView.findViewById(R.id.navLayout2);
      if (navLayout2 == null) {
        break missingId;
      }

      missingId = "navTextView0";
      TextView navText0 = rootView.findViewById(R.id.navTextView0);
      if (navText0 == null) {
        break missingId;
      }

      missingId = "navTextView00";
      TextView navText00 = rootView.findViewById(R.id.navTextView00);
      if (navText00 == null) {
        break missingId;
      }

      missingId = "navTextView1";
      TextView navText1 = rootView.findViewById(R.id.navTextView1);
      if (navText1 == null) {
        break missingId;
      }

      missingId = "textView7";
      TextView textView7 = rootView.findViewById(R.id.textView7);
      if (textView7 == null) {
        break missingId;
      }

      missingId = "textViewBlurHelp";
      TextView blurHelpText = rootView.findViewById(R.id.textViewBlurHelp);
      if (blurHelpText == null) {
        break missingId;
      }

      missingId = "title";
      TextView titleText = rootView.findViewById(R.id.title);
      if (titleText == null) {
        break missingId;
      }

      missingId = "toolsTV";
      TextView toolsText = rootView.findViewById(R.id.toolsTV);
      if (toolsText == null) {
        break missingId;
      }

      // All lookups have succeeded at this point. The cast to RelativeLayout can still throw
      // ClassCastException if rootView is some other kind of view.
      return new BlurActBinding((RelativeLayout) rootView, blurTitle, closeButton, iconView100,
          iconView101, iconView102, iconView103, iconView104, iconView105, iconView106, iconView107,
          iconView108, layout1, navIcon0, navIcon1, navIcon2, navIcon3, navIcon4, navIcon5,
          navLayout0, navLayout2, navText0, navText00, navText1, textView7, blurHelpText, titleText,
          toolsText);
    }
    // Only reached through a break, so missingId always holds the name of the lookup that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
