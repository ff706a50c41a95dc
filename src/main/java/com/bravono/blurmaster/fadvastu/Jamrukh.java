/*
 * Lets the user brush blur onto a chosen photo. On creation the screen wires its toolbars, opens a
 * folder picker for a photo, asking for storage permission first on API 23 and later, and loads
 * the returned path into a BlurBrushView inside the canvas container. Toolbar clicks go through
 * one onClick switch, while zoom and pan buttons repeat their action while held, using a shared
 * Handler and the touchMode field. The brush view reports undo and redo availability back through
 * the EditorListener callbacks, and the offset and size seek bars push their values into the brush
 * view and the preview panel. Saving captures the view, crops transparent edges, writes a PNG, and
 * opens it in a gallery screen.
 */
package com.bravono.blurmaster.fadvastu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.bravono.blurmaster.R;
import com.bravono.blurmaster.extra.SetAct;
import com.bravono.blurmaster.help.BlurHpAct;
import com.bravono.blurmaster.utils.AppUtils;
import com.bravono.blurmaster.utils.BitmapLoadTask;
import com.bravono.blurmaster.utils.BitmapPairView;
import com.bravono.blurmaster.utils.BlurBrushView;
import com.bravono.blurmaster.utils.BlurPrefs;
import com.bravono.utils.AppStorage;
import com.bravono.fx.activities.MyFolderActivity;
import com.bravono.fx.gl.DitGalleryPhoto;
import com.google.android.gms.ads.AdRequest;

import app.blur.binding.JamrukhBinding;
import app.display.DisplaySize;
import app.image.save.BitmapSaver;
import app.image.save.SaveListener;
import app.media.util.MediaConstants;
import app.media.util.MediaStoreHelper;
import app.core.permission.PermissionRequest;

import java.io.File;
import java.util.ArrayList;

/**
 * Every use of brushView is guarded for null, because the field stays null until a photo has
 * loaded in onActivityResult. Loading another photo replaces it, so any strokes on the old view
 * are lost.
 */
public class Jamrukh extends Activity implements BlurBrushView.EditorListener, View.OnClickListener {

    /**
     * Holds which hold-to-repeat button is pressed: 0 when none is, or a code from 100 to 105 that
     * the repeat runnable maps to a zoom or move call. Each touch listener sets it, and the
     * runnable reads it.
     */
    private int touchMode;

    /**
     * Created only when pickPhoto finds storage permission missing, and null otherwise. The
     * permission result handler therefore checks it for null before forwarding outcomes.
     */
    private PermissionRequest permissionRequest;
    private BlurBrushView brushView;
    private JamrukhBinding binding;

