/*
 * Edits one picked photo by stacking a sharp copy under a blurred copy that a selectable shape
 * mask cuts through, then saves or shares what the canvas shows. onCreate inflates the binding,
 * builds both views and the controls, then opens the folder picker. The path that picker returns
 * through onActivityResult is decoded, shown unchanged in originalView and blurred with value 20
 * into blurView. Releasing the seekbar decodes that same path again and re-blurs it at the new
 * value, and tapping a shape swaps blurView's mask and border bitmaps. On API 23+ storage
 * permission passes through permissionRequest and onRequestPermissionsResult before the picker
 * opens.
 */
package com.bravono.blurmaster.fadvastu;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bravono.blurmaster.R;
import com.bravono.blurmaster.help.ShapeHpAct;
import com.bravono.blurmaster.utils.AppUtils;
import com.bravono.blurmaster.utils.BitmapLoadTask;
import com.bravono.blurmaster.utils.BlurImageView;
import com.bravono.blurmaster.utils.BlurPrefs;
import com.bravono.blurmaster.utils.BlurProcessor;
import com.bravono.fx.activities.MyFolderActivity;
import com.bravono.fx.gl.DitGalleryPhoto;
import com.bravono.utils.AppStorage;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.blur.binding.SantaraActBinding;
import app.gallery.data.DrawableIds;
import app.image.save.BitmapSaver;
import app.image.save.SaveListener;
import app.media.util.MediaConstants;
import app.media.util.MediaStoreHelper;
import app.core.permission.PermissionRequest;

import java.io.File;
import java.util.ArrayList;

public class Santara extends Activity {

    /**
     * Inflated in onCreate before any other setup; every method here reaches its views through it,
     * so none may run earlier.
     */
    private SantaraActBinding binding;
    /**
     * Bottom layer of the canvas, holding the decoded image unblurred.
     */
    private BlurImageView originalView;
    /**
     * Top layer: a blurred copy of the same image plus the current shape mask and border; reset,
     * label, blur value and border toggles all act on it.
     */
    private BlurImageView blurView;
    /**
     * Path returned by the picker; each seekbar release decodes it again, so the blur is rebuilt
     * from the file rather than from an already blurred bitmap.
     */
    private String imagePath;
    /**
     * Index into both DrawableIds.shapes and DrawableIds.shapeMasks; starts at 0 and changes when
     * a shape thumbnail is tapped.
     */
    private int selectedFrameIndex;

    /**
     * Kept so onRequestPermissionsResult can forward the outcome to the request openGallery
     * created; stays null until storage permission is first found missing.
     */
    private PermissionRequest permissionRequest;

    /**
     * Builds one tappable thumbnail per entry in DrawableIds.shapes inside maskContainer; a tap
     * decodes the mask and shape at the same index, hands both to blurView and records the index,
     * so shapeMasks needs at least as many entries as shapes.
     */
    private void loadFrameOptions() {
        LinearLayout[] frameOptions = new LinearLayout[DrawableIds.shapes.length];
        ImageView[] frameImages = new ImageView[DrawableIds.shapes.length];

        // One LayoutParams instance is shared by every thumbnail, so editing it later changes all
        // of them at once.
        LinearLayout.LayoutParams frameLayoutParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );

        // 5 dp on every side, converted to pixels for the current screen density.
        int margin = (int) AppUtils.dpToPx(this, 5.0F);
        frameLayoutParams.setMargins(margin, margin, margin, margin);

