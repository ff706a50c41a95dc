/*
 * Wraps the santara toolbar include, exposing five action layouts and the toolbar container as
 * LinearLayout references. Its only entry point is bind, which SantaraActBinding calls on the view
 * it finds under R.id.santaraTpTbr. It has the same fields as ToolbarActionsBinding, except that
 * the container is looked up under santaraTpTbr instead of keraTpTbr.
 */
package app.blur.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bravono.blurmaster.R;

public final class SantaraToolbarBinding {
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
  public final LinearLayout santaraTpTbr;

  private SantaraToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionChangePic, @NonNull LinearLayout actionHelp,
      @NonNull LinearLayout actionReset, @NonNull LinearLayout actionSave,
      @NonNull LinearLayout actionShare, @NonNull LinearLayout santaraTpTbr) {
    this.rootView = rootView;
    this.actionChangePic = actionChangePic;
    this.actionHelp = actionHelp;
    this.actionReset = actionReset;
    this.actionSave = actionSave;
    this.actionShare = actionShare;
    this.santaraTpTbr = santaraTpTbr;
  }

  @NonNull
  public static SantaraToolbarBinding bind(@NonNull View rootView) {
    // id names the lookup in progress. For example, with actionSave absent, actionChangePic,
    // actionHelp and actionReset are found first, and the message ends in actionSave.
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

      id = "santaraTpTbr";
      // rootView came from SantaraActBinding's lookup of this same id, and findViewById checks the
      // view's own id first, so this returns rootView itself.
      LinearLayout santaraTpTbr = rootView.findViewById(R.id.santaraTpTbr);
      if (santaraTpTbr == null) {
        break missingId;
      }

      // The cast requires the toolbar root to be a LinearLayout; any other type fails with
      // ClassCastException.
      return new SantaraToolbarBinding((LinearLayout) rootView, actionChangePic, actionHelp,
          actionReset, actionSave, actionShare, santaraTpTbr);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
