/*
 * Holds typed references to the child views of the auto_blur_hp_act layout, so callers reach them
 * as fields instead of looking them up by ID. A caller either inflates the layout through one of
 * the inflate overloads, which end in bind, or passes an already inflated root straight to bind.
 * bind resolves each child once, in a fixed order, and the private constructor stores the results
 * in final fields; after that the instance only hands out those references. If the layout lacks
 * any expected ID, no instance is made, only a NullPointerException naming the first absent ID.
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
 * Binding for the auto_blur_hp_act layout
 */
public final class AutoBlurActBinding {
  /**
   * Kept private and exposed through getRoot, typed as RelativeLayout because bind casts the view
   * it receives.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound to R.id.close rather than to an ID matching the field name; the icon fields, moveIcon,
   * rotateIcon, titleText and toolsText differ from their IDs in the same way, so check bind
   * before searching the layout.
   */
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
  public final ImageView iconView105;

  @NonNull
  public final ImageView iconView2;

  @NonNull
  public final ImageView moveIcon;

  @NonNull
  public final ImageView rotateIcon;

  @NonNull
  public final LinearLayout layout888;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView32;

  @NonNull
  public final TextView textView33;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textViewTBNew;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView toolsText;

  /**
   * Private so that bind is the only path to an instance, which guarantees each field is non-null
   * once construction finishes.
   */
  private AutoBlurActBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout closeButton,
      @NonNull ImageView iconView100, @NonNull ImageView iconView101, @NonNull ImageView iconView102,
      @NonNull ImageView iconView103, @NonNull ImageView iconView105, @NonNull ImageView iconView2,
      @NonNull ImageView moveIcon, @NonNull ImageView rotateIcon, @NonNull LinearLayout layout888,
      @NonNull TextView textView2, @NonNull TextView textView22, @NonNull TextView textView23,
      @NonNull TextView textView3, @NonNull TextView textView32, @NonNull TextView textView33,
      @NonNull TextView textView7, @NonNull TextView textViewTBNew, @NonNull TextView titleText,
      @NonNull TextView toolsText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.iconView100 = iconView100;
    this.iconView101 = iconView101;
    this.iconView102 = iconView102;
    this.iconView103 = iconView103;
    this.iconView105 = iconView105;
    this.iconView2 = iconView2;
    this.moveIcon = moveIcon;
    this.rotateIcon = rotateIcon;
    this.layout888 = layout888;
    this.textView2 = textView2;
    this.textView22 = textView22;
    this.textView23 = textView23;
    this.textView3 = textView3;
    this.textView32 = textView32;
    this.textView33 = textView33;
    this.textView7 = textView7;
    this.textViewTBNew = textViewTBNew;
    this.titleText = titleText;
    this.toolsText = toolsText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    // Use this view, not a child, when setting an activity's content or adding the layout to a
    // container.
    return rootView;
  }

  @NonNull
  public static AutoBlurActBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoBlurActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own top view; with true, LayoutInflater
    // would return parent instead and bind would search the wrong root. The parent still supplies
    // layout params for the root.
    View root = inflater.inflate(R.layout.auto_blur_hp_act, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoBlurActBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID name.
    String missingId;
    // Each step sets missingId before its lookup, so a null result breaks out with missingId
    // naming exactly that ID and control falls to the throw. For example, if close, imageView100
    // and imageView101 resolve but imageView102 does not, the message reads "Missing required view
    // with ID: imageView102" and the later IDs are never checked.
    missingId: {
      missingId = "close";
      // findViewById searches rootView and its descendants and returns null when no view carries
      // the ID.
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

      missingId = "imageView105";
      ImageView iconView105 = rootView.findViewById(R.id.imageView105);
      if (iconView105 == null) {
        break missingId;
      }

      missingId = "imageView2";
      ImageView iconView2 = rootView.findViewById(R.id.imageView2);
      if (iconView2 == null) {
        break missingId;
      }

      missingId = "imageViewMove";
      ImageView moveIcon = rootView.findViewById(R.id.imageViewMove);
      if (moveIcon == null) {
        break missingId;
      }

      missingId = "imageViewRotate";
      ImageView rotateIcon = rootView.findViewById(R.id.imageViewRotate);
      if (rotateIcon == null) {
        break missingId;
      }

      missingId = "layout888";
      LinearLayout layout888 = rootView.findViewById(R.id.layout888);
      if (layout888 == null) {
        break missingId;
      }

      missingId = "textView2";
      TextView textView2 = rootView.findViewById(R.id.textView2);
      if (textView2 == null) {
        break missingId;
      }

      missingId = "textView22";
      TextView textView22 = rootView.findViewById(R.id.textView22);
      if (textView22 == null) {
        break missingId;
      }

      missingId = "textView23";
      TextView textView23 = rootView.findViewById(R.id.textView23);
      if (textView23 == null) {
        break missingId;
      }

      missingId = "textView3";
      TextView textView3 = rootView.findViewById(R.id.textView3);
      if (textView3 == null) {
        break missingId;
      }

      missingId = "textView32";
      TextView textView32 = rootView.findViewById(R.id.textView32);
      if (textView32 == null) {
        break missingId;
      }

      missingId = "textView33";
      TextView textView33 = rootView.findViewById(R.id.textView33);
      if (textView33 == null) {
        break missingId;
      }

      missingId = "textView7";
      TextView textView7 = rootView.findViewById(R.id.textView7);
      if (textView7 == null) {
        break missingId;
      }

      missingId = "textViewTBNew";
      TextView textViewTBNew = rootView.findViewById(R.id.textViewTBNew);
      if (textViewTBNew == null) {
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

      // Reached only after every lookup has succeeded. The cast still throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new AutoBlurActBinding((RelativeLayout) rootView, closeButton, iconView100,
          iconView101, iconView102, iconView103, iconView105, iconView2, moveIcon, rotateIcon,
          layout888, textView2, textView22, textView23, textView3, textView32, textView33,
          textView7, textViewTBNew, titleText, toolsText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
