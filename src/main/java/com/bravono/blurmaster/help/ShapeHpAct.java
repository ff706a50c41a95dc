/*
 * Shows the shape help screen. After inflating the view binding and setting it as the content, it
 * starts the move and rotate animations on two demo images, sets the zoom, rotate and move help
 * texts and gives four images a card background. The close view finishes the activity.
 */
package com.bravono.blurmaster.help;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.bravono.blurmaster.R;
import com.bravono.blurmaster.utils.AppUtils;

import app.blur.binding.ShapeBinding;

public class ShapeHpAct extends AppCompatActivity {

    private ShapeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ShapeBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        // Both setup methods use binding, so they must follow its inflation.
        setupAnimationsAndText();
        setupBackgrounds();
    }

    private void setupAnimationsAndText() {
        // Load and start animations
        Animation moveAnim = AnimationUtils.loadAnimation(this, R.anim.move_1);
        binding.imageViewMove.startAnimation(moveAnim);

        Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_1);
        // loadAnimation gives a new instance on each call, so the move and rotate images run
        // separate animations.
        binding.imageViewRotate.startAnimation(rotateAnim);

        // Set help texts
        binding.textView3.setText(R.string.help_shape_zoom_in);
        binding.textView23.setText(R.string.help_shape_rotate);
        binding.textView33.setText(R.string.help_shape_move);

        // Tapping close finishes the screen and returns no result.
        binding.close.setOnClickListener(view -> finish());
    }

    private void setupBackgrounds() {
        binding.imageView100.setBackground(AppUtils.createCardBackground(this, false));
        binding.imageView101.setBackground(AppUtils.createCardBackground(this, false));
        binding.imageView102.setBackground(AppUtils.createCardBackground(this, false));
        binding.imageView103.setBackground(AppUtils.createCardBackground(this, false));
    }
}
