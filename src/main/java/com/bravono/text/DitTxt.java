/*
 * Lets the user edit one piece of text as a styled sticker and hands the result back to the
 * calling screen. onCreate takes the starting text and a sticker id from the intent. setupCanvas
 * then builds a locked StickerView holding a single TextSticker, wires five seek bars and restores
 * their positions from TextPreferences. Only after that are the default panels opened, since the
 * click handlers use the sticker. Seek bar values are written back only by saveAndExit, while
 * colour and font choices are persisted as soon as they are picked.
 */
package com.bravono.text;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.IndexListener;
import com.bravono.blurmaster.R;
import com.bravono.blurmaster.utils.AppUtils;
import com.bravono.blurmaster.utils.sticker.StickerView;
import com.bravono.blurmaster.utils.sticker.TextSticker;
import com.bravono.utils.AppStorage;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import yuku.ambilwarna.AmbilWarnaDialog;

import java.util.ArrayList;

public class DitTxt extends AppCompatActivity implements View.OnClickListener {

    /**
     * Starting text: the app name, or the "my_txt" extra when the intent has any extras.
     */
    private String textContent;
    private SeekBar sizeSeekBar, opacitySeekBar, shadowRSeekBar, shadowDxSeekBar, shadowDySeekBar;
    /**
     * The only sticker on the canvas; every control edits this object and then invalidates
     * textCanvasView so it is redrawn.
     */
    private TextSticker textSticker;
    private FrameLayout canvasLayout;
    private StickerView textCanvasView;
    /**
     * Filled once in setupCanvas in the order font design, font, shadow; selectTab walks it to
     * show exactly one panel.
     */
    private ArrayList<TabEntry> tabs = new ArrayList();
    /**
     * True while setupCanvas pushes restored values into the seek bars, so the listeners apply
     * those programmatic changes; after it is cleared, only user drags reach the sticker.
     */
    private boolean initializing = true;
    private TextView sizeLabel, opacityLabel, shadowRLabel, shadowDxLabel, shadowDyLabel;
    /**
     * Whether the shadow direction and colour controls are currently dimmed, so they are
     * brightened again only on the change away from radius 0.
     */
    private boolean shadowHidden;
    /**
     * Id of the sticker being edited, -1 when the caller gave none; it is echoed back unchanged in
     * the result.
     */
    private int textStickerId = -1;

