/*
 * Lets the user pick a photo and shows it, blurred, under a movable sharp overlay. onCreate builds
 * the screen and opens the picker at once; the chosen path comes back through onActivityResult and
 * is decoded by BitmapLoadTask; showPhoto then builds a new BlurOverlayView. The fields blurView
 * and photo stay null until a photo loads, so every handler that touches them checks first. The
 * sliders, checkboxes and colour swatch hold the settings, and each new view reads them. Saving
 * and sharing both capture the canvas container and hand the file to the gallery viewer. Back
 * returns to Fruits, with a confirm dialog when a preference asks for one.
 */
package com.bravono.blurmaster.fadvastu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bravono.blurmaster.R;
import com.bravono.blurmaster.help.AutoBlurHelpActivity;
import com.bravono.blurmaster.utils.AppUtils;
import com.bravono.blurmaster.utils.BitmapLoadTask;
import com.bravono.blurmaster.utils.BlurOverlayView;
import com.bravono.blurmaster.utils.BlurPrefs;
import com.bravono.blurmaster.utils.BlurProcessor;
import com.bravono.fx.activities.MyFolderActivity;
import com.bravono.fx.gl.DitGalleryPhoto;
import com.bravono.utils.AppStorage;
import com.google.android.gms.ads.AdRequest;

import app.blur.binding.KeraActBinding;
import app.image.save.BitmapSaver;
import app.image.save.SaveListener;
import app.media.util.MediaStoreHelper;

import java.io.File;
import java.util.ArrayList;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Auto blur: the picked photo, blurred, fills a BlurOverlayView, and the sharp photo is drawn over
 * it as an overlay that the fingers move, zoom and rotate. Saving captures the canvas as drawn.
 */
public class Kera extends Activity {

