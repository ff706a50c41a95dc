/*
 * Home screen that sends taps on feature tiles to the matching editor activities and shows a
 * horizontal list of promoted apps. The list is first filled from the local AdsDatabase. When the
 * network is available, a remote config is then fetched asynchronously, and a newer version with a
 * non-empty "All" category is saved to the database. Every fetch outcome ends in another refresh
 * from storage. The "more" tile opens a context menu for sharing, rating, settings, the privacy
 * policy and an about dialog.
 */
package com.bravono.blurmaster.fadvastu;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bravono.blurmaster.R;
import com.bravono.blurmaster.extra.SetAct;
import com.bravono.blurmaster.fadvastu.draksh.activities.Draksh;
import com.bravono.blurmaster.utils.AppUtils;
import com.bravono.fx.gl.DitGallery;
import com.bravono.utils.AppStorage;

import app.ads.AdItem;
import app.ads.AdsAdapter;
import app.ads.AdsApi;
import app.ads.AdsDatabase;
import app.ads.AdsPrefs;
import app.ads.AdsResponse;
import app.blur.binding.FruitsBinding;
import app.pica.store.RetrofitFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class Fruits
    extends AppCompatActivity
    implements View.OnClickListener {
  private FruitsBinding binding;

  /**
   * The adapter is built on this list, and refreshApps changes it in place so the adapter keeps
   * seeing the same reference.
   */
  private ArrayList<AdItem> appList = new ArrayList<>();
  private AdsAdapter appAdapter;
  private AdsDatabase adManager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = FruitsBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    // initAdManager runs before setupRecycler so that adManager exists when the first refresh
    // reads stored ads.
    initAdManager();
    setupRecycler();
    registerMoreMenu();
    applyBackgrounds();
  }

  private void refreshApps() {
    if (adManager != null) {
      ArrayList<AdItem> storedAds = adManager.getAds();
      // An empty database leaves the current list untouched instead of clearing it.
      if (storedAds.size() > 0) {
        appList.clear();
        appList.addAll(storedAds);
      }
    }
    // Hide this app from its own list of promoted apps.
    for (int i = 0; i<appList.size(); i++){
      // The match ignores case, and only the first matching entry is removed. Breaking right after
      // the remove avoids walking shifted indices.
      if (appList.get(i).getPackageName().equalsIgnoreCase("com.bravono.blurmaster")){
        appList.remove(i);
        break;
      }
    }
    appAdapter.notifyDataSetChanged();
  }

  private void initAdManager() {
    AppUtils.syncScreenSize();
    adManager = new AdsDatabase(this);
  }

  private void registerMoreMenu() {
    registerForContextMenu(binding.layoutMore);
  }

  private void applyBackgrounds() {
    binding.blurImageView.setBackground(AppUtils.createRoundedBackground(this));
    binding.eraseBlurImageView.setBackground(AppUtils.createRoundedBackground(this));
    binding.pipBlurImageView.setBackground(AppUtils.createRoundedBackground(this));
    binding.autoBlurImageView.setBackground(AppUtils.createRoundedBackground(this));
    binding.shapeBlurImageView.setBackground(AppUtils.createRoundedBackground(this));
    binding.cutterImageView.setBackground(AppUtils.createRoundedBackground(this));
    binding.galleryImageView.setBackground(AppUtils.createRoundedBackground(this));
    binding.moreImageView.setBackground(AppUtils.createRoundedBackground(this));
  }

  private void setupRecycler() {
    // The click callback reads appList at click time, so it uses whatever refreshApps last put
    // there.
    appAdapter = new AdsAdapter(appList, position -> AppStorage.openAppPage(
        Fruits.this,
        appList.get(position).getPackageName()));
    binding.adsRecycler.setAdapter(appAdapter);
    binding.adsRecycler.setLayoutManager(new LinearLayoutManager(
        this,
        LinearLayoutManager.HORIZONTAL,
        false));

    // Stored ads are shown at once, and the network result, if any, triggers a second refresh.
    refreshApps();
    if (AppStorage.isNetworkAvailable(this)) {
      RetrofitFactory.buildRetrofit(
              "https://ads.studio.example/app_data/ads/config/")
          .create(AdsApi.class)
          .fetchAds()
          .enqueue(new Callback<AdsResponse>() {
            @Override
            public void onFailure(Call<AdsResponse> call, Throwable t) {
              // On failure the list is refreshed from storage, so the cached ads stay visible.
              refreshApps();
            }

            @Override
            public void onResponse(
                Call<AdsResponse> call,
                Response<AdsResponse> response) {
              // Only a 200 response with a non-null body is processed, and every path still
              // reaches refreshApps below.
              if (response != null && response.code()
                  == 200 && response
                  .isSuccessful()) {
                AdsResponse body = response.body();
                if (body != null) {
                  ArrayList<AdsResponse.AdsCategory> categories = body.getInfo();
                  ArrayList<AdItem> items = new ArrayList<>();
                  // This takes the leaves of the first category whose branch is "All", ignoring
                  // case. If there is none, items stays empty and nothing is saved.
                  for (int i = 0; i < categories.size(); i++) {
                    if (categories.get(i).getBranch().equalsIgnoreCase("All")) {
                      items = categories.get(i).getLeaves();
                      break;
                    }
                  }
                  // Saving needs a strictly newer version. For example, remote 5 against stored 4
                  // saves, while 4 against 4 does not.
                  if (body.getVersion()
                      > AdsPrefs.getAdsVersion(Fruits.this) && adManager !=
                      null && items.size() > 0) {
                    adManager.saveAds(items);
                  }
                }
              }
              refreshApps();
            }
          });
    } else {
      refreshApps();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Backgrounds are applied again on every resume, not only in onCreate, so they are rebuilt
    // after returning from another screen.
    applyBackgrounds();
  }

  @Override
  public void onClick(View v) {
    Intent intent;
    switch (v.getId()) {
      case R.id.layoutMore:
        // The menu was registered on layoutMore in onCreate, so this shows the fruits_options
        // items.
        openContextMenu(v);
        return;
      case R.id.layoutAutoBlur:
        intent = new Intent(this, Kera.class);
        break;
      case R.id.layoutEraseBlur:
      case R.id.layoutBlur:
        intent = new Intent(this, Ambo.class);
        // Both tiles open Ambo. The flag is true for the plain blur tile and false for erase blur.
        intent.putExtra("blurring", v.getId() != R.id.layoutEraseBlur);
        break;
      case R.id.layoutPipBlur:
      case R.id.layoutShapeBlur:
        intent = new Intent(this, Draksh.class);
        // Shape blur adds SHAPE_PIP, while PiP blur starts Draksh without it. This case starts the
        // activity itself and returns, skipping the shared start below.
        if (v.getId() == R.id.layoutShapeBlur) {
          intent.putExtra("SHAPE_PIP", true);
        }
        startActivity(intent);
        return;
      case R.id.layoutCutter:
        intent = new Intent(this, Jamrukh.class);
        break;
      case R.id.layoutGallery:
        intent = new Intent(this, DitGallery.class);
        break;
      // Clicks from any other view do nothing.
      default:
        return;
    }

    startActivity(intent);
  }

  @Override
  public void onCreateContextMenu(
      ContextMenu menu,
      View v,
      ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    getMenuInflater().inflate(R.menu.fruits_options, menu);
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.share_app:
        AppUtils.shareApp(Fruits.this);
        return true;
      case R.id.rate_app:
        AppUtils.openUrl(
            Fruits.this,
            "https://play.google.com/store/apps/details?id=com.bravono.blurmaster");
        return true;
      case R.id.settings:
        startActivity(new Intent(this, SetAct.class));
        return true;
      case R.id.privacy:
        AppUtils.openUrl(Fruits.this, "http://studio.example/privacy-policy");
        return true;
      case R.id.abt:
        showAboutDialog();
        return true;
    }
    return super.onContextItemSelected(item);
  }

  private void showAboutDialog() {
    Dialog dialog = new Dialog(this, R.style.NoTitleDialog);
    dialog.setContentView(R.layout.abt_app);
    dialog.show();
    TextView versionText = dialog.findViewById(R.id.textViewVersion);
    versionText.setText("3.0.0");
  }
}
