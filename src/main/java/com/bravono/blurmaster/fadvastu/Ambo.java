/*
 * Runs a two-layer brush editor. On creation it opens a picker, asking for storage permission
 * first where needed, then loads the chosen file and stacks a sharp layer and a blurred layer in
 * the canvas container. Every toolbar tap goes through onClick, and onActivityResult receives both
 * the picked file (1004) and a new blur strength (1006). The held navigation buttons share the
 * touchMode field with one repeating Runnable, which zooms or moves both layers in step so they
 * stay aligned. A null brushView is the shared sign that no image has loaded yet, and most actions
 * check it.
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
import com.bravono.blurmaster.extra.BlurDialogAct;
import com.bravono.blurmaster.extra.SetAct;
import com.bravono.blurmaster.help.BlurHpAct;
import com.bravono.blurmaster.utils.AppUtils;
import com.bravono.blurmaster.utils.BitmapLoadTask;
import com.bravono.blurmaster.utils.BitmapPairView;
import com.bravono.blurmaster.utils.BlurBrushView;
import com.bravono.blurmaster.utils.BlurPrefs;
import com.bravono.blurmaster.utils.BlurProcessor;
import com.bravono.utils.AppStorage;
import com.bravono.fx.activities.MyFolderActivity;
import com.bravono.fx.gl.DitGalleryPhoto;
import com.google.android.gms.ads.AdRequest;

import app.blur.binding.AmboBinding;
import app.display.DisplaySize;
import app.image.save.BitmapSaver;
import app.image.save.SaveListener;
import app.media.util.MediaConstants;
import app.media.util.MediaStoreHelper;
import app.core.permission.PermissionRequest;

import java.io.File;
import java.util.ArrayList;

/**
 * Blur and erase-blur brush. The picked photo and a blurred copy are stacked as two BlurBrushViews
 * of the same size. With the "blurring" extra true the sharp photo lies on top, so each stroke
 * erases it and shows the blur below; with false the blurred copy lies on top, so each stroke
 * erases the blur and shows the sharp photo below. Only the top layer takes strokes.
 */
public class Ambo extends Activity implements BlurBrushView.EditorListener, View.OnClickListener {

    /**
     * Which held navigation button drives the repeating action: 100 zoom in, 101 zoom out, 102
     * down, 103 left, 104 right, 105 up. It is 0 when nothing is held, which matches no case, so a
     * queued run then does nothing.
     */
    private int touchMode;

    /**
     * Kept so onRequestPermissionsResult can hand the answers to the request pickPhoto made. It
     * stays null if permission was already held, and every use checks for null.
     */
    private PermissionRequest permissionRequest;
    /**
     * True paints blur on, false paints it off. Read from the "blurring" extra that Home sends.
     */
    private boolean blurring;
    /**
     * The picked photo, kept sharp so that every new blur strength starts from it.
     */
    private Bitmap photo;
    /**
     * The top layer, which takes the strokes. Stays null until the first picked image loads.
     */
    private BlurBrushView brushView;
    /**
     * The bottom layer, shown through the strokes. Built without stroke mode, so it only draws
     * its bitmap; it zooms and moves together with brushView.
     */
    private BlurBrushView baseView;
    /**
     * Set in onCreate before any listener is attached, so every handler may use it.
     */
    private AmboBinding binding;

    /**
     * Yes/No dialog whose Yes action depends on requestCode: 1003 resets the image, 1001 leaves
     * the editor.
     */
    private void showConfirmDialog(String message, String title, int requestCode) {
        // Any requestCode other than 1001 or 1003 makes Yes only close the dialog.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);
        dialogBuilder.setNegativeButton(getResources().getString(R.string.no), (dialog, which) -> {
        });
        dialogBuilder.setPositiveButton(getResources().getString(R.string.yes), (dialog, which) -> {
            // With no image loaded, 1003 only triggers the fit click, which does nothing either.
            if (requestCode == 1003) {
                if (brushView != null) {
                    brushView.clearStrokes();
                }
                // Goes through onClick's actionFit case so both layers are also fitted back.
                findViewById(R.id.actionFit).performClick();
            } else if (requestCode == 1001) {
                returnToHome();
            }
        });
        dialogBuilder.show();
    }

