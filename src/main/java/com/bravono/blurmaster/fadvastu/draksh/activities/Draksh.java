/*
 * Composes a picked photo into a collage: a blurred copy of a background fills the back, the photo
 * sits in front, and a masked frame or shape sits over it. Image and text stickers can be added,
 * and the result can be saved or shared under a .png file name. onCreate opens the folder picker
 * with request 228, and onActivityResult then sends each returned result, chosen by request code,
 * to the loader for the photo, background, frame and mask, sticker or text. The four gallery tools
 * share one horizontal list whose contents and tap handling depend on currentCategory. The last
 * loaded background and mask sources are kept so the blur slider and border checkbox can reload
 * them, and the sticker views are tracked in a list keyed by ids from a counter. Opening the
 * picker and saving both go through a storage permission request with code 226 on Android 6.0 and
 * later.
 */
package com.bravono.blurmaster.fadvastu.draksh.activities;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.request.RequestOptions;
import com.bravono.blurmaster.R;
import com.bravono.blurmaster.my_pica.activities.MyPicaActivity;
import com.bravono.blurmaster.extra.SetAct;
import com.bravono.blurmaster.fadvastu.Fruits;
import com.bravono.blurmaster.fadvastu.editor.adapter.GalleryAdapter;
import com.bravono.blurmaster.fadvastu.editor.prefs.BlurPrefs;
import com.bravono.blurmaster.utils.AppUtils;
import com.bravono.blurmaster.utils.BlurProcessor;
import com.bravono.blurmaster.utils.ImageZoomListener;
import com.bravono.blurmaster.utils.sticker.DrawableSticker;
import com.bravono.blurmaster.utils.sticker.Sticker;
import com.bravono.blurmaster.utils.sticker.StickerView;
import com.bravono.blurmaster.utils.sticker.TextSticker;
import com.bravono.fx.activities.MyFolderActivity;
import com.bravono.fx.gl.DitGalleryPhoto;
import com.bravono.text.DitTxt;
import com.bravono.text.TextLimits;
import com.bravono.text.TextPreferences;
import com.bravono.utils.AppStorage;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import app.gallery.data.DrawableIds;
import app.pica.store.PicaDbHelper;
import app.pica.store.PicaFileUtils;
import app.blur.binding.DrakshBinding;
import app.media.util.MediaConstants;
import app.media.util.MediaStoreHelper;
import app.core.permission.PermissionRequest;
import app.image.save.BitmapSaver;
import app.image.save.SaveListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Acts as its own click handler, width callback and sticker listener, so layout, toolbar and
 * sticker events all land in the methods below.
 */
public class Draksh extends AppCompatActivity implements View.OnClickListener, WidthCallback, StickerView.StickerListener {
    /**
     * Set to this in setupTopToolOverlay; the measured width of the top tool bar is passed through
     * it to onWidthMeasured.
     */
    private WidthCallback listener;
    private DrakshBinding binding;
    private InterstitialAd interstitialAd;
    /**
     * Id for the next StickerView, incremented after each add. Sticker callbacks report a view id,
     * and that id is how stickerViews entries are found again, so each view needs its own id.
     */
    private int nextStickerId = 112;
    private PicaDbHelper stickerRepo;
    /**
     * Path from the picker's "_photo_path" extra; it stays null until a pick succeeds, and
     * loadPhotoPreview does nothing while it is null.
     */
    private String photoPath;
    private GalleryAdapter adapter;
    /**
     * Both hold the argument as given (a resource id, file path or name), and each is set only
     * once its load succeeds. The blur slider reloads backgroundSource and the border checkbox
     * reloads maskSource.
     */
    private Object backgroundSource, maskSource;
    /**
     * Tab shown in the gallery list: "Backgrounds", "PIPS", "Shapes" or "Stickers", or empty while
     * the blur slider is showing or before any tab is opened.
     */
    private String currentCategory = "";
    /**
     * Records which button started the save; onSaved reads it later to decide whether to add the
     * "Share" extra.
     */
    private boolean shareAfterSave;
    /**
     * From the "SHAPE_PIP" intent extra; when true, the frame tool offers shapes with an optional
     * border instead of the PIP frames.
     */
    private boolean pipMode;
    /**
     * Every sticker view currently added to rootPipLayout, in the order added; deletion, editing
     * and selection find entries by view id.
     */
    private ArrayList<StickerView> stickerViews = new ArrayList<>();
    /**
     * Holds the latest pending request; onRequestPermissionsResult forwards the outcome and the
     * user's dialog choices to it. Each new request replaces it.
     */
    private PermissionRequest permissionRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is bound before any helper runs, because each one below reads views through
        // binding.
        binding = DrakshBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupTopToolOverlay();
        // Must run before setupControls, which picks the frame tool's labels and icon from
        // pipMode.
        readPipExtra(getIntent());
        setupAds();
        // The repository must exist before buildItemList runs, since that queries stored names
        // from it.
        initStickerRepo();
        setupControls();
        applyThemeColors();

