/*
 * Settings screen with an editor-exit checkbox and eight theme color swatches, all read from and
 * written to BlurPrefs. onCreate loads the theme color array before bindSettings. bindSettings
 * pairs each swatch with the color at the same index and shows the first child of the swatch whose
 * color matches the stored one. onClick stores the color of the clicked swatch and moves that
 * marker to it. The options menu offers a reset that writes default values and relaunches the
 * screen.
 */
package com.bravono.blurmaster.extra;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bravono.blurmaster.R;
import com.bravono.blurmaster.utils.BlurPrefs;

import app.blur.binding.SettingsActBinding;

import java.util.ArrayList;

public class SetAct
    extends AppCompatActivity
    implements View.OnClickListener {
  private SettingsActBinding binding;

  /**
   * Swatch containers kept in the same order as themeColors, so index i of one pairs with index i
   * of the other.
   */
  private ArrayList<ViewGroup> colorViews = new ArrayList<>();
  private int[] themeColors;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = SettingsActBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    // This must run before bindSettings, which indexes the array, and the array needs at least
    // eight entries or that loop throws.
    themeColors = getResources().getIntArray(R.array.theme_color_arr);
    bindSettings();
    setupActionBar();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.settings_option, menu);
    return true;
  }

  private void bindSettings() {

    binding.checkBoxEditorExit.setChecked(BlurPrefs.isEditorExit(this));
    binding.checkBoxEditorExit.setOnCheckedChangeListener(
        (buttonView, isChecked) -> BlurPrefs.setEditorExit(SetAct.this, isChecked));

    colorViews.add(binding.theme0);
    colorViews.add(binding.theme1);
    colorViews.add(binding.theme2);
    colorViews.add(binding.theme3);
    colorViews.add(binding.theme4);
    colorViews.add(binding.theme5);
    colorViews.add(binding.theme6);
    colorViews.add(binding.theme7);
    for (int i = 0; i < colorViews.size(); i++) {
      colorViews.get(i).setBackgroundColor(themeColors[i]);
      // The match is an exact int comparison, so a stored color that is not in the array leaves
      // every marker hidden.
      if (themeColors[i] == BlurPrefs.getThemeColor(this)) {
        colorViews.get(i).getChildAt(0).setVisibility(View.VISIBLE);
      } else {
        colorViews.get(i).getChildAt(0).setVisibility(View.GONE);
      }
    }
  }

  private void setupActionBar() {
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The up arrow enabled in setupActionBar arrives as android.R.id.home and simply closes the
      // screen.
      case android.R.id.home:
        finish();
        return true;

      case R.id.resetSettings:
        showResetDialog();
        return true;

      default:
        return super.onOptionsItemSelected(item);
    }
  }

  private void showResetDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(getResources().getString(R.string.reset_setting_desc));

    builder.setMessage(getResources().getString(R.string.reset_settings));
    builder.setNegativeButton(getResources().getString(R.string.no), (dialog, which) -> {
    });

    // Reset sets help tutorial and editor exit to true and the theme to the first array color. It
    // then finishes and restarts with the same intent so that bindSettings reads the new values.
    builder.setPositiveButton(getResources().getString(R.string.yes), (dialog, which) -> {
      BlurPrefs.setHelpTutorial(SetAct.this, true);
      BlurPrefs.setEditorExit(SetAct.this, true);
      BlurPrefs.setThemeColor(SetAct.this, themeColors[0]);
      finish();
      startActivity(getIntent());
    });
    builder.show();
  }

  @Override
  public void onClick(View v) {
    // Exactly the clicked swatch shows its marker and the others hide theirs. A click on any view
    // not in the list hides every marker and stores nothing.
    for (int i = 0; i < colorViews.size(); i++) {
      if (colorViews.get(i).equals(v)) {
        BlurPrefs.setThemeColor(SetAct.this, themeColors[i]);
        colorViews.get(i).getChildAt(0).setVisibility(View.VISIBLE);
      } else {
        colorViews.get(i).getChildAt(0).setVisibility(View.GONE);
      }
    }
  }
}