    /**
     * Set first in onCreate; every other method reaches the views through it.
     */
    KeraActBinding binding;
    /**
     * Created when a picked photo has loaded; null until then, so every use is guarded.
     */
    BlurOverlayView blurView;
    /**
     * The sharp photo, blurred again each time the blur slider is released.
     */
    private Bitmap photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = KeraActBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // BitmapLoadTask bounds the decoded photo by the screen size set here.
        AppUtils.syncScreenSize();
        // initAds runs inside loadAd, before the first request.
        loadAd();
        setupViews();
        applyThemeColors();
        // The picker's result arrives only after onCreate has returned, so the listeners and
        // slider defaults below are already in place when showPhoto reads them.
        openGallery();
    }

    private void setupViews() {
        binding.keraTpTbr.actionChangePic.setOnClickListener(v -> openGallery());
        binding.keraTpTbr.actionHelp.setOnClickListener(
                v -> startActivity(new Intent(this, AutoBlurHelpActivity.class)));
        binding.keraTpTbr.actionReset.setOnClickListener(
                v -> binding.keraTbrRsetDlg.keraTbrRsetDlg.setVisibility(View.VISIBLE));
        binding.keraTpTbr.actionSave.setOnClickListener(v -> exportPhoto(false));
        binding.keraTpTbr.actionShare.setOnClickListener(v -> exportPhoto(true));

        binding.keraTbrRsetDlg.actionReset.setOnClickListener(v -> resetOverlay());
        binding.keraTbrRsetDlg.actionCancel.setOnClickListener(
                v -> binding.keraTbrRsetDlg.keraTbrRsetDlg.setVisibility(View.GONE));

        // Progress 0..23 maps to a blur radius of progress + 1, giving 1..24.
        binding.blurSeekbar.setMax(23);
        // Starts at radius 20, because progress 19 plus 1 gives 20.
        binding.blurSeekbar.setProgress(19);
        binding.blurSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser keeps calls to setProgress made in code away from the view. While the
                // finger drags, only the value is passed on; the costly blur waits for the
                // release.
                if (fromUser && blurView != null) {
                    blurView.setBlurValue(progress + 1);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (blurView != null) {
                    blurView.setShowLabel(true);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (blurView != null) {
                    blurView.setShowLabel(false);
                    // Blurs the sharp source photo, not the image already shown, so repeated
                    // releases never stack blur. For example, a release at progress 9 gives radius
                    // 10.
                    blurView.setImageBitmap(BlurProcessor.blurBitmap(Kera.this, photo, seekBar.getProgress() + 1));
                }
            }
        });

        binding.strokeCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (blurView != null) {
                blurView.setShowStroke(isChecked);
            }
        });
        // The dialog opens on the swatch's current colour.
        binding.strokeColorView.setOnClickListener(
                v -> new AmbilWarnaDialog(this, strokeColor(), new EditorColorListener(this)).show());
        binding.strokeSize.setMax(50);
        // The listener is attached after this line, so this default reaches a view only through
        // showPhoto.
        binding.strokeSize.setProgress(3);
        binding.strokeSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (blurView != null) {
                    blurView.setStrokeSize(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        binding.viewToggle.setOnClickListener(v -> toggleViewPanel());
        // The first box shows or hides the top toolbar. The second shows or hides both the blur
        // bar and the stroke bar.
        binding.keraViewToggleLayout.checkBox1.setOnCheckedChangeListener((buttonView, isChecked) ->
                binding.keraTpTbr.keraTpTbr.setVisibility(isChecked ? View.VISIBLE : View.GONE));
        binding.keraViewToggleLayout.checkBox2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            binding.blurLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            binding.strokeLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * The swatch keeps the chosen colour, also while no photo is loaded yet.
     */
    private int strokeColor() {
        // Works only while the swatch background is a ColorDrawable; any other drawable fails the
        // cast.
        return ((ColorDrawable) binding.strokeColorView.getBackground()).getColor();
    }

    /**
     * "Reset all" resets every part; otherwise each checked box resets its own part.
     */
    private void resetOverlay() {
        // For example, with "Reset all" off and only Zoom checked, the call is
        // resetTransform(true, false, false). The dialog closes even when no photo is loaded.
        boolean all = binding.keraTbrRsetDlg.checkBoxResetAll.isChecked();
        if (blurView != null) {
            blurView.resetTransform(
                    all || binding.keraTbrRsetDlg.checkBoxZoom.isChecked(),
                    all || binding.keraTbrRsetDlg.checkBoxRotation.isChecked(),
                    all || binding.keraTbrRsetDlg.checkBoxPosition.isChecked());
        }
        binding.keraTbrRsetDlg.keraTbrRsetDlg.setVisibility(View.GONE);
    }

    private void openGallery() {
        // The picker asks for the storage permission itself.
        startActivityForResult(new Intent(this, MyFolderActivity.class), 1004);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no data, leaves the current photo and view as they
        // are.
        if (requestCode == 1004 && resultCode == RESULT_OK && data != null) {
            // If the picker sends no path, nothing happens and no message is shown.
            String path = data.getStringExtra("_photo_path");
            if (path != null) {
                new BitmapLoadTask(new BitmapLoadTask.Callback() {
                    @Override
                    public void onLoadStart() {
                        AppUtils.showProgress(Kera.this);
                    }

                    @Override
                    public void onLoadSuccess(Bitmap bitmap) {
                        // The view is built before the spinner goes away.
                        showPhoto(bitmap);
                        AppUtils.hideProgress(Kera.this);
                    }

                    @Override
                    public void onLoadFailed() {
                        AppUtils.hideProgress(Kera.this);
                        // On failure any photo shown before stays on screen.
                        Toast.makeText(Kera.this, getResources().getString(R.string.invalid_file), Toast.LENGTH_LONG).show();
                    }
                }).execute(path);
            }
        }
    }

    /**
     * A new photo gets a fresh view, so its overlay starts untransformed; the slider, stroke and
     * colour settings carry over.
     */
    private void showPhoto(Bitmap bitmap) {
        // Kept so that a slider release can blur the photo again from the sharp original.
        photo = bitmap;
        int blurValue = binding.blurSeekbar.getProgress() + 1;

        // Removing the old view keeps a single overlay in the container.
        binding.CanvasContainer.removeAllViews();
        blurView = new BlurOverlayView(this);
        blurView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The background gets the blurred copy and the overlay gets the sharp bitmap, both at the
        // slider's current radius.
        blurView.setImageBitmap(BlurProcessor.blurBitmap(this, bitmap, blurValue));
        blurView.setOverlayBM(bitmap);
        blurView.setBlurValue(blurValue);
        blurView.setShowStroke(binding.strokeCheckbox.isChecked());
        blurView.setStrokeColor(strokeColor());
        blurView.setStrokeSize(binding.strokeSize.getProgress());
        binding.CanvasContainer.addView(blurView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Saves the canvas as drawn and opens it in the viewer, which shares it when isShare is true.
     */
    private void exportPhoto(boolean isShare) {
        // With no photo loaded there is nothing to save, and no spinner is shown.
        if (blurView == null) {
            return;
        }
        AppUtils.showProgress(this);
        File outputDir = AppUtils.getAppFolder();
        if (outputDir != null) {
            BitmapSaver saver = new BitmapSaver();
            // A timestamp makes the PNG name, so each save writes a new file.
            saver.setFileName("Pic_" + AppStorage.getTimeStamp() + ".png");
            saver.setDirectory(outputDir);
            saver.setListener(new SaveListener() {
                @Override
                public void onSaveStarted(String fileName) {
                }

                @Override
                public void onSaved(File savedFile) {
                    // The scan makes the new file visible to gallery apps.
                    MediaStoreHelper.scanImageFile(Kera.this, savedFile);
                    AppUtils.hideProgress(Kera.this);
                    ArrayList<File> files = new ArrayList<>();
                    files.add(savedFile);
                    Intent intent = new Intent(Kera.this, DitGalleryPhoto.class);
                    // The viewer gets a list of one file, and index 0 selects it.
                    intent.putExtra("pic_list", files);
                    intent.putExtra("selected_pic_index", 0);
                    if (isShare) {
                        intent.putExtra("Share", true);
                    }
                    startActivity(intent);
                }

                @Override
                public void onSaveFailed(String fileName) {
                    AppUtils.hideProgress(Kera.this);
                    Toast.makeText(Kera.this, "" + getResources().getString(R.string.operation_failed), Toast.LENGTH_SHORT).show();
                }
            });
            // The listener is set before this call, so every save outcome reaches it and hides the
            // spinner.
            saver.save(AppUtils.captureVisibleView(binding.CanvasContainer));
        } else {
            // Without an output folder no file is written; the spinner shown above is hidden here.
            Toast.makeText(this, "" + getString(R.string.something_wrong_dialog), Toast.LENGTH_SHORT).show();
            AppUtils.hideProgress(this);
        }
    }

    /**
     * Shows the bar toggles with a scale-in; hiding waits for the scale-out to end.
     */
    private void toggleViewPanel() {
        View panel = binding.keraViewToggleLayout.keraViewToggleLayout;
        panel.clearAnimation();
        // The check uses visibility, and the scale-out listener sets GONE only when that animation
        // ends.
        if (panel.getVisibility() == View.GONE) {
            panel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale1));
            panel.setVisibility(View.VISIBLE);
        } else {
            Animation scaleOut = AnimationUtils.loadAnimation(this, R.anim.scale2);
            scaleOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    panel.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            panel.startAnimation(scaleOut);
        }
    }

    private void loadAd() {
        AppUtils.initAds(this);
        binding.adView.loadAd(new AdRequest.Builder().build());
    }

    private void applyThemeColors() {
        int themeColor = BlurPrefs.getThemeColor(this);
        binding.topLayout.setBackgroundColor(themeColor);
        binding.blurLayout.setBackgroundColor(themeColor);
        binding.strokeLayout.setBackgroundColor(themeColor);
        binding.keraViewToggleLayout.keraViewToggleLayout.setBackground(AppUtils.createCardBackground(this, true));
        binding.keraTbrRsetDlg.keraTbrRsetDlg.setBackground(AppUtils.createCardBackground(this, true));
    }

    /**
     * CLEAR_TOP brings back an existing Fruits screen in the task and drops the screens above it;
     * finish also closes this one.
     */
    private void goToFruits() {
        Intent intent = new Intent(this, Fruits.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // A preference decides whether to confirm; pressing No only dismisses the dialog.
        if (BlurPrefs.isEditorExit(this)) {
            new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.dialog_are_you_sure))
                    .setMessage(getResources().getString(R.string.exit_editor))
                    .setNegativeButton(getResources().getString(R.string.no), (dialog, which) -> {
                    })
                    .setPositiveButton(getResources().getString(R.string.yes), (dialog, which) -> goToFruits())
                    .show();
        } else {
            goToFruits();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applying the theme again picks up colour changes made on other screens. On first start
        // it runs after the call in onCreate as well.
        applyThemeColors();
    }
}
