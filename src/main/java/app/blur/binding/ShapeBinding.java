/*
 * Wraps the shape_hp layout by inflating it or taking an already inflated root, and looks up its
 * child views by id into typed public fields. Both inflate overloads end in bind, which does every
 * lookup in a fixed order and either builds the binding or throws naming the first view it could
 * not find. The root is kept privately and returned by getRoot. All fields are final and set once
 * in the private constructor.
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
 * Instances come only from bind, so each held view has already been found under the root it was
 * built from.
 */
public final class ShapeBinding {
  /**
   * The same view passed to bind, cast to RelativeLayout there; getRoot returns it, for example to
   * hand to setContentView or to add to a container.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout close;

  @NonNull
  public final ImageView imageView100;

  @NonNull
  public final ImageView imageView101;

  @NonNull
  public final ImageView imageView102;

  @NonNull
  public final ImageView imageView103;

  @NonNull
  public final ImageView imageView105;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageViewMove;

  @NonNull
  public final ImageView imageViewRotate;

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
  public final TextView title;

  @NonNull
  public final TextView toolsTV;

  /**
   * Private so the only way to get a binding is through bind, which supplies views it has already
   * checked for null.
   */
  private ShapeBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout close,
      @NonNull ImageView imageView100, @NonNull ImageView imageView101,
      @NonNull ImageView imageView102, @NonNull ImageView imageView103,
      @NonNull ImageView imageView105, @NonNull ImageView imageView2,
      @NonNull ImageView imageViewMove, @NonNull ImageView imageViewRotate,
      @NonNull LinearLayout layout888, @NonNull TextView textView2, @NonNull TextView textView22,
      @NonNull TextView textView23, @NonNull TextView textView3, @NonNull TextView textView32,
      @NonNull TextView textView33, @NonNull TextView textView7, @NonNull TextView title,
      @NonNull TextView toolsTV) {
    this.rootView = rootView;
    this.close = close;
    this.imageView100 = imageView100;
    this.imageView101 = imageView101;
    this.imageView102 = imageView102;
    this.imageView103 = imageView103;
    this.imageView105 = imageView105;
    this.imageView2 = imageView2;
    this.imageViewMove = imageViewMove;
    this.imageViewRotate = imageViewRotate;
    this.layout888 = layout888;
    this.textView2 = textView2;
    this.textView22 = textView22;
    this.textView23 = textView23;
    this.textView3 = textView3;
    this.textView32 = textView32;
    this.textView33 = textView33;
    this.textView7 = textView7;
    this.title = title;
    this.toolsTV = toolsTV;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has no container to resolve the layout root's XML layout
   * parameters against, so they are dropped and the caller sets them when it adds the root.
   */
  @NonNull
  public static ShapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShapeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attach false, but passing the parent still lets the root's layout
    // parameters be built for that container; attaching, if asked, is then done by hand below.
    View root = inflater.inflate(R.layout.shape_hp, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShapeBinding bind(@NonNull View rootView) {
    int id;
    // Name of the first required view that was not found
    String missingId;
    // Labeled block: each view is looked up in a fixed order, and the first lookup that returns
    // null records its name and breaks out, skipping the return. For example, if close and
    // imageView100 are found but imageView101 is not, the block exits with missingId
    // "imageView101", no later ids are searched, and the exception reads "Missing required view
    // with ID: imageView101".
    missingId: {
      id = R.id.close;
      // findViewById searches the root and all its descendants, so a view anywhere in the tree
      // satisfies the lookup.
      LinearLayout close = rootView.findViewById(id);
      if (close == null) {
        missingId = "close";
        break missingId;
      }

      id = R.id.imageView100;
      ImageView imageView100 = rootView.findViewById(id);
      if (imageView100 == null) {
        missingId = "imageView100";
        break missingId;
      }

      id = R.id.imageView101;
      ImageView imageView101 = rootView.findViewById(id);
      if (imageView101 == null) {
        missingId = "imageView101";
        break missingId;
      }

      id = R.id.imageView102;
      ImageView imageView102 = rootView.findViewById(id);
      if (imageView102 == null) {
        missingId = "imageView102";
        break missingId;
      }

      id = R.id.imageView103;
      ImageView imageView103 = rootView.findViewById(id);
      if (imageView103 == null) {
        missingId = "imageView103";
        break missingId;
      }

      id = R.id.imageView105;
      ImageView imageView105 = rootView.findViewById(id);
      if (imageView105 == null) {
        missingId = "imageView105";
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        missingId = "imageView2";
        break missingId;
      }

      id = R.id.imageViewMove;
      ImageView imageViewMove = rootView.findViewById(id);
      if (imageViewMove == null) {
        missingId = "imageViewMove";
        break missingId;
      }

      id = R.id.imageViewRotate;
      ImageView imageViewRotate = rootView.findViewById(id);
      if (imageViewRotate == null) {
        missingId = "imageViewRotate";
        break missingId;
      }

      id = R.id.layout888;
      LinearLayout layout888 = rootView.findViewById(id);
      if (layout888 == null) {
        missingId = "layout888";
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        missingId = "textView2";
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = rootView.findViewById(id);
      if (textView22 == null) {
        missingId = "textView22";
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = rootView.findViewById(id);
      if (textView23 == null) {
        missingId = "textView23";
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        missingId = "textView3";
        break missingId;
      }

      id = R.id.textView32;
      TextView textView32 = rootView.findViewById(id);
      if (textView32 == null) {
        missingId = "textView32";
        break missingId;
      }

      id = R.id.textView33;
      TextView textView33 = rootView.findViewById(id);
      if (textView33 == null) {
        missingId = "textView33";
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = rootView.findViewById(id);
      if (textView7 == null) {
        missingId = "textView7";
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        missingId = "title";
        break missingId;
      }

      id = R.id.toolsTV;
      TextView toolsTV = rootView.findViewById(id);
      if (toolsTV == null) {
        missingId = "toolsTV";
        break missingId;
      }

      // Reached only when every lookup succeeded; the root itself is cast, so a root that is not a
      // RelativeLayout throws ClassCastException here instead.
      return new ShapeBinding((RelativeLayout) rootView, close, imageView100, imageView101,
          imageView102, imageView103, imageView105, imageView2, imageViewMove, imageViewRotate,
          layout888, textView2, textView22, textView23, textView3, textView32, textView33, textView7,
          title, toolsTV);
    }
    // Only reached through a break above, so missingId is always set here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