        // The picker opens at once; when it returns, case 228 of onActivityResult loads the photo
        // and, on the first pick, the background and first frame.
        openFolderForResult(228);
    }

    @Override
    public void onWidthMeasured(int width) {
        // Makes the frame area square, with the side taken from the top tool bar's width; for
        // example, a measured width of 1080 px gives a 1080 by 1080 layout.
        binding.rootPipLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
    }

    private void setupTopToolOverlay() {
        this.listener = this;
        LinearLayout topTool = findViewById(R.id.topTool);
        // A view's width is only known after layout, so the size is read in the first global
        // layout callback.
        topTool.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed on its first call, so the frame area is sized once
                // rather than on every later layout pass.
                topTool.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                listener.onWidthMeasured(topTool.getMeasuredWidth());
            }
        });
    }

    private void readPipExtra(Intent intent) {
        Bundle extras = intent.getExtras();
        // With no extras at all, pipMode keeps its default of false.
        if (null != extras) pipMode = intent.getBooleanExtra("SHAPE_PIP", false);
    }

    private void initStickerRepo() {
        stickerRepo = new PicaDbHelper(this);
    }

    private void applyThemeColors() {
        // The theme colour is applied again in onResume, so a colour changed while another screen
        // was on top shows on return.
        binding.topTools.setBackgroundColor(com.bravono.blurmaster.utils.BlurPrefs.getThemeColor(this));
        binding.bottomTool.setBackgroundColor(com.bravono.blurmaster.utils.BlurPrefs.getThemeColor(this));
        // Alpha 215 out of 255 leaves these panels slightly see-through over the image.
        binding.borderCheckBox.setBackgroundColor(AppUtils.colorWithAlpha(this, 215));
        binding.coconutLayout.setBackgroundColor(AppUtils.colorWithAlpha(this, 215));
        binding.adjustPanel.adjustRadioGroup.setBackground(AppUtils.createCardBackground(this, false));
        binding.adjustPanel.adjustLayout.setBackgroundColor(com.bravono.blurmaster.utils.BlurPrefs.getThemeColor(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyThemeColors();
    }

    /**
     * True until the first successful photo pick. That first pick also loads the background and
     * the first frame, while later picks replace only the main photo.
     */
    private boolean firstLoad = true;

    private void setupControls() {
        // The adapter starts empty; onToolbarAction fills it when a tool is opened. Each tap
        // reports the item, its position and the category to onCategoryItemSelected.
        adapter = new GalleryAdapter(this, currentCategory, new ArrayList<>(),
                (thumb, position, category) -> onCategoryItemSelected(thumb, position, category));

        binding.coconutRecycler.setAdapter(adapter);
        binding.coconutRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.coconutRecycler.setHasFixedSize(true);

        // In shape mode the frame radio button and the PIP tool are labelled and drawn as a shape
        // tool.
        if (pipMode) {
            binding.adjustPanel.frameRadioButton.setText(getResources().getString(R.string.shape));
            binding.actionPips.setText(getResources().getString(R.string.shape));
            binding.actionPips.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_action_shape, 0, 0);
        } else {
            binding.adjustPanel.frameRadioButton.setText(getResources().getString(R.string.frame));
            binding.actionPips.setText(getResources().getString(R.string.pips));
            binding.actionPips.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_action_pip, 0, 0);
        }

        // A toggle reloads the current mask source. In pipMode loadPhotoAndMask skips its
        // same-source check, so the shape is redrawn with or without its ring.
        binding.borderCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> loadPhotoAndMask(maskSource));

        // Progress runs from 0 to 23 and is stored at 176 as blur level progress + 1, which is 1
        // to 24. The bar starts at position 20, but a level is stored only after the user drags
        // it.
        binding.blurSeekBar.setMax(23);
        binding.blurSeekBar.setProgress(20);
        binding.blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The level is stored and applied only when the finger lifts, not on every step,
                // because each change blurs the whole background again. For example, progress 20
                // stores level 21.
                BlurPrefs.setBlurLevel(Draksh.this, (binding.blurSeekBar.getProgress() * 1) + 1);
                // Reloads the last background. If none has loaded yet, backgroundSource is null
                // and loadBackground does nothing.
                loadBackground(backgroundSource);
            }
        });

        binding.adjustPanel.adjustRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked option is drawn in solid white and the rest in white at alpha 150.
                for (int i = 0; i < binding.adjustPanel.adjustRadioGroup.getChildCount(); i++) {
                    RadioButton radioButton = (RadioButton) binding.adjustPanel.adjustRadioGroup.getChildAt(i);
                    radioButton.setTextColor(radioButton.getId() == checkedId ? Color.WHITE : Color.argb(150, 255, 255, 255));
                }

                // None: the photo does not zoom and the frame is locked. Frame: the frame can be
                // moved. Photo: pinch zoom on the main image through ImageZoomListener, with the
                // frame locked.
                switch (checkedId) {
                    case R.id.noneRadioButton -> {
                        binding.mainImage.setOnTouchListener(null);
                        binding.pipLayout.setLocked(true);
                    }
                    case R.id.frameRadioButton -> {
                        binding.mainImage.setOnTouchListener(null);
                        binding.pipLayout.setLocked(false);
                    }
                    case R.id.photoRadioButton -> {
                        binding.mainImage.setOnTouchListener(new ImageZoomListener());
                        binding.pipLayout.setLocked(true);
                    }
                }
            }
        });
        // RadioGroup only reports changes, so clearing first makes setChecked fire the listener
        // even if the photo option was already checked. That applies the photo zoom listener from
        // the start.
        binding.adjustPanel.adjustRadioGroup.clearCheck();
        binding.adjustPanel.photoRadioButton.setChecked(true);
    }

    /**
     * Add new image sticker to the workspace.
     *
     * @param res either a drawable resource id or a sticker file path or name.
     */

    private void addImageSticker(Object res) {
        try {
            // A string is tried first as a full path; if no such file exists, it is taken as a
            // name inside the app's ".stks" subdirectory.
            if (res instanceof String sPath) {
                File file = new File(sPath);
                if (!file.exists()) {
                    file = new File(AppUtils.ensureSubDirectory(this, ".stks"), sPath);
                }
                // The file is decoded asynchronously at 200 by 200. The sticker view is created
                // only in onResourceReady, so a failed load adds nothing.
                com.bumptech.glide.RequestBuilder<Drawable> stickerReq = com.bumptech.glide.Glide.with(this).asDrawable();
                stickerReq.load(file);
                stickerReq.apply(new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).override(200, 200))
                        .into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                                final DrawableSticker drawableSticker = new DrawableSticker(resource);
                                final StickerView stickerView = new StickerView(Draksh.this);
                                // The view id links this view to its stickerViews entry for later
                                // delete, edit and select callbacks.
                                stickerView.setId(nextStickerId);
                                stickerView.setStickerListener(Draksh.this);
                                stickerView.addSticker(drawableSticker);
                                binding.rootPipLayout.addView(stickerView);
                                stickerViews.add(stickerView);
                                nextStickerId++;
                                // An image sticker enters with the anim_2 animation, the same as
                                // the resource branch below.
                                stickerView.startAnimation(AnimationUtils.loadAnimation(Draksh.this, R.anim.anim_2));
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
            } else {
                // Any other argument is cast to an int resource id; a value that is neither String
                // nor Integer throws, and the catch below shows a toast.
                Drawable drawable = androidx.core.content.ContextCompat.getDrawable(this, (int) res);
                final DrawableSticker drawableSticker = new DrawableSticker(drawable);
                final StickerView stickerView = new StickerView(Draksh.this);
                stickerView.setId(nextStickerId);
                stickerView.setStickerListener(Draksh.this);
                stickerView.addSticker(drawableSticker);
                binding.rootPipLayout.addView(stickerView);
                stickerViews.add(stickerView);
                nextStickerId++;
                stickerView.startAnimation(AnimationUtils.loadAnimation(Draksh.this, R.anim.anim_2));
            }
        } catch (Exception e) {
            // Only errors thrown while the request is being set up reach here; a file that fails
            // to decode later does not show this toast.
            Toast.makeText(this, getResources().getString(R.string.something_wrong_dialog), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionAdjust -> {
                // The adjust panel toggles between shown and gone on each tap.
                if (binding.adjustPanel.adjustLayout.getVisibility() == View.GONE) {
                    binding.adjustPanel.adjustLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.adjustPanel.adjustLayout.setVisibility(View.GONE);
                }
            }
            // The four gallery tools share one handler, which decides by id what to show.
            case R.id.actionBlur, R.id.action_pips, R.id.action_bg, R.id.action_stk -> onToolbarAction(v.getId());
            // Started without a sticker id, so handleTextResult adds a new text sticker instead of
            // replacing one.
            case R.id.action_text -> startActivityForResult(new Intent(this, DitTxt.class), 234);
            // Request 228 replaces the main photo; after the first pick it does not reload the
            // background or frame.
            case R.id.actionChangePhoto -> openFolderForResult(228); // Req code.
            case R.id.actionShare -> {
                // The flag must be set before saving, because onSaved reads it after the
                // asynchronous save finishes.
                shareAfterSave = true;
                saveImage();
            }
            case R.id.actionSave -> {
                shareAfterSave = false;
                saveImage();
            }
            // Returning from settings reapplies the theme colour through onResume.
            case R.id.actionSettings -> startActivity(new Intent(this, SetAct.class));
        }
    }

    /**
     * Saves the composed image, asking for the storage permission first when needed.
     */
    private void saveImage() {
        // Every sticker is deactivated and its border hidden before capture, so selection frames
        // do not show in the saved image.
        for (int j = 0; j < stickerViews.size(); j++) {
            stickerViews.get(j).setActive(false);
            stickerViews.get(j).setShowBorder(false);
        }

        // Runtime storage permission applies from Android 6.0 (API 23); below that the save goes
        // straight ahead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!AppStorage.hasPermissions(this, MediaConstants.storagePermissions)) {
                // Request code 226 ties this request to onRequestPermissionsResult, which calls
                // onResult on it; the save continues only when onResult reports a grant.
                permissionRequest = new PermissionRequest(Draksh.this, MediaConstants.storagePermissions, 226) {
                    @Override
                    public void onResult(boolean granted) {
                        super.onResult(granted);
                        if (granted) exportAndSharePhoto();
                    }
                };
            } else {
                exportAndSharePhoto();
            }

        } else {
            exportAndSharePhoto();
        }
    }

    private void exportAndSharePhoto() {
        // With no app folder, nothing is saved and a toast is shown.
        File folder = AppUtils.getAppFolder();
        if (folder != null) {
            // The file name is built from a timestamp, as Pic_<stamp>.png.
            String fileName = "Pic_" + AppStorage.getTimeStamp() + ".png";

            BitmapSaver saver = new BitmapSaver();
            saver.setFileName(fileName);
            saver.setDirectory(folder);
            saver.setListener(new SaveListener() {
                @Override
                public void onSaveStarted(String msg) {
                    // The progress indicator shown here is hidden in both onSaved and
                    // onSaveFailed.
                    AppUtils.showProgress(Draksh.this);
                }

                @Override
                public void onSaved(File imagePath) {
                    // The new file is passed to scanImageFile before the progress indicator is
                    // hidden and the viewer opens.
                    MediaStoreHelper.scanImageFile(Draksh.this, imagePath);
                    AppUtils.hideProgress(Draksh.this);
                    ArrayList<File> pics = new ArrayList<>();
                    pics.add(imagePath);
                    // The viewer gets a one-file list with index 0 selected; the "Share" extra is
                    // added only for the share button.
                    Intent intent = new Intent(Draksh.this, DitGalleryPhoto.class);
                    intent.putExtra("pic_list", pics);
                    intent.putExtra("selected_pic_index", 0);
                    if (shareAfterSave) {
                        intent.putExtra("Share", true);
                    }
                    startActivity(intent);
                }

                @Override
                public void onSaveFailed(String error) {
                    AppUtils.hideProgress(Draksh.this);
                }
            });
            // The saved image is whatever rootPipLayout currently shows; stickers were added to
            // that layout, so they are included.
            saver.save(AppUtils.captureVisibleView(binding.rootPipLayout));

        } else {
            Toast.makeText(this, "" + getString(R.string.something_wrong_dialog), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the PIP photo and its mask into the frame views.
     *
     * @param res either the PIP file name or resId as Integer.
     */
    private void loadPhotoAndMask(Object res) {
        // A null source, for example a border toggle before any frame has loaded, only shows a
        // toast.
        if (null != res) {
            // Outside pipMode, asking again for the frame already shown does nothing. In pipMode
            // the shape is always reloaded so a border change can take effect.
            if (maskSource != null && maskSource == res && !pipMode) {
                return;
            }
            // Both stay -1 when nothing matches, for example an Integer that appears in neither id
            // array; a -1 mask then leads to the toast below.
            Object srcPhotoRes = -1; // -1 means no photo source.
            Object srcMaskRes = -1; // -1 means no mask was found.
            if (res instanceof Integer) {
                if (pipMode) {
                    // shapes and shapeMasks are parallel arrays: the mask for shapes[i] is
                    // shapeMasks[i], so both must keep the same order and length. Without the
                    // border the shape's ring is swapped for a transparent picture over the same
                    // mask.
                    for (int i = 0; i < DrawableIds.shapes.length; i++) {
                        if (DrawableIds.shapes[i].equals(res)) {
                            // With the border checked, the shape image itself is drawn; otherwise
                            // a transparent 600 by 600 image is drawn over the same mask.
                            srcPhotoRes = binding.borderCheckBox.isChecked() ? res : R.drawable.transparent_600_600;
                            srcMaskRes = DrawableIds.shapeMasks[i];
                            break;
                        }
                    }
                } else {
                    // galleryThumbs and galleryMasks are paired by index in the same way as the
                    // shape arrays.
                    for (int i = 0; i < DrawableIds.galleryThumbs.length; i++) {
                        if (DrawableIds.galleryThumbs[i].equals(res)) {
                            srcPhotoRes = res;
                            srcMaskRes = DrawableIds.galleryMasks[i];
                            break;
                        }
                    }
                }
            } else if (res instanceof String pipName) {
                try {
                    File pipFile = PicaFileUtils.getPipFile(this, pipName);
                    srcPhotoRes = pipFile;
                    File maskFile = PicaFileUtils.getMaskFile(this, pipName);
                    srcMaskRes = maskFile;
                    if (PicaFileUtils.isInvalidFile(pipFile) || PicaFileUtils.isInvalidFile(maskFile)) srcMaskRes = -1;
                } catch (Exception e) {
                    srcMaskRes = -1;
                }
            }

            // equals(-1) compares against a boxed Integer, so a File source is never equal and the
            // load goes ahead.
            if (!srcMaskRes.equals(-1)) {

                // Load the photo part.
                com.bumptech.glide.RequestBuilder<Bitmap> photoReq = com.bumptech.glide.Glide.with(this).asBitmap();
                photoReq.load(srcPhotoRes);
                // The memory cache is skipped, so each load decodes the bitmap again while the
                // disk cache is still used.
                photoReq.apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        binding.frameImage.setImageBitmap(resource);
                        // maskSource changes only once the picture arrives, so a failed load
                        // leaves the previous source for the same-source check.
                        maskSource = res; // Remember the current PIP source.
                    }
                });

                // Load the Mask part.
                com.bumptech.glide.RequestBuilder<Drawable> maskReq = com.bumptech.glide.Glide.with(this).asDrawable();
                maskReq.load(srcMaskRes);
                maskReq.apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                        binding.frameMask.setMask(resource);
                    }
                });
            } else {
                Toast.makeText(this, "" + getResources().getString(R.string.something_wrong_dialog), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "" + getResources().getString(R.string.something_wrong_dialog), Toast.LENGTH_SHORT).show();
        }
    }

    private void loadBackground(Object res) {
        if (null != res) {
            Object src = res;
            // Like stickers, a string is tried as a full path first and then as a name inside the
            // ".bgs" subdirectory.
            if (res instanceof String) {
                src = new File((String) src);
                if (!((File) src).exists()) {
                    src = new File(AppUtils.ensureSubDirectory(this, ".bgs"), (String) res);
                }
            }

            com.bumptech.glide.RequestBuilder<Bitmap> wallpaperReq = com.bumptech.glide.Glide.with(this).asBitmap();
            wallpaperReq.load(src);
            wallpaperReq.apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    // Each fresh bitmap is blurred with the level stored at the time, so a slider
                    // change needs a full reload. On the first pick the background is a blurred
                    // copy of the main photo.
                    binding.backgroundImage.setImageBitmap(BlurProcessor.blurBitmap(Draksh.this, resource, BlurPrefs.getBlurLevel(Draksh.this)));
                    // The original argument is stored rather than the resolved File, so a reload
                    // repeats the path lookup.
                    backgroundSource = res;
                }
            });
        }
    }

    private void loadPhotoPreview() {
        if (photoPath != null) {
            com.bumptech.glide.RequestBuilder<Bitmap> bitmapReqBuilder = com.bumptech.glide.Glide.with(this).asBitmap();
            bitmapReqBuilder.load(photoPath);
            // Progress shows in onLoadStarted and is hidden on either success or failure, so a bad
            // file does not leave the indicator spinning.
            bitmapReqBuilder.apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    binding.mainImage.setImageBitmap(resource);
                    AppUtils.hideProgress(Draksh.this);
                }

                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    AppUtils.showProgress(Draksh.this);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    AppUtils.hideProgress(Draksh.this);
                    // A path that cannot be decoded leaves the previous main image in place.
                    Toast.makeText(Draksh.this, getResources().getString(R.string.invalid_file), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void setupAds() {
        AppUtils.initAds(this);
        // Init the ads banner.
        AdView banner = findViewById(R.id.view830);
        com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
        builder.addTestDevice("03BF638C7E2F8A1E68C93BF57D5041F4");
        // The banner request is built with a test device id registered.
        banner.loadAd(builder.build());

        // Prepare the interstitial.
        interstitialAd = new InterstitialAd(Draksh.this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admb_itr_unt_id));
        com.google.android.gms.ads.AdRequest.Builder interstitialRequest = new com.google.android.gms.ads.AdRequest.Builder();
        interstitialRequest.addTestDevice("03BF638C7E2F8A1E68C93BF57D5041F4");
        interstitialAd.loadAd(interstitialRequest.build());
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                // Reload.
                com.google.android.gms.ads.AdRequest.Builder reloadRequest = new com.google.android.gms.ads.AdRequest.Builder();
                reloadRequest.addTestDevice("03BF638C7E2F8A1E68C93BF57D5041F4");
                interstitialAd.loadAd(reloadRequest.build());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 228 main photo, 229 background, 230 sticker from the picker, 231 to 233
        // downloadable items, 234 text. Arrow cases never fall through.
        switch (requestCode) {

            // Photo picked from the folder picker.
            case 228 -> {
                if (resultCode == RESULT_OK && data != null) {
                    // The ad is shown only if it is already loaded; the pick never waits for one.
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                    photoPath = data.getStringExtra("_photo_path");
                    // The first pick also uses the photo as the blurred background and shows the
                    // first frame, or the first shape in pipMode.
                    if (firstLoad) {
                        firstLoad = false;
                        loadBackground(photoPath);
                        loadPhotoPreview();
                        loadPhotoAndMask(pipMode ? DrawableIds.shapes[0] : DrawableIds.galleryThumbs[0]); // Show the first pip.
                        setControlsEnabled(true);
                    } else {
                        loadPhotoPreview();
                        setControlsEnabled(true);
                    }
                } else if (resultCode == RESULT_CANCELED && firstLoad) {
                    setControlsEnabled(false);
                }
            }

            // Load the background picked from the folder picker.
            case 229 -> {
                if (resultCode == RESULT_OK && data != null) {
                    String sPath = data.getStringExtra("_photo_path");
                    loadBackground(sPath);
                }
            }

            case 230 -> {
                if (resultCode == RESULT_OK && data != null) {
                    String sPath = data.getStringExtra("_photo_path");
                    addImageSticker(sPath);
                }
            }

            // Add the sticker text to our drawing space.
            case 234 -> {
                if (resultCode == RESULT_OK && data != null) {
                    handleTextResult(data);
                }
            }

            // The three codes come from onCategoryItemSelected; handlePicaResult routes by the
            // returned "PicaBranch" extra rather than by code.
            case 231, 232, 233 -> {
                if (resultCode == RESULT_OK && data != null) {
                    handlePicaResult(data);
                }
            }
        }
    }

    private void setControlsEnabled(boolean enable) {

        // The photo change button is not in either list, so it stays usable and only its label
        // switches below.
        ArrayList<View> topTools = new ArrayList<>();
        topTools.add(binding.actionAdjust);
        topTools.add(binding.actionSave);
        topTools.add(binding.actionShare);

        ArrayList<View> bottomTools = new ArrayList<>();
        bottomTools.add(binding.actionBlur);
        bottomTools.add(binding.actionPips);
        bottomTools.add(binding.actionBg);
        bottomTools.add(binding.actionStk);
        bottomTools.add(binding.actionText);
        bottomTools.add(binding.blurSeekBar);

        for (int i = 0; i < topTools.size(); i++) {
            topTools.get(i).setEnabled(enable);
            // Disabled tools are drawn at 30 percent opacity.
            topTools.get(i).setAlpha(enable ? 1f : .3f);
        }

        for (int i = 0; i < bottomTools.size(); i++) {
            bottomTools.get(i).setEnabled(enable);
            bottomTools.get(i).setAlpha(enable ? 1f : .3f);
        }


        if (enable) {
            binding.actionChangePhoto.setText(getResources().getString(R.string.change));
        } else {
            binding.actionChangePhoto.setText(getResources().getString(R.string.add_photo));
        }
    }

    @Override
    public void onStickerDeleted(Sticker sticker, int id) {
        // Removes the view with the reported id from both the layout and the list; an unknown id
        // changes nothing.
        for (int j = 0; j < stickerViews.size(); j++) {
            if (stickerViews.get(j).getId() == id) {
                binding.rootPipLayout.removeView(stickerViews.get(j));
                stickerViews.remove(j);
                break;
            }
        }
    }

    /**
     * These StickerListener events need no handling here.
     */
    @Override
    public void onStickerAdded(Sticker sticker) {
    }

    @Override
    public void onStickerClicked(Sticker sticker) {
    }

    @Override
    public void onStickerDragFinished(Sticker sticker) {
    }

    @Override
    public void onStickerZoomFinished(Sticker sticker) {
    }

    @Override
    public void onStickerTouchedDown(Sticker sticker) {
    }

    @Override
    public void onStickerSelected(Sticker sticker, int id) {
        // A selected sticker becomes the only active, bordered one.
        updateStickerSelection(id);
    }

    @Override
    public void onStickerEdit(Sticker sticker, int id) {
        // The edit callback gives a view id; the matching list index is searched for, and -1 means
        // no such view.
        int indexOfEditable = -1;
        for (int j = 0; j < stickerViews.size(); j++) {
            if (stickerViews.get(j).getId() == id) {
                indexOfEditable = j;
                break;
            }
        }

        if (indexOfEditable != -1) {
            try {
                Intent intent = new Intent(this, DitTxt.class);
                // The cast assumes a text sticker; for an image sticker it throws, the catch
                // ignores it, and no editor opens.
                TextSticker textSticker = (TextSticker) stickerViews.get(indexOfEditable).getCurrentSticker();
                if (textSticker != null && textSticker.getText() != null) {
                    intent.putExtra("my_txt", textSticker.getText().trim());
                }

                // The view id is sent to the editor and returned in the result, so
                // handleTextResult replaces this sticker rather than adding another.
                intent.putExtra("my_text_stk_id", stickerViews.get(indexOfEditable).getId());
                startActivityForResult(intent, 234);
            } catch (Exception ignored) {

            }
        } else {
            Toast.makeText(this, "A O...", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onStickerMoved(Sticker sticker, int id) {

    }

    private void onToolbarAction(int id) {
        // The border checkbox is hidden for every tool and shown again only after the panel slides
        // in for Shapes.
        binding.borderCheckBox.setVisibility(View.GONE);
        if (id == R.id.actionBlur) {
            // Clearing the category means a following tap on any gallery tool is never mistaken
            // for a second tap on an open tab.
            currentCategory = "";
            if (binding.blurSeekBar.getVisibility() == View.VISIBLE) {
                binding.blurSeekBar.clearAnimation();
                binding.blurSeekBar.setVisibility(View.GONE);
                hideToolPanel();
            } else {
                binding.coconutRecycler.setVisibility(View.GONE);
                binding.blurSeekBar.setVisibility(View.VISIBLE);
                binding.coconutLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.coconut_rc_anim_1));
                binding.coconutLayout.setVisibility(View.VISIBLE);
            }
        } else {
            try {
                binding.blurSeekBar.clearAnimation();
                binding.blurSeekBar.setVisibility(View.GONE);
            } catch (Exception ignored) {
            }

            if (id == R.id.action_bg) {
                // A second tap on the tool whose tab is already open closes the panel instead of
                // rebuilding it.
                if (currentCategory.equals("Backgrounds") && binding.coconutLayout.getVisibility() == View.VISIBLE) {
                    hideToolPanel();
                    return;
                } else {
                    currentCategory = "Backgrounds";
                }
            } else if (id == R.id.action_pips) {
                String requestedTab = "PIPS";
                // PIPS and Shapes are treated as one tab here, because in pipMode this button
                // opens Shapes.
                if ((currentCategory.equals(requestedTab) || currentCategory.equals("Shapes")) && binding.coconutLayout.getVisibility() == View.VISIBLE) {
                    hideToolPanel();
                    return;
                }

                if (pipMode) {
                    requestedTab = "Shapes";
                }

                currentCategory = requestedTab;
            } else if (id == R.id.action_stk) {
                if (currentCategory.equals("Stickers") && binding.coconutLayout.getVisibility() == View.VISIBLE) {
                    hideToolPanel();
                    return;
                } else {
                    currentCategory = "Stickers";
                }
            }

            // The list is rebuilt on every open, so names stored since the last open appear.
            adapter.setItems(buildItemList(currentCategory), currentCategory);

            binding.coconutRecycler.setVisibility(View.VISIBLE);
            Animation slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.coconut_rc_anim_1);
            binding.coconutLayout.startAnimation(slideUpAnimation);
            binding.coconutLayout.setVisibility(View.VISIBLE);
            slideUpAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // The border checkbox appears only once the slide-up ends, and only for Shapes
                    // in pipMode.
                    if (pipMode && currentCategory.equals("Shapes")) {
                        binding.borderCheckBox.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationStart(Animation animation) {

                }
            });
        }
    }

    private void hideToolPanel() {
        try {
            // Stops a slide-in that is still running so the slide-down starts from the current
            // state.
            binding.coconutLayout.clearAnimation();
            Animation slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.coconut_rc_anim_2);
            binding.coconutLayout.startAnimation(slideDownAnimation);
            slideDownAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The panel is set to gone only when the slide-down ends, so it stays visible
                    // while it animates.
                    binding.coconutLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } catch (Exception ignored) {
            // If the animation cannot start, the panel is hidden at once.
            binding.coconutLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the folder picker, asking for the storage permission first when needed.
     */
    private void openFolderForResult(int requestCode) {
        // Same permission pattern as saveImage; the request code is carried into the grant
        // callback so the picker's result reaches the right onActivityResult case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!AppStorage.hasPermissions(Draksh.this, MediaConstants.storagePermissions)) {
                permissionRequest = new PermissionRequest(Draksh.this, MediaConstants.storagePermissions, 226) {
                    @Override
                    public void onResult(boolean granted) {
                        super.onResult(granted);
                        if (granted) startActivityForResult(new Intent(Draksh.this, MyFolderActivity.class), requestCode);
                    }
                };
            } else {
                startActivityForResult(new Intent(Draksh.this, MyFolderActivity.class), requestCode);
            }
        } else {
            startActivityForResult(new Intent(Draksh.this, MyFolderActivity.class), requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 226) {
            boolean allGranted = true;
            // After the loop, i holds the index of the first denied permission. For example,
            // grantResults {GRANTED, DENIED} leaves i at 1, and the rationale check below is made
            // for permissions[1].
            int i = -2;
            // With an empty result, allGranted stays true and the grant branch below skips it, so
            // nothing is reported.
            if (grantResults.length > 0) {
                for (i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                        break;
                    }
                }
            }

            if (!allGranted) {
                if (permissionRequest != null) {
                    // The caller hears about the denial first; the dialog then offers to try again
                    // or to open settings.
                    permissionRequest.onResult(false);
                }

                boolean shouldProvideRationale = androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                String msg;
                DialogInterface.OnClickListener listener;

                // A rationale means the user can still be asked again, so the positive button
                // repeats the request with code 226 and the new result comes back here. Without
                // one, the dialog offers the app's system settings page.
                if (shouldProvideRationale) {
                    msg = getResources().getString(R.string.app_perms_hint_do_you_want_to_try_again);
                    listener = (dialog, which) -> {
                        boolean again = false;
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE -> again = false;
                            case DialogInterface.BUTTON_POSITIVE -> {
                                again = true;
                                AppStorage.requestPermissions(this, MediaConstants.storagePermissions, 226);
                            }
                        }
                        if (permissionRequest != null) {
                            // Tells the pending request whether the user chose to try again.
                            permissionRequest.onRetryChoice(again);
                        }
                    };
                } else {
                    msg = getResources().getString(R.string.app_perms_open_sett_hint);
                    listener = (dialog, which) -> {
                        boolean openedSettings = false;
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE -> openedSettings = false;
                            case DialogInterface.BUTTON_POSITIVE -> {
                                openedSettings = true;
                                Toast.makeText(this, getResources().getString(R.string.app_perms_msg), Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivityForResult(intent, 227);
                            }
                        }
                        if (permissionRequest != null) {
                            // Tells the pending request whether the settings page was opened.
                            permissionRequest.onSettingsChoice(openedSettings);
                        }
                    };
                }

                AppStorage.showPermissionDialog(this, msg, listener);

            } else {
                // An empty result, a cancelled request, grants nothing.
                if (permissionRequest != null && grantResults.length > 0) {
                    permissionRequest.onResult(true);
                }
            }
        }
    }

    private ArrayList<Object> buildItemList(String tab) {
        ArrayList<Object> items = new ArrayList<>();
        // Order: the add tile for Backgrounds and Stickers, then built-in items, then stored
        // names, then the items tile. For Stickers, position 0 is the add tile that
        // onCategoryItemSelected checks; Shapes gets only its built-in items.
        if (tab.equalsIgnoreCase("Backgrounds") || tab.equalsIgnoreCase("Stickers")) items.add(R.drawable.ic_add_photo);
        // The list order is: optional add tile, then built-in items for the tab, then stored
        // names, then the items tile.
        items.addAll(Arrays.asList(PicaFileUtils.getCategoryConfig(tab)));

        // Add the names stored for this category.
        ArrayList<String> allPicaNames = new ArrayList<>(stickerRepo.queryNames(tab));

        // Only keep the names that have a cached file.
        for (int i = 0; i < allPicaNames.size(); i++) {
            // Stored names whose cached file is missing are left out of the list.
            if (PicaFileUtils.getCacheFile(this, tab, allPicaNames.get(i)) != null) {
                items.add(allPicaNames.get(i));
            }
        }
        // The last tile of PIPS, Backgrounds and Stickers opens the downloadable items.
        if (!tab.equalsIgnoreCase("Shapes")) items.add(R.drawable.ic_photo_list);
        return items;
    }


    @Override
    public void onBackPressed() {
        // Confirm the user want to exit the editor.
        if (com.bravono.blurmaster.utils.BlurPrefs.isEditorExit(this)) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.exit_editor));
            builder.setTitle(getResources().getString(R.string.dialog_are_you_sure));
            builder.setNegativeButton(getResources().getString(R.string.no), (dialog, which) -> {
            });
            builder.setPositiveButton(getResources().getString(R.string.yes), (dialog, which) -> goHome());
            builder.show();
        } else {
            goHome();
        }
    }


    private void goHome() {
        Intent intent = new Intent(this, Fruits.class);
        // CLEAR_TOP brings an existing home screen to the front and removes the screens above it;
        // finish then closes this editor.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void handleTextResult(Intent data) {
        String myTxt = data.getStringExtra("text_editor_text");
        if (myTxt != null) {

            // If this is edit.
            try {
                // -1 means a new text; any other value is the view id sent by onStickerEdit.
                int editedStickerId = data.getIntExtra("my_text_stk_id", -1);

                // Remove our sticker.
                if (editedStickerId != -1) { // is EDIT stk request.
                    int indexOfEditable = -1;
                    for (int j = 0; j < stickerViews.size(); j++) {
                        if (stickerViews.get(j).getId() == editedStickerId) {
                            indexOfEditable = j;
                            break;
                        }
                    }

                    // An edit removes the old view first; the replacement below is a new view with
                    // a new id, added on top of the others.
                    if (indexOfEditable != -1) {

                        // The edited text sticker is replaced by the new one.
                        binding.rootPipLayout.removeView(stickerViews.get(indexOfEditable));
                        stickerViews.remove(indexOfEditable);
                    }
                }
            } catch (Exception e) {

            }

            // Add the new TEXT sticker.
            addTextSticker(myTxt);
        } else {
            // A result without text adds nothing and shows a toast.
            Toast.makeText(Draksh.this, getResources().getString(R.string.something_wrong_dialog), Toast.LENGTH_SHORT).show();
        }
    }

    private void addTextSticker(String text) {
        try {
            Typeface typeface = Typeface.DEFAULT;
            // A style of "None" keeps the default typeface; any other stored style is read as a
            // font asset path.
            if (!TextPreferences.getTextStyle(this).equalsIgnoreCase("None")) {
                typeface = Typeface.createFromAsset(getAssets(), TextPreferences.getTextStyle(this));
            }
            TextSticker textSticker = new TextSticker(Draksh.this);
            textSticker.setText(text);
            textSticker.setTextColor(TextPreferences.getTextColor(this));
            // Size is stored as a step count: a stored value of 3 gives sizeMin + 3 × sizeStep.
            // Opacity is worked out the same way below.
            textSticker.setTextSize(TextLimits.sizeMin + (TextPreferences.getTextSize(this) * TextLimits.sizeStep));
            textSticker.setTypeface(typeface);
            // Runs after text, size and typeface are set, since they all affect the measured size.
            textSticker.resizeText();
            textSticker.setAlpha(TextLimits.opacityMin + (TextPreferences.getTextAlpha(this) * TextLimits.opacityStep));

            textSticker.setShadowRadius(TextPreferences.getShadowRadius(this));
            textSticker.setShadowColor(TextPreferences.getShadowColor(this));
            // Shadow offsets are stored as whole steps above their minimums, one unit per step.
            textSticker.setShadowDx(TextLimits.shadowDxMin + (TextPreferences.getShadowDx(this) * 1));
            textSticker.setShadowDy(TextLimits.shadowDyMin + (TextPreferences.getShadowDy(this) * 1));

            StickerView stickerView = new StickerView(this);
            stickerView.setId(nextStickerId);
            stickerView.setStickerListener(this);
            stickerView.addSticker(textSticker);
            binding.rootPipLayout.addView(stickerView);
            stickerViews.add(stickerView);
            nextStickerId++;
            // Unlike image stickers, a text sticker is added without an entry animation.
            stickerView.refresh();

        } catch (Exception e) {
            Toast.makeText(Draksh.this, "" + getResources().getString(R.string.something_wrong_dialog), Toast.LENGTH_SHORT).show();
        }
    }

    private void updateStickerSelection(int id) {
        // An id of -1 changes nothing; otherwise exactly the matching view is active and bordered,
        // and all others are turned off and redrawn.
        if (id != -1) {
            try {
                for (int j = 0; j < stickerViews.size(); j++) {
                    boolean shouldBeActive = stickerViews.get(j).getId() == id;
                    stickerViews.get(j).setActive(shouldBeActive);
                    stickerViews.get(j).setShowBorder(shouldBeActive);
                    stickerViews.get(j).invalidate();
                }
            } catch (Exception ignored) {

            }
        }
    }

    private void onCategoryItemSelected(Object thumb, int position, String category) {
        // The items tile opens the downloadable list for the tab: 231 for PIPS, 232 for
        // Backgrounds and 233 for the rest. Shapes has no such tile, so it never gets here.
        if (thumb.equals(R.drawable.ic_photo_list)) {
            startActivityForResult(new Intent(this, MyPicaActivity.class).putExtra("PicaBranch", category),
                    category.equals("PIPS") ? 231 : category.equals("Backgrounds") ? 232 : 233);
            return;
        }
        // The first item of Stickers and Backgrounds opens the folder picker.
        switch (category) {
            case "Shapes", "PIPS" -> {
                // Frames and shapes share one loader, which tells them apart by pipMode.
                loadPhotoAndMask(thumb);
            }
            case "Stickers" -> {
                if (position != 0) {
                    addImageSticker(thumb);
                } else {
                    openFolderForResult(230);
                }
            }
            case "Backgrounds" -> {
                if (position != 0) {
                    loadBackground(thumb);
                } else {
                    openFolderForResult(229);
                }
            }
        }
    }

    private void handlePicaResult(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            String branch = extras.getString("PicaBranch");
            if (branch != null) {
                // The item may be a resource id or a stored name; the branch decides which loader
                // gets it.
                Object res = extras.get("MyPicaRes");
                if (res != null) {
                    if (branch.equalsIgnoreCase("PIPS")) {
                        loadPhotoAndMask(res);
                    } else if (branch.equalsIgnoreCase("Backgrounds")) {
                        loadBackground(res);
                    } else if (branch.equalsIgnoreCase("Stickers")) {
                        addImageSticker(res);
                    }

                    // The open tab is rebuilt, so a newly downloaded name shows up in the list.
                    ArrayList<Object> items = buildItemList(currentCategory);
                    adapter.setItems(items, currentCategory);

                    // Position of the returned item in the rebuilt list, found with equals, so a
                    // name matches its string entry.
                    int positionToSelect = -1;
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).equals(res)) {
                            positionToSelect = i;
                            break;
                        }
                    }

                    final int posFinal = positionToSelect;
                    // The scroll is posted 400 ms later on the main thread, after the rebuilt list
                    // has been handed to the adapter.
                    new Handler().postDelayed(() -> Draksh.this.runOnUiThread(() -> {
                        binding.coconutRecycler.scrollToPosition(posFinal);
                    }), 400);
                }
            }
        }
    }
}