    /**
     * The request code picks what Yes does. Code 1003 clears the strokes and then re-fits the
     * image, and code 1001 leaves for the home screen. Any other code, and the No button, just
     * close the dialog.
     */
    private void showConfirmDialog(String message, String title, int requestCode) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);
        dialogBuilder.setNegativeButton(getResources().getString(R.string.no), (dialog, which) -> {
        });
        dialogBuilder.setPositiveButton(getResources().getString(R.string.yes), (dialog, which) -> {
            if (requestCode == 1003) {
                if (brushView != null) {
                    brushView.clearStrokes();
                }
                // The programmatic click goes to whatever listener the view with id actionFit has.
                // In onClick that id resets the brush view's transform, so the cleared image is
                // shown unzoomed.
                findViewById(R.id.actionFit).performClick();
            } else if (requestCode == 1001) {
                returnToHome();
            }
        });
        dialogBuilder.show();
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP drops any activities stacked above an existing Fruits instance. The
     * finish call then removes this editor, so Back from home does not return to it.
     */
    private void returnToHome() {
        Intent intent = new Intent(this, Fruits.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = JamrukhBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Must run before setupUi, which sets the offset bar's maximum from
        // DisplaySize.height.
        AppUtils.syncScreenSize();
        setupUi();
        // The picker opens as soon as the screen is created. Until its result arrives, brushView
        // is null and the editing controls do nothing.
        pickPhoto();
        loadAd();
    }

    private void setupUi() {
        setupClickListeners();
        applyThemeColors();
    }


    /**
     * Resetting the transform first makes the capture show the whole image at its fitted scale
     * rather than the current zoom and pan. Hiding the touch circle keeps the brush indicator out
     * of the saved pixels. When no app folder is available, a toast is shown and progress is
     * hidden without saving anything.
     */
    private void saveImage(boolean isShare) {
        if (brushView != null) {
            AppUtils.showProgress(this);
            brushView.resetTransform();
            brushView.setTouchCircleFlag(false);

            // The brush view is captured to a bitmap and wrapped in a BitmapPairView. That pair
            // view is captured again below, and the second capture is the bitmap that gets
            // written.
            BitmapPairView pair = new BitmapPairView(this, AppUtils.measureAndCapture(brushView));
            File myDir = AppUtils.getAppFolder();

            if (myDir != null) {
                // Names the file from a timestamp, so two saves at different moments get different
                // PNG names in the app folder.
                String fname = "Pic_" + AppStorage.getTimeStamp() + ".png";
                BitmapSaver bitmapSaver = new BitmapSaver();
                bitmapSaver.setFileName(fname);
                bitmapSaver.setDirectory(myDir);
                // The listener must be attached before save is called, or the success and failure
                // callbacks would have nowhere to go.
                bitmapSaver.setListener(new SaveListener() {

                    @Override
                    public void onSaveStarted(String file) {

                    }

                    @Override
                    public void onSaveFailed(String msg) {
                        // Progress is hidden on both the failure and success paths. onSaveStarted
                        // leaves it running.
                        AppUtils.hideProgress(Jamrukh.this);
                        Toast.makeText(Jamrukh.this, "" + getResources().getString(R.string.operation_failed), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSaved(File file) {
                        MediaStoreHelper.scanImageFile(Jamrukh.this, file);
                        AppUtils.hideProgress(Jamrukh.this);
                        ArrayList<File> picList = new ArrayList<>();
                        picList.add(file);
                        // The gallery screen gets a one-item list and index 0, so it opens on the
                        // new file. The Share flag is added only for the share action, which is
                        // the only difference between saving and sharing.
                        Intent intent = new Intent(Jamrukh.this, DitGalleryPhoto.class);
                        intent.putExtra("pic_list", picList);
                        intent.putExtra("selected_pic_index", 0);
                        if (isShare) {
                            intent.putExtra("Share", true);
                        }
                        startActivity(intent);
                    }

                });
                Bitmap rawBitmap = AppUtils.measureAndCapture(pair);
                // Transparent edges are trimmed after the second capture, so the written image is
                // only as large as its non-transparent content.
                rawBitmap = AppUtils.cropTransparentEdges(rawBitmap);
                bitmapSaver.save(rawBitmap);
            } else {
                Toast.makeText(this, "" + getString(R.string.something_wrong_dialog), Toast.LENGTH_SHORT).show();
                AppUtils.hideProgress(this);
            }

        }
    }

    /**
     * Each of the six navigation buttons works the same way. Pressing down records the button's
     * code and schedules the repeat, and lifting or cancelling resets the code to 0 and removes
     * the pending repeat. Each listener returns true so the button keeps getting the whole
     * gesture; with false on ACTION_DOWN, the later ACTION_UP would not reach the listener and the
     * repeat would never stop.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupTouchListeners() {
        // A Handler made with no looper argument uses the looper of the thread that creates it.
        // Here that is the main thread, because this runs from onCreate.
        final Handler handler = new Handler();
        // Repeats the held control's action every 20 ms until the finger is lifted
        final Runnable repeatAction = new Runnable() {
            public void run() {
                runOnUiThread(() -> {
                    if (brushView != null) {
                        // 100 zooms in, 101 zooms out, 102 moves down, 103 moves left, 104 moves
                        // right and 105 moves up. At one pass per 20 ms, holding zoom in for one
                        // second makes about 50 zoomIn calls.
                        switch (touchMode) {
                            case 100:
                                brushView.zoomIn();
                                break;
                            case 101:
                                brushView.zoomOut();
                                break;
                            case 102:
                                brushView.moveDown();
                                break;
                            case 103:
                                brushView.moveLeft();
                                break;
                            case 104:
                                brushView.moveRight();
                                break;
                            case 105:
                                brushView.moveUp();
                                break;
                        }
                    }
                });
                // Re-posting itself keeps the loop running. Only removeCallbacks on ACTION_UP or
                // ACTION_CANCEL stops it. touchMode 0 matches no case, so a pass that runs after
                // release changes nothing.
                handler.postDelayed(this, 20);
            }
        };

        binding.navToolbar.zoomInButton.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchMode = 100;
                    // The first step runs 20 ms after the press, not at the moment of touch. A
                    // quick tap shorter than that changes nothing.
                    handler.postDelayed(repeatAction, 20);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    touchMode = 0;
                    handler.removeCallbacks(repeatAction);
                    break;
            }
            return true;
        });
        binding.navToolbar.zoomOutButton.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchMode = 101;
                    handler.postDelayed(repeatAction, 20);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    touchMode = 0;
                    handler.removeCallbacks(repeatAction);
                    break;
            }
            return true;
        });
        binding.navToolbar.moveDownButton.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchMode = 102;
                    handler.postDelayed(repeatAction, 20);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    touchMode = 0;
                    handler.removeCallbacks(repeatAction);
                    break;
            }
            return true;
        });
        binding.navToolbar.moveLeftButton.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchMode = 103;
                    handler.postDelayed(repeatAction, 20);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    touchMode = 0;
                    handler.removeCallbacks(repeatAction);
                    break;
            }
            return true;
        });
        binding.navToolbar.moveRightButton.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchMode = 104;
                    handler.postDelayed(repeatAction, 20);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    touchMode = 0;
                    handler.removeCallbacks(repeatAction);
                    break;
            }
            return true;
        });
        binding.navToolbar.moveUpButton.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchMode = 105;
                    handler.postDelayed(repeatAction, 20);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    touchMode = 0;
                    handler.removeCallbacks(repeatAction);
                    break;
            }
            return true;
        });
    }

    @Override
    public void onBackPressed() {
        // A stored preference decides whether leaving needs confirmation. If it does, the dialog
        // with code 1001 calls returnToHome only on Yes.
        if (BlurPrefs.isEditorExit(this)) {
            showConfirmDialog(
                    getResources().getString(R.string.exit_editor),
                    getResources().getString(R.string.dialog_are_you_sure),
                    1001);
        } else {
            returnToHome();
        }
    }

    private void setBrushPanelVisible(boolean visible) {
        binding.brushOffset.offsetLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    @SuppressLint("ClickableViewAccessibility")
    private void setupClickListeners() {
        binding.topToolbar.actionResetAllButton.setOnClickListener(this);
        binding.topToolbar.actionChangePicButton.setOnClickListener(this);
        binding.topToolbar.actionBrushOffsetButton.setOnClickListener(this);
        binding.topToolbar.actionSaveButton.setOnClickListener(this);
        binding.topToolbar.actionShareButton.setOnClickListener(this);
        binding.topToolbar.actionSettingsButton.setOnClickListener(this);
        binding.topToolbar.actionHelpButton.setOnClickListener(this);

        binding.brushOffset.closeLabel.setOnClickListener(this);
        // The offset range depends on screen height. With DisplaySize.height of 1920, the maximum
        // is 960 and the starting progress is 960 / 3 = 320, which is also the first value shown
        // in the label.
        binding.brushOffset.offsetSeekBar.setMax(DisplaySize.height / 2);
        binding.brushOffset.offsetSeekBar.setProgress(binding.brushOffset.offsetSeekBar.getMax() / 3);
        binding.brushOffset.valueView.setText(String.valueOf(binding.brushOffset.offsetSeekBar.getProgress()));

        binding.brushOffset.offsetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user push the offset into the views. The label below is
                // updated for every change, including programmatic ones.
                if (fromUser) {
                    if (brushView != null) {
                        brushView.setBrushYOffset(progress);
                    }
                    binding.previewPanel.setBrushYOffset(progress);
                }
                binding.brushOffset.valueView.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While the offset bar is being dragged, the preview panel shows its demo circle,
                // so the user can see the offset as it changes.
                if (seekBar == binding.brushOffset.offsetSeekBar) {
                    binding.previewPanel.setTouchDemoCircleFlag(true);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar == binding.brushOffset.offsetSeekBar) {
                    binding.previewPanel.setTouchDemoCircleFlag(false);
                }
            }
        });

        binding.bottomToolbar.actionBlurLayout.setOnClickListener(this);
        binding.bottomToolbar.actionFitLayout.setVisibility(View.GONE);
        binding.bottomToolbar.actionUndoLayout.setOnClickListener(this);
        binding.bottomToolbar.actionRedoLayout.setOnClickListener(this);
        binding.bottomToolbar.actionBlurText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_action_brush, 0, 0);
        binding.bottomToolbar.actionBlurText.setText(getResources().getString(R.string.brush));

        // Brush size runs from 0 to 200 and starts from the saved preference. Each change resizes
        // the stroke at once, but the preference is written only when the drag ends, so there is
        // one write per drag.
        binding.brushSeekBar.setMax(200);
        binding.brushSeekBar.setProgress(BlurPrefs.getBrushSize(this));
        binding.brushSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (brushView != null) {
                    brushView.setStrokeWidth(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (brushView != null) {
                    brushView.setTouchCircleFlag(true);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (brushView != null) {
                    brushView.setTouchCircleFlag(false);
                }
                BlurPrefs.setBrushSize(Jamrukh.this, binding.brushSeekBar.getProgress());
            }
        });

        // The view-toggle panel starts hidden. toggleToolPanel shows and hides it with scale
        // animations.
        binding.viewToggleBar.viewToggleLayout.setVisibility(View.GONE);

        // Checking the first box shows the top toolbar and gives the toggle strip the solid theme
        // color at full opacity. Unchecking it hides the toolbar and puts a card background at 0.8
        // alpha on the strip.
        binding.viewToggleBar.firstCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                binding.topToolbar.topToolbar.setVisibility(View.VISIBLE);
                binding.viewToggleLayout.setBackgroundColor(BlurPrefs.getThemeColor(this));
                binding.viewToggleLayout.setAlpha(1.0f);
            } else {
                binding.topToolbar.topToolbar.setVisibility(View.GONE);
                binding.viewToggleLayout.setBackground(AppUtils.createCardBackground(this, true));
                binding.viewToggleLayout.setAlpha(0.8f);
            }
        });
        binding.viewToggleBar.secondCheckBox.setOnCheckedChangeListener((buttonView, isChecked) ->
                binding.bottomToolbar.bottomToolbar.setVisibility(isChecked ? View.VISIBLE : View.GONE));
        binding.viewToggleBar.thirdCheckBox.setOnCheckedChangeListener((buttonView, isChecked) ->
                binding.navToolbar.navToolbar.setVisibility(isChecked ? View.VISIBLE : View.GONE));
        binding.viewToggleBar.fourthCheckBox.setOnCheckedChangeListener((buttonView, isChecked) ->
                binding.blurSeekBarLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE));

        setupTouchListeners();
    }

    /**
     * Opens the picker at once when permission is not needed or is already held. Otherwise the
     * picker opens from the PermissionRequest's onResult, which onRequestPermissionsResult calls
     * with true for request code 1005 when every permission is granted.
     */
    private void pickPhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!AppStorage.hasPermissions(this, MediaConstants.storagePermissions)) {
                permissionRequest = new PermissionRequest(this, MediaConstants.storagePermissions, 1005) {
                    @Override
                    public void onResult(boolean havePermission) {
                        super.onResult(havePermission);
                        if (havePermission) {
                            startActivityForResult(new Intent(Jamrukh.this, MyFolderActivity.class), 1004);
                        }
                    }
                };
            } else {
                startActivityForResult(new Intent(this, MyFolderActivity.class), 1004);
            }
        } else {
            startActivityForResult(new Intent(this, MyFolderActivity.class), 1004);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with data is handled. A cancelled pick, or a result without the
        // "_photo_path" extra, leaves the current image as it is.
        if (requestCode == 1004 && resultCode == RESULT_OK && data != null) {
            String path = data.getStringExtra("_photo_path");
            if (path != null) {
                final FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParam.gravity = Gravity.CENTER;
                new BitmapLoadTask(new BitmapLoadTask.Callback() {

                    @Override
                    public void onLoadStart() {
                        AppUtils.showProgress(Jamrukh.this);
                    }

                    @Override
                    public void onLoadSuccess(Bitmap bitmap) {
                        // Removing all views discards the previous brush view before the new one
                        // is added. The new view starts with the saved brush size and no history,
                        // so undo and redo are dimmed, and it takes the offset from the current
                        // seek bar value.
                        binding.canvasContainer.removeAllViews();
                        brushView = new BlurBrushView(Jamrukh.this, bitmap, BlurPrefs.getBrushSize(Jamrukh.this), true);
                        binding.canvasContainer.addView(brushView);
                        brushView.setLayoutParams(layoutParam);
                        setUndoRedoDimmed();
                        syncBrushOffset();
                        AppUtils.hideProgress(Jamrukh.this);
                    }

                    @Override
                    public void onLoadFailed() {
                        AppUtils.hideProgress(Jamrukh.this);
                        Toast.makeText(Jamrukh.this, getResources().getString(R.string.invalid_file), Toast.LENGTH_LONG).show();
                    }
                }).execute(path);
            }
        }
    }

    private void loadAd() {
        AppUtils.initAds(this);
        // The ads library is initialized before the banner request is built. The device id passed
        // to addTestDevice is used exactly as written.
        binding.adView.loadAd(new AdRequest.Builder().addTestDevice("03615CEC38F767F5AEFE842B98E08B0F").build());
    }

    /**
     * Copies the offset bar's current value into the brush view, when one exists, and into the
     * preview panel, so both use the same vertical brush offset.
     */
    private void syncBrushOffset() {
        int offset = binding.brushOffset.offsetSeekBar.getProgress();
        if (brushView != null) {
            brushView.setBrushYOffset(offset);
        }
        binding.previewPanel.setBrushYOffset(offset);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        // Checks results in order and stops at the first denial. deniedIndex then holds that denied
        // permission's index.
        if (requestCode == 1005) {
            boolean permissionGranted = true;
            // This stays at -2 only when every result was granted or the array was empty. In both
            // cases the denial branch is skipped, so the value is never used as an index.
            int deniedIndex = -2;
            if (grantResults.length > 0) {
                // For example, results of [GRANTED, DENIED] end the loop at i = 1, leaving
                // permissionGranted false and deniedIndex 1.
                for (int i = 0; i < grantResults.length; i++) {
                    if (!(permissionGranted = (grantResults[i] == PackageManager.PERMISSION_GRANTED))) {
                        deniedIndex = i;
                        break;
                    }
                }
            }

            if (!permissionGranted) {
                if (permissionRequest != null) {
                    permissionRequest.onResult(false);
                }
                // When the system says a rationale should be shown, the dialog offers a retry that
                // requests permission again with code 1005, which brings the answer back here.
                // Otherwise it offers the app settings page instead. In both dialogs, the
                // PermissionRequest is told which choice was made.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission[deniedIndex])) {
                    AppStorage.showPermissionDialog(this,
                            getResources().getString(R.string.app_perms_hint_do_you_want_to_try_again),
                            (dialog, which) -> {
                                boolean reTryPermission = false;
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        reTryPermission = true;
                                        AppStorage.requestPermissions(this, MediaConstants.storagePermissions, 1005);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        break;
                                }
                                if (permissionRequest != null) {
                                    permissionRequest.onRetryChoice(reTryPermission);
                                }
                            });
                } else {
                    AppStorage.showPermissionDialog(this,
                            getResources().getString(R.string.app_perms_open_sett_hint),
                            (dialog, which) -> {
                                boolean openedSettings = false;
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        Toast.makeText(this, getResources().getString(R.string.app_perms_msg), Toast.LENGTH_LONG).show();
                                        Intent settingsIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        settingsIntent.setData(Uri.fromParts("package", this.getPackageName(), null));
                                        startActivityForResult(settingsIntent, 1002);
                                        openedSettings = true;
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        break;
                                }
                                if (permissionRequest != null) {
                                    permissionRequest.onSettingsChoice(openedSettings);
                                }
                            });
                }
            } else {
                // An empty result, a cancelled request, grants nothing.
                if (permissionRequest != null && grantResults.length > 0) {
                    permissionRequest.onResult(true);
                }
            }
        }
    }

    /**
     * Puts undo and redo in their disabled look: text at half alpha and indicators invisible. It
     * runs after a new image loads, because the new view starts with no history.
     */
    void setUndoRedoDimmed() {
        try {
            binding.bottomToolbar.undoText.setAlpha(0.5f);
            binding.bottomToolbar.undoIndicator.setVisibility(View.INVISIBLE);
            binding.bottomToolbar.redoText.setAlpha(0.5f);
            binding.bottomToolbar.redoIndicator.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
        }
    }

    /**
     * Called by the brush view through EditorListener. Enabled means full alpha and a visible
     * indicator, and disabled means 0.5 alpha and an invisible indicator. setUndoEnabled below
     * follows the same rule.
     */
    @Override
    public void setRedoEnabled(boolean enabled) {
        if (enabled) {
            binding.bottomToolbar.redoText.setAlpha(1.0f);
            binding.bottomToolbar.redoIndicator.setVisibility(View.VISIBLE);
        } else {
            binding.bottomToolbar.redoText.setAlpha(0.5f);
            binding.bottomToolbar.redoIndicator.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setUndoEnabled(boolean enabled) {
        if (enabled) {
            binding.bottomToolbar.undoText.setAlpha(1.0f);
            binding.bottomToolbar.undoIndicator.setVisibility(View.VISIBLE);
        } else {
            binding.bottomToolbar.undoText.setAlpha(0.5f);
            binding.bottomToolbar.undoIndicator.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs from setupUi and again from onResume, so a theme color changed in the settings screen,
     * which is started from this screen, is applied when the user returns.
     */
    private void applyThemeColors() {
        binding.topTools.setBackgroundColor(BlurPrefs.getThemeColor(this));
        binding.topToolbar.topToolbar.setBackgroundColor(BlurPrefs.getThemeColor(this));
        binding.bottomToolbar.bottomToolbar.setBackgroundColor(BlurPrefs.getThemeColor(this));
        binding.navToolbar.navToolbar.setBackgroundColor(BlurPrefs.getThemeColor(this));
        binding.viewToggleLayout.setBackgroundColor(BlurPrefs.getThemeColor(this));
        binding.viewToggleBar.viewToggleLayout.setBackground(AppUtils.createCardBackground(this, true));
        binding.brushOffset.offsetLayout.setBackground(AppUtils.createCardBackground(this, true));
        binding.blurSeekBarLayout.setBackgroundColor(AppUtils.colorWithAlpha(this, 200));
    }

    /**
     * Showing sets VISIBLE at once while the scale1 animation plays. Hiding plays scale2 and sets
     * GONE only in onAnimationEnd, so the panel stays visible while it shrinks. If the panel is
     * INVISIBLE, neither branch runs and nothing happens.
     */
    private void toggleToolPanel() {
        if (binding.viewToggleBar.viewToggleLayout.getVisibility() == View.GONE) {
            binding.viewToggleBar.viewToggleLayout.clearAnimation();
            binding.viewToggleBar.viewToggleLayout.startAnimation(
                    AnimationUtils.loadAnimation(this, R.anim.scale1));
            binding.viewToggleBar.viewToggleLayout.setVisibility(View.VISIBLE);
        } else if (binding.viewToggleBar.viewToggleLayout.getVisibility() == View.VISIBLE) {
            Animation scaleOut = AnimationUtils.loadAnimation(this, R.anim.scale2);
            binding.viewToggleBar.viewToggleLayout.clearAnimation();
            binding.viewToggleBar.viewToggleLayout.startAnimation(scaleOut);
            scaleOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    binding.viewToggleBar.viewToggleLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Every branch that touches the brush view checks it for null
        // first, so undo, redo and fit do nothing before a photo has loaded.
        switch (v.getId()) {
            case R.id.actionChangePic:
                pickPhoto();
                break;
            case R.id.actionRedo:
                if (brushView != null) brushView.redo();
                break;
            case R.id.actionUndo:
                if (brushView != null) brushView.undo();
                break;
            case R.id.actionFit:
                if (brushView != null) brushView.resetTransform();
                break;
            case R.id.actionResetAll:
                showConfirmDialog(
                        getResources().getString(R.string.reset_image),
                        getResources().getString(R.string.reset_confirmation),
                        1003);
                break;
            case R.id.actionBlur:
                toggleBlurPanel();
                break;
            case R.id.actionShare:
                saveImage(true);
                break;
            case R.id.actionSave:
                saveImage(false);
                break;
            case R.id.actionSettings:
                startActivity(new Intent(this, SetAct.class));
                break;
            case R.id.viewToggle:
                toggleToolPanel();
                break;
            case R.id.actionHelp:
                showHelp();
                break;
            case R.id.actionBrushOffset:
                // The brush offset control flips the offset panel between visible and hidden, and
                // the close control always hides it.
                boolean visible = binding.brushOffset.offsetLayout.getVisibility() == View.VISIBLE;
                setBrushPanelVisible(!visible);
                break;
            case R.id.close:
                setBrushPanelVisible(false);
                break;
        }
    }

    private void showHelp() {
        Intent intent = new Intent(this, BlurHpAct.class);
        // Opens the help screen with the "sample_help" extra set to "PHOTO_CUTTER".
        intent.putExtra("sample_help", "PHOTO_CUTTER");
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyThemeColors();
    }

    /**
     * A GONE panel becomes VISIBLE, and any other state, including INVISIBLE, becomes GONE.
     */
    private void toggleBlurPanel() {
        int state = binding.blurSeekBarLayout.getVisibility() == View.GONE
                ? View.VISIBLE : View.GONE;
        binding.blurSeekBarLayout.setVisibility(state);
    }
}
