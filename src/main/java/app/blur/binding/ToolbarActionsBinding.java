/*
 * Wraps the kera toolbar include with five action LinearLayouts and the toolbar container. It is
 * created only through bind, which KeraActBinding calls on the view it finds under R.id.keraTpTbr.
 * A missing id here throws NullPointerException with the inner name, and that exception passes out
 * of KeraActBinding.bind unchanged.
 */
package app.blur.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bravono.blurmaster.R;

public final class ToolbarActionsBinding {
  /**
   * There is no getRoot, so callers reach the container through the keraTpTbr field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionChangePic;

  @NonNull
  public final LinearLayout actionHelp;

  @NonNull
  public final LinearLayout actionReset;

  @NonNull
  public final LinearLayout actionSave;

  @NonNull
  public final LinearLayout actionShare;

  @NonNull
  public final LinearLayout keraTpTbr;

  private ToolbarActionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionChangePic, @NonNull LinearLayout actionHelp,
      @NonNull LinearLayout actionReset, @NonNull LinearLayout actionSave,
      @NonNull LinearLayout actionShare, @NonNull LinearLayout keraTpTbr) {
    this.rootView = rootView;
    this.actionChangePic = actionChangePic;
    this.actionHelp = actionHelp;
    this.actionReset = actionReset;
    this.actionSave = actionSave;
    this.actionShare = actionShare;
    this.keraTpTbr = keraTpTbr;
  }

  @NonNull
  public static ToolbarActionsBinding bind(@NonNull View rootView) {
    // Example: if only actionShare is absent, the first four lookups succeed, the fifth breaks
    // with id set to actionShare, and keraTpTbr is never checked.
    String id;
    missingId: {
      id = "actionChangePic";
      LinearLayout actionChangePic = rootView.findViewById(R.id.actionChangePic);
      if (actionChangePic == null) {
        break missingId;
      }

      id = "actionHelp";
      LinearLayout actionHelp = rootView.findViewById(R.id.actionHelp);
      if (actionHelp == null) {
        break missingId;
      }

      id = "actionReset";
      LinearLayout actionReset = rootView.findViewById(R.id.actionReset);
      if (actionReset == null) {
        break missingId;
      }

      id = "actionSave";
      LinearLayout actionSave = rootView.findViewById(R.id.actionSave);
      if (actionSave == null) {
        break missingId;
      }

      id = "actionShare";
      LinearLayout actionShare = rootView.findViewById(R.id.actionShare);
      if (actionShare == null) {
        break missingId;
      }

      id = "keraTpTbr";
      // rootView is the view KeraActBinding found under this same id, and findViewById checks the
      // view's own id first, so this returns rootView itself.
      LinearLayout keraTpTbr = rootView.findViewById(R.id.keraTpTbr);
      if (keraTpTbr == null) {
        break missingId;
      }

      // The cast requires the toolbar root to be a LinearLayout; any other type throws
      // ClassCastException instead of the missing-id error.
      return new ToolbarActionsBinding((LinearLayout) rootView, actionChangePic, actionHelp,
          actionReset, actionSave, actionShare, keraTpTbr);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