    private void returnToHome() {
        // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing home instance instead
        // of stacking a new one, and finish also ends this editor.
        Intent intent = new Intent(this, Fruits.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = AmboBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // A missing extra defaults to true, the blur-painting mode.
        blurring = getIntent().getBooleanExtra("blurring", true);

        // Must run before setupUi, which sets the offset bar's maximum from DisplaySize.height.
        AppUtils.syncScreenSize();
        setupUi();
        // The picker opens as soon as the editor is created. Until it returns an image, both
        // layers stay null.
        pickPhoto();
        // Ads are initialised before the banner asks for its first ad.
        loadAd();
    }

    private void setupUi() {
        setupClickListeners();
        applyThemeColors();
    }

    /**
     * The blur dialog's seek bar runs from 0 to 24 and RenderScript takes a radius in (0, 25], so
     * a strength of s blurs with radius s + 1.
     */
    private Bitmap blurPhoto(float strength) {
        // For example, strength 0 gives radius 1 and strength 24 gives radius 25, the largest
        // allowed.
        return BlurProcessor.blurBitmap(this, photo, strength + 1);
    }

    /**
     * Swaps the blurred layer for a copy blurred at the new strength; the strokes stay.
     */
    private void applyBlur(int strength) {
        // With no image loaded there is nothing to re-blur. The next image reads its strength from
        // BlurPrefs when it loads.
        if (brushView != null) {
            // Only the blurred layer is rebuilt from the sharp photo. In blurring mode that is the
            // bottom layer; otherwise it is the top layer, whose strokes are kept.
            if (blurring) {
                baseView.setBitmap(blurPhoto(strength));
            } else {
                brushView.setBitmap(blurPhoto(strength));
            }
        }
    }

    /**
     * Captures both layers, merges the top one over the bottom one, then writes a PNG to the app
     * folder. On success it opens the gallery viewer, with sharing requested when isShare is true.
     */
    private void saveImage(boolean isShare) {
        if (brushView != null) {
            AppUtils.showProgress(this);
            // The capture shows the fitted view with the touch circle off.
            brushView.resetTransform();
            baseView.resetTransform();
            brushView.setTouchCircleFlag(false);

            // The bottom layer goes first and the top layer second. Swapping them would put the
            // bottom layer on top in the merged image.
            BitmapPairView pair = new BitmapPairView(this, AppUtils.measureAndCapture(baseView),
                    AppUtils.measureAndCapture(brushView));
            File myDir = AppUtils.getAppFolder();

            if (myDir != null) {
                // The time stamp gives each save its own file name.
                String fname = "Pic_" + AppStorage.getTimeStamp() + ".png";
                BitmapSaver bitmapSaver = new BitmapSaver();
                bitmapSaver.setFileName(fname);
                bitmapSaver.setDirectory(myDir);
                bitmapSaver.setListener(new SaveListener() {

                    @Override
                    public void onSaveStarted(String file) {

                    }

                    @Override
                    public void onSaveFailed(String msg) {
                        // On failure only the progress is hidden and a toast is shown, and the
                        // viewer does not open.
                        AppUtils.hideProgress(Ambo.this);
                        Toast.makeText(Ambo.this, "" + getResources().getString(R.string.operation_failed), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSaved(File file) {
                        // The saved file is handed to MediaStoreHelper before the viewer opens.
                        MediaStoreHelper.scanImageFile(Ambo.this, file);
                        AppUtils.hideProgress(Ambo.this);
                        ArrayList<File> picList = new ArrayList<>();
                        picList.add(file);
                        // The viewer gets a one-item list with index 0. The "Share" extra is added
                        // only for the share action.
                        Intent intent = new Intent(Ambo.this, DitGalleryPhoto.class);
                        intent.putExtra("pic_list", picList);
                        intent.putExtra("selected_pic_index", 0);
                        if (isShare) {
                            intent.putExtra("Share", true);
                        }
                        startActivity(intent);
                    }

                });
                // The pair view is captured once more, which yields the single merged bitmap that
                // gets written.
                bitmapSaver.save(AppUtils.measureAndCapture(pair));
            } else {
                // Without an app folder nothing is written. The progress shown above is hidden
                // again here.
                Toast.makeText(this, "" + getString(R.string.something_wrong_dialog), Toast.LENGTH_SHORT).show();
                AppUtils.hideProgress(this);
            }

        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupTouchListeners() {
        // The Handler is created in onCreate's call chain, so it posts to the main thread, and
        // runOnUiThread then runs the body directly.
        final Handler handler = new Handler();
        // Repeats the held control's action on both layers every 20 ms until the finger is lifted.
        final Runnable repeatAction = new Runnable() {
            public void run() {
                runOnUiThread(() -> {
                    if (brushView != null) {
                        // Each tick gives both layers the same call so that the strokes on the top
                        // layer stay in register with the bottom image.
                        switch (touchMode) {
                            case 100:
                                brushView.zoomIn();
                                baseView.zoomIn();
                                break;
                            case 101:
                                brushView.zoomOut();
                                baseView.zoomOut();
                                break;
                            case 102:
                                brushView.moveDown();
                                baseView.moveDown();
                                break;
                            case 103:
                                brushView.moveLeft();
                                baseView.moveLeft();
                                break;
                            case 104:
                                brushView.moveRight();
                                baseView.moveRight();
                                break;
                            case 105:
                                brushView.moveUp();
                                baseView.moveUp();
                                break;
                        }
                    }
                });
                // The runnable reposts itself, so it keeps running until repeatWhileHeld removes
                // the pending post. Holding a button for one second gives about 50 steps.
                handler.postDelayed(this, 20);
            }
        };

        // All six buttons share one handler and one runnable; the mode stored on touch-down picks
        // the action.
        repeatWhileHeld(binding.navToolbar.zoomInButton, 100, handler, repeatAction);
        repeatWhileHeld(binding.navToolbar.zoomOutButton, 101, handler, repeatAction);
        repeatWhileHeld(binding.navToolbar.moveDownButton, 102, handler, repeatAction);
        repeatWhileHeld(binding.navToolbar.moveLeftButton, 103, handler, repeatAction);
        repeatWhileHeld(binding.navToolbar.moveRightButton, 104, handler, repeatAction);
        repeatWhileHeld(binding.navToolbar.moveUpButton, 105, handler, repeatAction);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void repeatWhileHeld(View button, int mode, Handler handler, Runnable repeatAction) {
        button.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The first step comes after 20 ms, so a touch released sooner causes no step.
                    touchMode = mode;
                    handler.postDelayed(repeatAction, 20);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Resetting to 0 also turns any run already in flight into a no-op.
                    touchMode = 0;
                    handler.removeCallbacks(repeatAction);
                    break;
            }
            // Consuming every event means the button's own click handling never runs.
            return true;
        });
    }

    @Override
    public void onBackPressed() {
        // A stored preference decides whether leaving needs a confirmation. The default back
        // behaviour never runs, so leaving always goes through returnToHome.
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
        // GONE, unlike INVISIBLE, frees the panel's layout space.
        binding.brushOffsetBinding.offsetLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupClickListeners() {
        // Every toolbar button is routed to onClick, which tells them apart by id.
        binding.topToolbar.actionResetAllButton.setOnClickListener(this);
        binding.topToolbar.actionChangePicButton.setOnClickListener(this);
        binding.topToolbar.actionBrushOffsetButton.setOnClickListener(this);
        binding.topToolbar.actionSaveButton.setOnClickListener(this);
        binding.topToolbar.actionShareButton.setOnClickListener(this);
        binding.topToolbar.actionSettingsButton.setOnClickListener(this);
        binding.topToolbar.actionHelpButton.setOnClickListener(this);
        binding.viewToggle.setOnClickListener(this);

        binding.brushOffsetBinding.closeLabel.setOnClickListener(this);
        // Offset range is 0 to half the screen height, starting at a third of that.
        binding.brushOffsetBinding.offsetSeekBar.setMax(DisplaySize.height / 2);
        // For example, a screen height of 1920 gives a maximum of 960 and a start of 320. The
        // listener is not attached yet, so it does not fire for this call.
        binding.brushOffsetBinding.offsetSeekBar.setProgress(binding.brushOffsetBinding.offsetSeekBar.getMax() / 3);
        // The label is filled by hand because the listener did not run for the initial progress.
        binding.brushOffsetBinding.valueView.setText(String.valueOf(binding.brushOffsetBinding.offsetSeekBar.getProgress()));

        binding.brushOffsetBinding.offsetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags push the offset to the views; syncBrushOffset pushes it when an
                // image loads.
                if (fromUser) {
                    if (brushView != null) {
                        brushView.setBrushYOffset(progress);
                    }
                    // The preview panel gets the offset even before an image loads, so it always
                    // matches the bar.
                    binding.previewPanel.setBrushYOffset(progress);
                }
                binding.brushOffsetBinding.valueView.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The demo circle is shown only while the bar is being dragged.
                binding.previewPanel.setTouchDemoCircleFlag(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                binding.previewPanel.setTouchDemoCircleFlag(false);
            }
        });

        binding.bottomToolbar.actionBlurLayout.setOnClickListener(this);
        binding.bottomToolbar.actionFitLayout.setOnClickListener(this);
        binding.bottomToolbar.actionUndoLayout.setOnClickListener(this);
        binding.bottomToolbar.actionRedoLayout.setOnClickListener(this);

        // Brush size ranges from 0 to 200. Every change is forwarded to the top layer as the
        // stroke width.
        binding.brushSeekBar.setMax(200);
        // The stored size is restored before the listener is attached, and brushView is still null
        // here anyway. Each new layer pair reads the size from BlurPrefs.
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
                // Stored when a drag ends; each new layer pair is built with this size.
                BlurPrefs.setBrushSize(Ambo.this, binding.brushSeekBar.getProgress());
            }
        });

