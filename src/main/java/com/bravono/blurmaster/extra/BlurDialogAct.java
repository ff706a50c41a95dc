/*
 * Dialog-style screen where the user picks a blur strength on a seek bar from 0 to 24. The bar
 * starts at the stored value, and a label beside it shows the current number. Confirming returns
 * the chosen value to the caller under the "blur_value" extra and also stores it. Cancelling
 * returns a cancelled result with no data.
 */
package com.bravono.blurmaster.extra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bravono.blurmaster.R;
import com.bravono.blurmaster.utils.BlurPrefs;

public class BlurDialogAct
    extends AppCompatActivity
    implements View.OnClickListener {
  private SeekBar blurSeekBar;
  private TextView blurValueView;

  @Override
  public void onClick(View v) {
    Intent intent;
    switch (v.getId()) {
      case R.id.actionCancel:
        setResult(Activity.RESULT_CANCELED);
        finish();
        break;

      case R.id.ok:
        intent = new Intent();
        intent.putExtra("blur_value", blurSeekBar.getProgress());
        setResult(Activity.RESULT_OK, intent);
        // The same progress value is written to preferences, so the next time the dialog opens it
        // starts from this choice.
        BlurPrefs.setBlurStrength(this, blurSeekBar.getProgress());
        finish();
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ambo_blr_dlg);
    bindViews();
    initSeekBar();
  }

  private void bindViews() {
    blurSeekBar = findViewById(R.id.blurDialogSeekBar);
    blurValueView = findViewById(R.id.textViewValue);
  }

  private void initSeekBar() {
    blurSeekBar.setMax(24);
    // The stored strength is cast to int, which drops any fraction, and the seek bar keeps the
    // result within its 0..24 range.
    blurSeekBar.setProgress((int) BlurPrefs.getBlurStrength(this));
    blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        updateValueText();
      }
    });
    // The label is set once here because setProgress above ran before the listener was attached,
    // so no change callback filled it.
    updateValueText();
  }

  private void updateValueText() {
    blurValueView.setText(String.valueOf(blurSeekBar.getProgress()));
  }
}
