/*
 * Holds typed references to the brush offset bar: its layout, its seek bar and its three labels.
 * bind looks up each view by id under the given root and throws a NullPointerException naming the
 * first id it cannot find.
 */
package app.blur.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bravono.blurmaster.R;

/**
 * Holds references to the views of the brush offset bar.
 */
public final class BrushOffsetBinding {
  private final LinearLayout rootView;

  public final LinearLayout offsetLayout;

  public final SeekBar offsetSeekBar;

  public final TextView closeLabel;

  public final TextView titleView;

  public final TextView valueView;

  private BrushOffsetBinding(LinearLayout rootView, LinearLayout offsetLayout,
      SeekBar offsetSeekBar, TextView closeLabel, TextView titleView,
      TextView valueView) {
    this.rootView = rootView;
    this.offsetLayout = offsetLayout;
    this.offsetSeekBar = offsetSeekBar;
    this.closeLabel = closeLabel;
    this.titleView = titleView;
    this.valueView = valueView;
  }

  public static BrushOffsetBinding bind(View rootView) {
    // Name of the view being looked up, reported if it is missing.
    String missingId;
    // missingId is set before each lookup, so the throw after the block names the view that was
    // missing.
    missingId: {
      missingId = "amboBrushOffsetLyt";
      // findViewById also checks the view it is called on. So when the root itself carries this
      // id, as when AmboBinding passes the included layout, offsetLayout is the root itself.
      LinearLayout offsetLayout = rootView.findViewById(R.id.amboBrushOffsetLyt);
      if (offsetLayout == null) {
        break missingId;
      }

      missingId = "brushOffsetSeekBar";
      SeekBar offsetSeekBar = rootView.findViewById(R.id.brushOffsetSeekBar);
      if (offsetSeekBar == null) {
        break missingId;
      }

      missingId = "close";
      TextView closeLabel = rootView.findViewById(R.id.close);
      if (closeLabel == null) {
        break missingId;
      }

      missingId = "textView";
      TextView titleView = rootView.findViewById(R.id.textView);
      if (titleView == null) {
        break missingId;
      }

      missingId = "textViewValue";
      TextView valueView = rootView.findViewById(R.id.textViewValue);
      if (valueView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new BrushOffsetBinding((LinearLayout) rootView, offsetLayout, offsetSeekBar,
          closeLabel, titleView, valueView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