    /**
     * Highlights the tab whose label is tv in green and shows its panel, turning every other label
     * white and hiding its panel; views compare by identity, so tv must be one of the label
     * instances stored in tabs.
     */
    private void selectTab(TextView tv) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getLabel().equals(tv)) {
                tabs.get(i).getLabel().setTextColor(Color.GREEN);
                tabs.get(i).getPanel().setVisibility(View.VISIBLE);
            } else {
                tabs.get(i).getLabel().setTextColor(this.getResources().getColor(android.R.color.white));
                tabs.get(i).getPanel().setVisibility(View.GONE);
            }
        }
    }

    private void setupFontList() {
        RecyclerView rv = findViewById(R.id.textStyleHolder);
        // Each pick stores the font's asset path from dit_fonts at the tapped index and loads that
        // file from assets as the new typeface.
        rv.setAdapter(new FontListAdapter(this, new IndexListener() {
            @Override
            public void onIndexChanged(int index) {

                TextPreferences.setTextStyle(DitTxt.this, getResources().getStringArray(R.array.dit_fonts)[index]);

                textSticker.setTypeface(Typeface.createFromAsset(getAssets(), TextPreferences.getTextStyle(DitTxt.this)));
                textCanvasView.invalidate();
            }
        }));
        rv.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        rv.setHasFixedSize(true);
    }

    /**
     * Leaves the editor, returning a result only when the sticker holds non-empty text; with empty
     * text the activity closes without setResult, so the caller gets no text or id back.
     */
    private void saveAndExit() {
        if (textSticker.getText() != null && !TextUtils.isEmpty(textSticker.getText())) {
            try {
                // Raw progress positions are stored, not the mapped values, and setupCanvas feeds
                // them back through setProgress; for example a size progress of 20 stands for 10 +
                // 20 × 1 = 30.
                TextPreferences.setTextSize(this, sizeSeekBar.getProgress());
                TextPreferences.setTextAlpha(this, opacitySeekBar.getProgress());

                TextPreferences.setShadowRadius(this, shadowRSeekBar.getProgress());
                TextPreferences.setShadowDx(this, shadowDxSeekBar.getProgress());
                TextPreferences.setShadowDy(this, shadowDySeekBar.getProgress());
            } catch (Exception ignored) {
            }

            Intent i = new Intent();
            // Trimmed again here, so leading or trailing spaces never reach the caller.
            i.putExtra("text_editor_text", textSticker.getText().trim());
            i.putExtra("my_text_stk_id", textStickerId);
            setResult(RESULT_OK, i);
        }
        finish();
    }

    /**
     * Prepares ads through AppUtils and requests a banner for the ad view in the layout.
     */
    private void loadAds() {
        AppUtils.initAds(this);
        AdView adView = findViewById(R.id.view830);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("YOUR_TEST_DEVICE_ID");
        adView.loadAd(builder.build());
    }

    /**
     * Runs the input-text and font-design click handling as if tapped, so the text dialog opens
     * and the first tab is selected, then paints the shadow swatch in the stored shadow colour.
     */
    private void initDefaultPanels() {
        findViewById(R.id.action_input_text).performClick();
        findViewById(R.id.action_font_design).performClick();
        findViewById(R.id.changeShadowColorView).setBackgroundColor(TextPreferences.getShadowColor(this));
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.my_actionbar);
        setSupportActionBar(toolbar);
        try {
            // Uses the sixth entry of dit_fonts for the toolbar title; any failure, such as a
            // missing asset or a shorter array, leaves the default font.
            AppStorage.setToolbarTypeface(toolbar, Typeface.createFromAsset(getAssets(), this.getResources().getStringArray(R.array.dit_fonts)[5]));
        } catch (Exception e) {
        }
    }

    /**
     * Must finish before initDefaultPanels, since the clicks it triggers rely on textSticker and
     * textCanvasView. Every seek bar listener is attached before the stored values are set, so
     * those setProgress calls run through the listeners while initializing is true and reach the
     * sticker and labels.
     */
    private void setupCanvas() {
        // labels of the seek bars
        sizeLabel = findViewById(R.id.myTextSizeTV);
        opacityLabel = findViewById(R.id.TextOpacityTV);
        shadowRLabel = findViewById(R.id.shadow_R_TV);
        shadowDxLabel = findViewById(R.id.shadowDxTV);
        shadowDyLabel = findViewById(R.id.shadowDyTV);

        // tabs
        tabs.add(new TabEntry(findViewById(R.id.action_font_design),
                findViewById(R.id.layoutFontDesignTools),
                findViewById(R.id.action_font_design_tv)));

        tabs.add(new TabEntry(findViewById(R.id.action_font),
                findViewById(R.id.layoutFontTools),
                findViewById(R.id.action_font_tv)));

        tabs.add(new TabEntry(findViewById(R.id.action_shadow),
                findViewById(R.id.layoutShadowTools),
                findViewById(R.id.action_shadow_TV)));

        // CANVAS setup

        canvasLayout = findViewById(R.id.tCanvas);
        // The stored style is either an asset path from dit_fonts or the marker "None", which
        // means the platform default typeface.
        Typeface typefaceToApply = Typeface.DEFAULT;
        if (!TextPreferences.getTextStyle(this).equalsIgnoreCase("None")) {
            typefaceToApply = Typeface.createFromAsset(getAssets(),
                    TextPreferences.getTextStyle(this));
        }

        TextSticker sticker = new TextSticker(this);
        sticker.setTextColor(TextPreferences.getTextColor(this));
        sticker.setText(textContent);
        // This raw stored number is replaced once the size seek bar is restored below, because its
        // listener applies sizeMin + progress × sizeStep.
        sticker.setTextSize(TextPreferences.getTextSize(this));
        sticker.setTypeface(typefaceToApply);
        sticker.refresh();
        textSticker = sticker;
        textCanvasView = new StickerView(this);
        textCanvasView.addSticker(textSticker);
        textCanvasView.setShowIcons(false);
        textCanvasView.setShowBorder(false);
        // Locked with icons and border hidden, the canvas only previews the sticker; all changes
        // come from the controls.
        textCanvasView.setLocked(true);
        canvasLayout.addView(textCanvasView);


        // TEXT SIZE
        sizeSeekBar = findViewById(R.id.myTextSizeSeekBar);

        // Progress 0 to 190 covers sizes 10 to 200 with a step of 1.
        sizeSeekBar.setMax((TextLimits.sizeMax - TextLimits.sizeMin) / TextLimits.sizeStep);
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic changes are skipped unless setupCanvas is still restoring values.
                if (!fromUser && !initializing) {
                    return;
                }

                // E.g. progress 20 gives 10 + 20 × 1 = 30.
                int progressValue = TextLimits.sizeMin + (progress * TextLimits.sizeStep);
                textSticker.setTextSize(progressValue);
                textCanvasView.invalidate();
                sizeLabel.setText(String.valueOf(progressValue));
            }

        });


        // TEXT OPACITY
        opacitySeekBar = findViewById(R.id.myTextOpacitySeekBar);

        // Max is (255 − 1) / 1 = 254, so alpha runs from 1 to 255 and never reaches 0.
        opacitySeekBar.setMax((TextLimits.opacityMax - TextLimits.opacityMin) / TextLimits.opacityStep);
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser && !initializing) {
                    return;
                }
                int progressValue =
                        TextLimits.opacityMin + (progress * TextLimits.opacityStep);
                textSticker.setAlpha(progressValue);
                textCanvasView.invalidate();
                // The percentage divides the alpha by the bar max 254, not by 255: progress 126
                // gives alpha 127 and 127 × 100 / 254 = 50%, and progress 254 gives 25500 / 254 =
                // 100% after integer division.
                String opacityPercent = progressValue * 100 / opacitySeekBar.getMax() + "%";
                opacityLabel.setText(opacityPercent);
            }


        });


        // SHADOW RADIUS
        shadowRSeekBar = findViewById(R.id.shadow_R_SeekBar);

        // No max is set in code here, so the layout's range applies and progress is used as the
        // radius directly.
        shadowRSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Radius 0 means no shadow, so the direction and colour controls are dimmed to
                // 0.7; this runs before the fromUser check so the dimming follows programmatic
                // changes too.
                if (progress == 0) {
                    findViewById(R.id.shadowDirectionLayout).setAlpha(0.7f);
                    findViewById(R.id.shadowColorLayout).setAlpha(0.7f);
                    shadowHidden = true;
                } else if (shadowHidden) {
                    findViewById(R.id.shadowDirectionLayout).setAlpha(1.0f);
                    findViewById(R.id.shadowColorLayout).setAlpha(1.0f);
                    shadowHidden = false;
                }
                if (!fromUser && !initializing) {
                    return;
                }

                textSticker.setShadowRadius(progress);
                textCanvasView.invalidate();
                shadowRLabel.setText(String.valueOf(progress));
            }


        });


        // SHADOW DX
        shadowDxSeekBar = findViewById(R.id.shadowDxSeekBar);
        int shadowDxStep = 1;

        // 200 steps from −100 to 100, so progress 100 means no horizontal offset.
        shadowDxSeekBar.setMax((TextLimits.shadowDxMax - TextLimits.shadowDxMin) / shadowDxStep);
        shadowDxSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser && !initializing) {
                    return;
                }
                // E.g. progress 75 gives −100 + 75 = −25, and progress 150 gives 50.
                int progressValue = TextLimits.shadowDxMin + (progress * shadowDxStep);
                textSticker.setShadowDx(progressValue);
                textCanvasView.invalidate();
                shadowDxLabel.setText(String.valueOf(progressValue));
            }

        });


        // SHADOW DY
        shadowDySeekBar = findViewById(R.id.shadowDySeekBar);
        int shadowDyStep = 1;

        // Same mapping as Dx: progress 100 is zero vertical offset.
        shadowDySeekBar.setMax((TextLimits.shadowDyMax - TextLimits.shadowDyMin) / shadowDyStep);
        shadowDySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser && !initializing) {
                    return;
                }
                int progressValue = TextLimits.shadowDyMin + (progress * shadowDyStep);
                textSticker.setShadowDy(progressValue);
                textCanvasView.invalidate();
                shadowDyLabel.setText(String.valueOf(progressValue));
            }

        });

        // SET DEFAULT VALUES
        if (TextPreferences.getTextSize(this) == 0) {
            // A stored 0 is replaced by progress 1, giving size 11; the default stored value 30
            // gives size 10 + 30 = 40.
            sizeSeekBar.setProgress(1);
        } else {
            sizeSeekBar.setProgress(TextPreferences.getTextSize(this));
        }

        if (TextPreferences.getTextAlpha(this) == 0) {
            // A stored 0 becomes progress 1 (alpha 2); the default 255 lies past the max of 254,
            // so the bar clamps it and the alpha becomes 1 + 254 = 255.
            opacitySeekBar.setProgress(1);
        } else {
            opacitySeekBar.setProgress(TextPreferences.getTextAlpha(this));
        }

        // Radius 0 is applied by hand rather than through setProgress, so the sticker, label and
        // dimmed controls are set whatever position the bar starts at.
        if (TextPreferences.getShadowRadius(this) == 0) {
            textSticker.setShadowRadius(0);
            textCanvasView.invalidate();
            shadowRLabel.setText(String.valueOf(0));
            findViewById(R.id.shadowDirectionLayout).setAlpha(0.7f);
            findViewById(R.id.shadowColorLayout).setAlpha(0.7f);
            shadowHidden = true;
        } else {
            shadowRSeekBar.setProgress(TextPreferences.getShadowRadius(this));
        }

        if (TextPreferences.getShadowDx(this) == 0) {
            // As for size, a stored 0 becomes progress 1, an offset of −99; the default 75 gives
            // −25.
            shadowDxSeekBar.setProgress(1);
        } else {
            shadowDxSeekBar.setProgress(TextPreferences.getShadowDx(this));
        }

        if (TextPreferences.getShadowDy(this) == 0) {
            shadowDySeekBar.setProgress(1);
        } else {
            shadowDySeekBar.setProgress(TextPreferences.getShadowDy(this));
        }

        // From here on, setProgress calls no longer reach the sticker through the size, opacity
        // and offset handlers; the radius handler still updates its dimming.
        initializing = false;

        setupFontList();
    }

    /**
     * Edits the sticker text in a dialog that cannot be dismissed by back or outside taps, so only
     * its two buttons close it; Cancel leaves the sticker unchanged.
     */
    private void showTextInputDialog() {

        final Dialog dialog = new Dialog(this, R.style.dialog_theme_3);
        dialog.setContentView(R.layout.dit_txt_input_dialog);
        dialog.setCancelable(false);
        dialog.show();

        final EditText text = dialog.findViewById(R.id.editText);
        text.setText(textSticker.getText());
        text.requestFocus();

        dialog.findViewById(R.id.dialog_action_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.dialog_action_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The trimmed text is applied and refreshed, then both the StickerView and its
                // container are redrawn.
                textSticker.setText(text.getText().toString().trim());
                textSticker.refresh();
                textCanvasView.invalidate();
                canvasLayout.invalidate();

                dialog.dismiss();
            }
        });
    }

    /**
     * Opens a colour picker seeded with the stored text colour; OK persists the colour at once and
     * applies it, cancel does nothing.
     */
    private void pickTextColor() {
        new AmbilWarnaDialog(this, TextPreferences.getTextColor(this),
                new AmbilWarnaDialog.OnAmbilWarnaListener() {

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {

                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, final int color) {
                        TextPreferences.setTextColor(DitTxt.this, color);
                        textSticker.setTextColor(color);
                        textCanvasView.invalidate();
                    }
                }).show();
    }

    /**
     * Like pickTextColor but for the shadow, also repainting the swatch so it matches the new
     * colour.
     */
    private void pickShadowColor() {
        new AmbilWarnaDialog(this, TextPreferences.getShadowColor(this),
                new AmbilWarnaDialog.OnAmbilWarnaListener() {

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {

                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, final int color) {
                        TextPreferences.setShadowColor(DitTxt.this, color);
                        textSticker.setShadowColor(color);
                        textCanvasView.invalidate();
                        findViewById(R.id.changeShadowColorView).setBackgroundColor(color);
                    }
                }).show();
    }

    @Override
    public void onClick(View v) {
        // Both the shadow swatch and its label open the shadow colour picker.
        switch (v.getId()) {
            case R.id.action_input_text:
                showTextInputDialog();
                break;
            case R.id.action_font_design:
                selectTab(findViewById(R.id.action_font_design_tv));
                break;
            case R.id.action_font:
                selectTab(findViewById(R.id.action_font_tv));
                break;
            case R.id.action_shadow:
                selectTab(findViewById(R.id.action_shadow_TV));
                break;

            case R.id.action_color:
                pickTextColor();
                break;

            case R.id.changeShadowColorView:
            case R.id.changeShadowColorTV:
                pickShadowColor();
                break;

            // Stores the "None" marker, which setupCanvas reads back as the default typeface; the
            // null check covers clicks before the sticker has been built.
            case R.id.textStyleNone:
                if (textSticker != null) {
                    TextPreferences.setTextStyle(this, "None");
                    textSticker.setTypeface(Typeface.DEFAULT);
                    textCanvasView.invalidate();
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dit_txt);

        setupToolbar();

        // The app name is the default; once any extras exist, "my_txt" replaces it even when
        // absent, in which case getStringExtra gives null.
        textContent = this.getResources().getString(R.string.app_name);
        if (getIntent() != null && getIntent().getExtras() != null) {
            try {
                textContent = getIntent().getStringExtra("my_txt");
                textStickerId = getIntent().getIntExtra("my_text_stk_id", -1);
            } catch (Exception ignored) {
            }
        }

        // Order matters: the canvas and sticker must exist before initDefaultPanels fires its
        // clicks.
        setupCanvas();
        initDefaultPanels();
        loadAds();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dit_txt, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // OK saves and returns the result; the home button finishes without saving seek bar values
        // or setting a result.
        switch (item.getItemId()) {
            case R.id.ok:
                saveAndExit();
                return true;
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Groups a tab's button, the panel it reveals and the label that gets highlighted; selectTab
     * matches entries by label.
     */
    private static class TabEntry {
        private View button, panel;
        private TextView label;

        TabEntry(View button, View panel, TextView label) {
            super();
            this.button = button;
            this.panel = panel;
            this.label = label;
        }

        TextView getLabel() {
            return label;
        }

        View getPanel() {
            return panel;
        }
    }

}