        // The tool panel starts hidden; toggleToolPanel shows and hides it.
        binding.viewToggleBar.viewToggleLayout.setVisibility(View.GONE);

        // The first box also restyles the toggle button: the opaque theme colour while the top
        // toolbar shows, and a card background at 0.8 alpha while it is hidden.
        binding.viewToggleBar.firstCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                binding.topToolbar.topToolbar.setVisibility(View.VISIBLE);
                binding.viewToggle.setBackgroundColor(BlurPrefs.getThemeColor(this));
                binding.viewToggle.setAlpha(1.0f);
            } else {
                binding.topToolbar.topToolbar.setVisibility(View.GONE);
                binding.viewToggle.setBackground(AppUtils.createCardBackground(this, true));
                binding.viewToggle.setAlpha(0.8f);
            }
        });
        binding.viewToggleBar.secondCheckBox.setOnCheckedChangeListener((buttonView, isChecked) ->
                binding.bottomToolbar.bottomToolbar.setVisibility(isChecked ? View.VISIBLE : View.GONE));
        binding.viewToggleBar.thirdCheckBox.setOnCheckedChangeListener((buttonView, isChecked) ->
                binding.navToolbar.navToolbar.setVisibility(isChecked ? View.VISIBLE : View.GONE));
        binding.viewToggleBar.fourthCheckBox.setOnCheckedChangeListener((buttonView, isChecked) ->
                binding.blurSeekBarLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE));

        // The nav toolbar buttons get their repeat-while-held touch handlers last.
        setupTouchListeners();
    }

    /**
     * On API 23 and later without storage permission, the picker (request 1004) opens only after
     * PermissionRequest reports a grant through onResult(true).
     */
    private void pickPhoto() {
        // Below API 23 storage permission is granted at install time, so the picker opens
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!AppStorage.hasPermissions(this, MediaConstants.storagePermissions)) {
                // The constructor sends the request at once. The answer arrives in
                // onRequestPermissionsResult with code 1005, which forwards it here.
                permissionRequest = new PermissionRequest(this, MediaConstants.storagePermissions, 1005) {
                    @Override
                    public void onResult(boolean havePermission) {
                        super.onResult(havePermission);
                        if (havePermission) {
                            // A denial does not open the picker, so the current layers, if any,
                            // stay as they are.
                            startActivityForResult(new Intent(Ambo.this, MyFolderActivity.class), 1004);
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
        // The blur dialog (request 1006) has already stored its value; a cancel changes nothing.
        if (requestCode == 1006 && resultCode == RESULT_OK && data != null) {
            // A missing extra gives strength 0, which means radius 1.
            applyBlur(data.getIntExtra("blur_value", 0));
        }
        if (requestCode == 1004 && resultCode == RESULT_OK && data != null) {
            // Without a path nothing happens and the current layers are kept.
            String path = data.getStringExtra("_photo_path");
            if (path != null) {
                // Both layers share one centred wrap-content params object, so two bitmaps of the
                // same size land on the same spot.
                final FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParam.gravity = Gravity.CENTER;
                // The callbacks are used for progress and for building the layers; execute starts
                // loading the given path.
                new BitmapLoadTask(new BitmapLoadTask.Callback() {

                    @Override
                    public void onLoadStart() {
                        AppUtils.showProgress(Ambo.this);
                    }

                    @Override
                    public void onLoadSuccess(Bitmap bitmap) {
                        // Picking again replaces both layers and the edit history.
                        binding.canvasContainer.removeAllViews();
                        photo = bitmap;
                        // The stored strength goes through the same +1 radius mapping as a change
                        // made in the dialog.
                        Bitmap blurred = blurPhoto(BlurPrefs.getBlurStrength(Ambo.this));
                        int brushSize = BlurPrefs.getBrushSize(Ambo.this);
                        // Only the brush layer is built with the last flag true, which is the
                        // stroke mode.
                        baseView = new BlurBrushView(Ambo.this, blurring ? blurred : photo, brushSize, false);
                        brushView = new BlurBrushView(Ambo.this, blurring ? photo : blurred, brushSize, true);
                        // The view added later draws above the earlier one, so brushView, added
                        // second, is the top layer.
                        binding.canvasContainer.addView(baseView, layoutParam);
                        binding.canvasContainer.addView(brushView, layoutParam);
                        // The new layers start with no history, so undo and redo start dimmed.
                        setUndoRedoDimmed();
                        // The new brushView would otherwise lack the offset currently on the bar.
                        syncBrushOffset();
                        AppUtils.hideProgress(Ambo.this);
                    }

                    @Override
                    public void onLoadFailed() {
                        // Views are removed only on success, so a failed load keeps the current
                        // edit.
                        AppUtils.hideProgress(Ambo.this);
                        Toast.makeText(Ambo.this, getResources().getString(R.string.invalid_file), Toast.LENGTH_LONG).show();
                    }
                }).execute(path);
            }
        }
    }

    private void loadAd() {
        AppUtils.initAds(this);
        binding.adView.loadAd(new AdRequest.Builder().addTestDevice("03615CEC38F767F5AEFE842B98E08B0F").build());
    }

    private void syncBrushOffset() {
        // The seek bar is the single source of the offset.
        int offset = binding.brushOffsetBinding.offsetSeekBar.getProgress();
        if (brushView != null) {
            brushView.setBrushYOffset(offset);
        }
        binding.previewPanel.setBrushYOffset(offset);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        // Checks results in order and stops at the first denial; deniedIndex holds its index.
        if (requestCode == 1005) {
            // It starts true, so an empty result array leaves it true, and the else branch treats
            // that case.
            boolean permissionGranted = true;
            // It is read only after a denial has set it to a real index.
            int deniedIndex = -2;
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    // The assignment inside the test records each result, so the loop stops with
                    // permissionGranted false at the first denial.
                    if (!(permissionGranted = (grantResults[i] == PackageManager.PERMISSION_GRANTED))) {
                        deniedIndex = i;
                        break;
                    }
                }
            }

            if (!permissionGranted) {
                if (permissionRequest != null) {
                    // The denial is reported before any dialog is shown, so no picker opens.
                    permissionRequest.onResult(false);
                }
                // A retry is offered unless the user chose not to be asked again; then only the
                // app settings page can grant it.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission[deniedIndex])) {
                    AppStorage.showPermissionDialog(this,
                            getResources().getString(R.string.app_perms_hint_do_you_want_to_try_again),
                            (dialog, which) -> {
                                boolean reTryPermission = false;
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        reTryPermission = true;
                                        // The retry uses the same code 1005, so its answer returns
                                        // here, and a grant reaches the same permissionRequest,
                                        // which then opens the picker.
                                        AppStorage.requestPermissions(this, MediaConstants.storagePermissions, 1005);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        break;
                                }
                                if (permissionRequest != null) {
                                    // A negative answer reports false; only the positive button
                                    // reports true.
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
                                        // The settings page shown is the one for this app's own
                                        // package.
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
                    // onResult(true) is what opens the picker in pickPhoto's request.
                    permissionRequest.onResult(true);
                }
            }
        }
    }

    /**
     * Called after an image loads to dim both undo and redo.
     */
    void setUndoRedoDimmed() {
        // Both undo and redo are dimmed together.
        setUndoEnabled(false);
        setRedoEnabled(false);
    }

    /**
     * EditorListener callback. Disabled means 50% text alpha and a hidden indicator; INVISIBLE
     * keeps the layout fixed.
     */
    @Override
    public void setRedoEnabled(boolean enabled) {
        binding.bottomToolbar.redoText.setAlpha(enabled ? 1.0f : 0.5f);
        binding.bottomToolbar.redoIndicator.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setUndoEnabled(boolean enabled) {
        binding.bottomToolbar.undoText.setAlpha(enabled ? 1.0f : 0.5f);
        binding.bottomToolbar.undoIndicator.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
    }

    private void applyThemeColors() {
        // The theme colour is read from BlurPrefs on every call.
        binding.topTools.setBackgroundColor(BlurPrefs.getThemeColor(this));
        binding.topToolbar.topToolbar.setBackgroundColor(BlurPrefs.getThemeColor(this));
        binding.bottomToolbar.bottomToolbar.setBackgroundColor(BlurPrefs.getThemeColor(this));
        binding.navToolbar.navToolbar.setBackgroundColor(BlurPrefs.getThemeColor(this));
        binding.viewToggle.setBackgroundColor(BlurPrefs.getThemeColor(this));
        binding.viewToggleBar.viewToggleLayout.setBackground(AppUtils.createCardBackground(this, true));
        binding.brushOffsetBinding.offsetLayout.setBackground(AppUtils.createCardBackground(this, true));
        // Alpha 200 out of 255 leaves the blur bar slightly see-through.
        binding.blurSeekBarLayout.setBackgroundColor(AppUtils.colorWithAlpha(this, 200));
    }

    /**
     * Showing sets VISIBLE immediately and animates in. Hiding waits for the scale-out animation
     * to end before setting GONE.
     */
    private void toggleToolPanel() {
        // If the panel is INVISIBLE, neither branch matches and the tap does nothing.
        if (binding.viewToggleBar.viewToggleLayout.getVisibility() == View.GONE) {
            binding.viewToggleBar.viewToggleLayout.clearAnimation();
            binding.viewToggleBar.viewToggleLayout.startAnimation(
                    AnimationUtils.loadAnimation(this, R.anim.scale1));
            binding.viewToggleBar.viewToggleLayout.setVisibility(View.VISIBLE);
        } else if (binding.viewToggleBar.viewToggleLayout.getVisibility() == View.VISIBLE) {
            // A tap during the scale-out still sees VISIBLE, so it restarts the scale-out rather
            // than showing the panel.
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
        // Brush actions are ignored while no image is loaded.
        switch (v.getId()) {
            case R.id.actionChangePic:
                pickPhoto();
                break;
            case R.id.actionRedo:
                // Undo and redo act on the top layer only, since the bottom layer takes no
                // strokes.
                if (brushView != null) brushView.redo();
                break;
            case R.id.actionUndo:
                if (brushView != null) brushView.undo();
                break;
            case R.id.actionFit:
                if (brushView != null) {
                    // Both layers are reset together to keep them aligned.
                    brushView.resetTransform();
                    baseView.resetTransform();
                }
                break;
            case R.id.actionResetAll:
                showConfirmDialog(
                        getResources().getString(R.string.reset_image),
                        getResources().getString(R.string.reset_confirmation),
                        1003);
                break;
            case R.id.actionBlur:
                // The dialog stores the chosen strength and returns it; onActivityResult re-blurs.
                startActivityForResult(new Intent(this, BlurDialogAct.class), 1006);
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
                startActivity(new Intent(this, BlurHpAct.class));
                break;
            case R.id.actionBrushOffset:
                // The offset panel shows if it was hidden and hides if it was shown.
                boolean visible = binding.brushOffsetBinding.offsetLayout.getVisibility() == View.VISIBLE;
                setBrushPanelVisible(!visible);
                break;
            case R.id.close:
                setBrushPanelVisible(false);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applying the colours again on every resume picks up a theme changed in the settings
        // screen.
        applyThemeColors();
    }
}