        for (int i = 0; i < DrawableIds.shapes.length; i++) {

            // Copied to a final local so each click lambda keeps its own index instead of the loop
            // counter.
            final int index = i;

            frameOptions[index] = new LinearLayout(this);

            ImageView frameImg = new ImageView(this);
            frameImg.setAdjustViewBounds(true);

            frameImages[index] = frameImg;
            frameImages[index].setImageResource((int) DrawableIds.shapes[index]);

            frameOptions[index].addView(frameImages[index]);
            frameOptions[index].setLayoutParams(frameLayoutParams);

            frameOptions[index].setOnClickListener(v -> {
                blurView.setBitmaps(
                        BitmapFactory.decodeResource(getResources(), (int) DrawableIds.shapeMasks[index]),
                        BitmapFactory.decodeResource(getResources(), (int) DrawableIds.shapes[index])
                );
                selectedFrameIndex = index;
            });

            binding.maskContainer.addView(frameOptions[index]);
        }
    }

    /**
     * Note the argument order: message first, then title. The yes button runs the action picked by
     * actionType (1002 resets the mask, 1001 leaves for Fruits); any other code, and the no
     * button, just close the dialog.
     */
    private void showConfirmDialog(String message, String title, int actionType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);

        builder.setNegativeButton(
                getResources().getString(R.string.no),
                (dialog, which) -> {}
        );

        builder.setPositiveButton(
                getResources().getString(R.string.yes),
                (dialog, which) -> {
                    if (actionType == 1002) {
                        blurView.reset();
                    } else if (actionType == 1001) {
                        goToFruits();
                    }
                }
        );

        builder.show();
    }

    /**
     * Renders the visible canvas to a PNG in the app folder, registers it with the media scanner
     * and opens it in DitGalleryPhoto; with shouldShareAfterSave the preview also gets the Share
     * flag. Each way out hides the progress shown here.
     */
    private void exportPhoto(final boolean shouldShareAfterSave) {
        AppUtils.showProgress(this);

        // Can be null, in which case the export ends with a toast and nothing is written.
        File outputDir = AppUtils.getAppFolder();

        if (outputDir != null) {

            String fileName = "Pic_" + AppStorage.getTimeStamp() + ".png";

            BitmapSaver saver = new BitmapSaver();
            saver.setFileName(fileName);
            saver.setDirectory(outputDir);

            saver.setListener(new SaveListener() {
                @Override
                public void onSaveStarted(String fileName) {}

                @Override
                public void onSaved(File savedFile) {
                    MediaStoreHelper.scanImageFile(Santara.this, savedFile);
                    AppUtils.hideProgress(Santara.this);

                    // The preview screen takes a list and a start index, so the single saved file
                    // is wrapped in a one-element list at index 0.
                    ArrayList<File> files = new ArrayList<>();
                    files.add(savedFile);

                    Intent previewIntent = new Intent(Santara.this, DitGalleryPhoto.class);
                    previewIntent.putExtra("pic_list", files);
                    previewIntent.putExtra("selected_pic_index", 0);

                    if (shouldShareAfterSave) {
                        previewIntent.putExtra("Share", true);
                    }

                    Santara.this.startActivity(previewIntent);
                }

                @Override
                public void onSaveFailed(String fileName) {
                    AppUtils.hideProgress(Santara.this);
                    Toast.makeText(
                            Santara.this,
                            "" + Santara.this.getResources().getString(R.string.operation_failed),
                            Toast.LENGTH_SHORT
                    ).show();
                }
            });

            // Exports what CanvasContainer currently draws, not the source bitmap, so the output
            // follows the on-screen size and mask.
            saver.save(AppUtils.captureVisibleView(binding.CanvasContainer));

        } else {
            Toast.makeText(this, "" + getString(R.string.something_wrong_dialog), Toast.LENGTH_SHORT).show();
            AppUtils.hideProgress(this);
        }
    }

    /**
     * CLEAR_TOP brings back an existing Fruits instance with the screens above it removed, and
     * finish() drops this editor so back does not return to it.
     */
    private void goToFruits() {
        Intent intent = new Intent(this, Fruits.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Drives binding.progress, the in-layout spinner used by bitmap loads; exports use AppUtils'
     * own progress instead.
     */
    private void hideProgress() {
        binding.progress.setVisibility(View.GONE);
    }

    /**
     * Builds the two stacked canvas views, wires the toolbar, seekbar and border checkbox, then
     * fills the shape strip; it needs binding to exist and runs before any image is picked, so the
     * views start empty.
     */
    private void setupViews() {

        AppUtils.syncScreenSize();

        FrameLayout.LayoutParams originalLayoutParams =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
        originalLayoutParams.gravity = Gravity.CENTER;

        originalView = new BlurImageView(this);

        // selectedFrameIndex still holds its default 0 here, so the first shape is preselected.
        // The filled mask cuts the hole in the blurred copy; the shape's border ring is drawn over.
        blurView = new BlurImageView(
                this,
                BitmapFactory.decodeResource(getResources(), (int) DrawableIds.shapeMasks[selectedFrameIndex]),
                BitmapFactory.decodeResource(getResources(), (int) DrawableIds.shapes[selectedFrameIndex])
        );

        // Children added later draw on top, so blurView is added after originalView to cover it.
        binding.CanvasContainer.addView(originalView);
        binding.CanvasContainer.addView(blurView);

        binding.santaraTpTbr.actionChangePic.setOnClickListener(
                v -> openGallery()
        );

        // Reset asks first; action code 1002 makes the yes button call blurView.reset().
        binding.santaraTpTbr.actionReset.setOnClickListener(
                v -> showConfirmDialog(
                        getResources().getString(R.string.reset_mask),
                        getResources().getString(R.string.reset_confirmation),
                        1002
                )
        );

        binding.santaraTpTbr.actionHelp.setOnClickListener(
                v -> startActivity(
                        new Intent(Santara.this, ShapeHpAct.class)
                )
        );

        // Save and share run the same export; share only adds the flag for the preview screen.
        binding.santaraTpTbr.actionSave.setOnClickListener(
                v -> exportPhoto(false)
        );

        binding.santaraTpTbr.actionShare.setOnClickListener(
                v -> exportPhoto(true)
        );

        // Progress 0..23 maps to blur values 1..24 through 1 + progress; the start position 20
        // gives 21, while a freshly loaded image is blurred with 20 until the thumb is moved.
        binding.blurSeekbar.setMax(23);
        binding.blurSeekbar.setProgress(20);

        binding.blurSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean isUser) {
                // Only user drags update blurView's value during the drag; the bitmap itself is
                // rebuilt only on release.
                if (isUser) {
                    float blurValue = 1 + progress * 1;
                    blurView.setBlurValue((int) blurValue);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The label is shown only while the thumb is held.
                blurView.setShowLabel(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                blurView.setShowLabel(false);

                // Read from the bar at release, e.g. progress 9 gives blur value 10.
                float blurValue = 1 + binding.blurSeekbar.getProgress() * 1;

                // Decodes the file at imagePath again and blurs that, so each release starts from
                // unblurred pixels rather than stacking blur on blur.
                BitmapLoadTask loadTask = new BitmapLoadTask(
                        new BitmapLoadTask.Callback() {
                            @Override
                            public void onLoadStart() {
                                showProgress();
                            }

                            @Override
                            public void onLoadSuccess(Bitmap bitmap) {
                                hideProgress();
                                blurView.setImageBitmap(
                                        BlurProcessor.blurBitmap(Santara.this, bitmap, blurValue)
                                );
                            }

                            @Override
                            public void onLoadFailed() {
                                hideProgress();
                            }
                        }
                );

                loadTask.execute(imagePath);
            }
        });

        // Shows or hides the shape border on blurView as the box is ticked.
        binding.checkboxBorder.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    if (blurView != null) {
                        blurView.setShowBorder(isChecked);
                    }
                }
        );

        // Runs last, after blurView exists, since every thumbnail click calls into it.
        loadFrameOptions();
    }

    /**
     * Opens MyFolderActivity for a result (code 1004), which onActivityResult turns into
     * imagePath. On API 23+ without storage permission it instead creates a PermissionRequest
     * (code 1005) whose onResult launches the picker only when granted, and returns without
     * launching now.
     */
    private void openGallery() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!AppStorage.hasPermissions(this, MediaConstants.storagePermissions)) {
                permissionRequest = new PermissionRequest(
                        this,
                        MediaConstants.storagePermissions,
                        1005
                ) {
                    @Override
                    public void onResult(boolean isGranted) {
                        super.onResult(isGranted);
                        if (isGranted) {
                            Santara.this.startActivityForResult(
                                    new Intent(Santara.this, MyFolderActivity.class),
                                    1004
                            );
                        }
                    }
                };
                return;
            }

            startActivityForResult(
                    new Intent(this, MyFolderActivity.class),
                    1004
            );

        } else {
            startActivityForResult(
                    new Intent(this, MyFolderActivity.class),
                    1004
            );
        }
    }

    /**
     * Initializes ads, then loads a request into adView with one device registered for test ads.
     */
    private void loadAd() {
        AppUtils.initAds(this);

        AdView adView = binding.adView;
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        requestBuilder.addTestDevice("03BF638C7E2F8A1E68C93BF57D5041F4");
        adView.loadAd(requestBuilder.build());
    }

    /**
     * Decodes imagePath in a BitmapLoadTask: success puts the raw bitmap in originalView and a
     * copy blurred with 20 in blurView; failure hides the spinner and shows the invalid_file
     * toast.
     */
    private void loadImageFromPath() {

        FrameLayout.LayoutParams originalLayoutParams =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
        originalLayoutParams.gravity = Gravity.CENTER;

        BitmapLoadTask loadTask = new BitmapLoadTask(
                new BitmapLoadTask.Callback() {
                    @Override
                    public void onLoadStart() {
                        showProgress();
                    }

                    @Override
                    public void onLoadSuccess(Bitmap bitmap) {

                        // Clears any Glide request on both views first so a pending load cannot
                        // later overwrite the bitmaps set here.
                        Glide.with(Santara.this).clear(originalView);
                        Glide.with(Santara.this).clear(blurView);

                        originalView.setImageBitmap(bitmap);

                        blurView.setImageBitmap(
                                BlurProcessor.blurBitmap(Santara.this, bitmap, 20f)
                        );

                        hideProgress();
                    }

                    @Override
                    public void onLoadFailed() {
                        hideProgress();
                        Toast.makeText(
                                Santara.this,
                                getResources().getString(R.string.invalid_file),
                                Toast.LENGTH_LONG
                        ).show();
                    }
                }
        );

        loadTask.execute(imagePath);
    }

    /**
     * Reads the saved theme color and paints the toolbar, blur panel and shape strip with it;
     * onCreate and onResume both call it, so a color changed on another screen shows on return.
     */
    private void applyThemeColors() {
        int themeColor = BlurPrefs.getThemeColor(this);

        binding.santaraTpTbr.santaraTpTbr.setBackgroundColor(themeColor);
        binding.blurLayout.setBackgroundColor(themeColor);
        binding.maskContainerRoot.setBackgroundColor(themeColor);
    }

    private void showProgress() {
        binding.progress.setVisibility(View.VISIBLE);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful picker result (code 1004) with data counts; the picked path arrives in
        // the _photo_path extra.
        if (requestCode == 1004 && resultCode == Activity.RESULT_OK && data != null) {

            String selectedImagePath = data.getStringExtra("_photo_path");
            imagePath = selectedImagePath;

            // A missing path leaves the current canvas as it is.
            if (selectedImagePath != null) {
                loadImageFromPath();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A preference decides whether back asks first; code 1001 makes the yes button run
        // goToFruits.
        if (BlurPrefs.isEditorExit(this)) {
            showConfirmDialog(
                    getResources().getString(R.string.exit_editor),
                    getResources().getString(R.string.dialog_are_you_sure),
                    1001
            );
        } else {
            goToFruits();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: binding before anything that reads views, and setupViews before
        // applyThemeColors and openGallery so the canvas exists when a picked image returns.
        super.onCreate(savedInstanceState);

        binding = SantaraActBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        loadAd();
        setupViews();
        applyThemeColors();
        openGallery();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only the storage request that openGallery started with code 1005.
        if (requestCode == 1005) {

            // An empty grantResults array (a cancelled request) is not a denial, so deniedIndex
            // is read only after the loop has set it; it grants nothing either.
            boolean grantedAll = true;
            int deniedIndex = -2;

            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        grantedAll = false;
                        deniedIndex = i;
                        break;
                    }
                }
            }

            // When every result is granted, the pending request is told so, and its onResult opens
            // the picker.
            if (grantedAll) {

                if (permissionRequest != null && grantResults.length > 0) {
                    permissionRequest.onResult(true);
                }

            } else {

                // Any single denial fails the whole request; the first denied permission decides
                // which follow-up dialog appears.
                if (permissionRequest != null) {
                    permissionRequest.onResult(false);
                }

                String message;
                DialogInterface.OnClickListener listener;

                // If a rationale may still be shown, offer to ask again; otherwise the system will
                // not prompt again, so offer the app's settings page.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[deniedIndex])) {

                    message = getResources().getString(
                            R.string.app_perms_hint_do_you_want_to_try_again
                    );

                    listener = (dialog, which) -> {
                        boolean allowed = false;

                        // BUTTON1 is the positive button and BUTTON2 the negative; only the
                        // positive one requests again with 1005, which brings the answer back
                        // here, and every button press reports its choice to permissionRequest.
                        if (which != DialogInterface.BUTTON2) {
                            if (which == DialogInterface.BUTTON1) {
                                allowed = true;
                                AppStorage.requestPermissions(this, MediaConstants.storagePermissions, 1005);
                            }
                        }

                        if (permissionRequest != null) {
                            permissionRequest.onRetryChoice(allowed);
                        }
                    };

                } else {

                    message = getResources().getString(
                            R.string.app_perms_open_sett_hint
                    );

                    listener = (dialog, which) -> {
                        boolean allowed = false;

                        // Same button handling, but the positive button shows a hint toast and
                        // opens this app's details page in system settings (request 1003).
                        if (which != DialogInterface.BUTTON2) {
                            if (which == DialogInterface.BUTTON1) {
                                allowed = true;

                                Toast.makeText(
                                        this,
                                        getResources().getString(R.string.app_perms_msg),
                                        Toast.LENGTH_LONG
                                ).show();

                                Intent settingsIntent =
                                        new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");

                                Uri uri = Uri.fromParts(
                                        "package",
                                        getPackageName(),
                                        null
                                );

                                settingsIntent.setData(uri);
                                startActivityForResult(settingsIntent, 1003);
                            }
                        }

                        if (permissionRequest != null) {
                            permissionRequest.onSettingsChoice(allowed);
                        }
                    };
                }

                AppStorage.showPermissionDialog(this, message, listener);
            }
        }
    }

    @Override
    protected void onResume() {
        // Re-applies theme colors each time the screen comes back to the front.
        super.onResume();
        applyThemeColors();
    }
}
