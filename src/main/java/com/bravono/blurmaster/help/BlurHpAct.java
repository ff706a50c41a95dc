/*
 * Shows the blur help screen. When it is started with a sample_help extra equal to PHOTO_CUTTER in
 * any letter case, it shows the photo cutter help instead. That mode swaps the title and
 * description texts and hides layout1, while any other value, or no value, keeps the blur texts
 * from the layout. In both modes the close button finishes the activity, and fifteen views, nine
 * iconView and six navIcon, each get a card background.
 */
package com.bravono.blurmaster.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bravono.blurmaster.R;
import com.bravono.blurmaster.utils.AppUtils;

import app.blur.binding.BlurActBinding;

/**
 * Extends the plain platform Activity, while the other help screens extend AppCompatActivity.
 */
public class BlurHpAct extends Activity {

    private BlurActBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = BlurActBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        // Handle intent variant (for Photo Cut section)
        Intent intent = getIntent();
        String helpMode = null;
        // A missing intent, missing extras or missing key leave helpMode null, and the default blur
        // texts stay.
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                helpMode = extras.getString("sample_help");
            }
        }

        // Example: an extra of photo_cutter also matches, because the comparison ignores case.
        if (helpMode != null && helpMode.equalsIgnoreCase("PHOTO_CUTTER")) {
            binding.blurTitle.setText(getResources().getString(R.string.photo_cutter));
            binding.blurHelpText.setText(getResources().getString(R.string.help_photo_cutter_desc));
            binding.layout1.setVisibility(View.GONE);
        }

        // Close button
        binding.closeButton.setOnClickListener(view -> {
            finish();
        });

        // Runs in both modes, after the texts and visibility are settled.
        setupBackgrounds();
    }

    private void setupBackgrounds() {
        binding.iconView100.setBackground(AppUtils.createCardBackground(this, false));
        binding.iconView101.setBackground(AppUtils.createCardBackground(this, false));
        binding.iconView102.setBackground(AppUtils.createCardBackground(this, false));
        binding.iconView103.setBackground(AppUtils.createCardBackground(this, false));
        binding.iconView104.setBackground(AppUtils.createCardBackground(this, false));
        binding.iconView105.setBackground(AppUtils.createCardBackground(this, false));
        binding.iconView106.setBackground(AppUtils.createCardBackground(this, false));
        binding.iconView107.setBackground(AppUtils.createCardBackground(this, false));
        binding.iconView108.setBackground(AppUtils.createCardBackground(this, false));
        binding.navIcon0.setBackground(AppUtils.createCardBackground(this, false));
        binding.navIcon1.setBackground(AppUtils.createCardBackground(this, false));
        binding.navIcon2.setBackground(AppUtils.createCardBackground(this, false));
        binding.navIcon3.setBackground(AppUtils.createCardBackground(this, false));
        binding.navIcon4.setBackground(AppUtils.createCardBackground(this, false));
        binding.navIcon5.setBackground(AppUtils.createCardBackground(this, false));
    }
}
