/*
 * Shows the auto blur help screen. It inflates the view binding and sets it as the content, then
 * starts the move and rotate demo animations, fills in three help texts and gives four icon views
 * a card background. The close button finishes the activity.
 */
package com.bravono.blurmaster.help;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.bravono.blurmaster.R;
import com.bravono.blurmaster.utils.AppUtils;

import app.blur.binding.AutoBlurActBinding;

public class AutoBlurHelpActivity extends AppCompatActivity {

    private AutoBlurActBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = AutoBlurActBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        // Both setup methods read binding, so they must run after it has been inflated.
        setupAnimationsAndText();
        setupBackgrounds();
    }

    private void setupAnimationsAndText() {
        // Move animation
        Animation moveAnim = AnimationUtils.loadAnimation(this, R.anim.move_1);
        binding.moveIcon.startAnimation(moveAnim);

        // Rotate animation
        Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_1);
        binding.rotateIcon.startAnimation(rotateAnim);

        // Set help texts
        binding.textView3.setText(R.string.help_auto_blur_zoom_in);
        binding.textView23.setText(R.string.help_auto_blur_rotate);
        binding.textView33.setText(R.string.help_photo_move);

        binding.closeButton.setOnClickListener(view -> finish());
    }

    private void setupBackgrounds() {
        binding.iconView100.setBackground(AppUtils.createCardBackground(this, false));
        binding.iconView101.setBackground(AppUtils.createCardBackground(this, false));
        binding.iconView102.setBackground(AppUtils.createCardBackground(this, false));
        binding.iconView103.setBackground(AppUtils.createCardBackground(this, false));
    }
}
