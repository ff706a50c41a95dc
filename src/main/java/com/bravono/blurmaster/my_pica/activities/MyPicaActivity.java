/*
 * Lets the user pick an item for one category, the branch, which is read from the launching
 * intent, and returns the pick as the activity result. The grid shows bundled items first, then
 * stored names whose files are already cached, then names that still need a download. At start and
 * on each swipe refresh it asks a remote API for the branch's list of names. It first gets a
 * bearer token when none is stored or the server answers 401 or 500, then stores the names and
 * rebuilds the list. Picking an item that is not cached starts a download, asking for storage
 * permissions first on Android 6 and later. The bitmap is then saved, and the cell's loading and
 * download state is updated through the loader and saver callbacks.
 */
package com.bravono.blurmaster.my_pica.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bravono.blurmaster.R;
import com.bravono.blurmaster.utils.AppUtils;
import com.bravono.utils.AppStorage;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.image.glide.GlideImageLoader;
import app.image.glide.ImageLoadListener;
import app.blur.binding.MyPicaBinding;
import app.gallery.adapter.GalleryAdapter;
import app.pica.model.InfoResponse;
import app.pica.model.SelectableItem;
import app.pica.store.PicaApi;
import app.pica.store.PicaDbHelper;
import app.pica.store.PicaFileUtils;
import app.pica.store.PicaPrefs;
import app.pica.store.RetrofitFactory;
import app.media.util.MediaConstants;
import app.core.permission.PermissionRequest;
import app.image.save.BitmapSaver;
import app.image.save.SaveListener;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyPicaActivity
        extends AppCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener,
        ImageLoadListener,
        SaveListener {

    private MyPicaBinding binding;

    private GalleryAdapter adapter;
    /**
     * refreshItemList and setItemState change this list in place and then notify the adapter.
     */
    private ArrayList<SelectableItem> items = new ArrayList<>();
    /**
     * Stays empty unless the PicaBranch extra is present, and every later step then runs with the
     * empty value.
     */
    private String branch = "";
    /**
     * Kept so that onRequestPermissionsResult can report the outcome to the pending request.
     */
    private PermissionRequest permissionHelper;

    private PicaDbHelper cache;
    private PicaApi service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MyPicaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Order matters: branch must be read before the action bar title and the adapter use it,
        // and cache and service must exist before setupRecycler and loadRemoteItems query them.
        readBranchFromIntent(getIntent());
        loadAds();
        setupActionBar();
        initServices();
        setupRecycler();
        loadRemoteItems();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        loadRemoteItems();
    }

    private void readBranchFromIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        Bundle extras = intent.getExtras();

        if (extras == null) {
            return;
        }

        String value = extras.getString("PicaBranch");

        if (value == null) {
            return;
        }

        branch = value;

    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Select " + PicaFileUtils.getCategoryTitle(this, branch));
        }
    }

    private void initServices() {
        cache = new PicaDbHelper(this);
        service = RetrofitFactory.buildRetrofit("http://pica.example/api/v1/").create(PicaApi.class);
    }

    private void setupRecycler() {
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        binding.swipeRefreshLayout.setColorSchemeResources(
                R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        adapter = new GalleryAdapter(
                this,
                branch,
                items,
                selected -> {
                    Object item = selected.getData();
                    Intent data;
                    if (item instanceof Integer) {
                        data = new Intent();
                        data.putExtra("PicaBranch", branch);
                        data.putExtra("MyPicaRes", (Integer) item);
                    } else if (item instanceof String) {
                        if (PicaFileUtils.getCacheFile(this, branch, item) == null) {
                            if (AppStorage.isNetworkAvailable(this)) {
                                downloadWithPermission((String) item);
                            } else {
                                Toast.makeText(this, "" + getResources().getString(R.string.no_inet_conn_hint), Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                        data = new Intent();
                        data.putExtra("PicaBranch", branch);
                        data.putExtra("MyPicaRes", (String) item);
                    } else return;

                    setResult(RESULT_OK, data);
                    finish();

                });

        // Fills the grid from local data at once, before any network answer. The adapter must
        // already exist here, because this call notifies it.
        refreshItemList();
        binding.myRecyclerView.setAdapter(adapter);
        // Stickers use three columns and every other branch uses two.
        int columns = branch.equalsIgnoreCase("Stickers") ? 3 : 2;
        GridLayoutManager manager = new GridLayoutManager(this, columns, GridLayoutManager.VERTICAL, false);
        binding.myRecyclerView.setLayoutManager(manager);
        binding.myRecyclerView.setHasFixedSize(true);
    }

    private void loadAds() {
        AppUtils.initAds(this);
        AdView adView = findViewById(R.id.view830);
        AdRequest.Builder request = new AdRequest.Builder();
        request.addTestDevice("03BF638C7E2F8A1E68C93BF57D5041F4");

        AdRequest adRequest = request.build();
        adView.loadAd(adRequest);
    }

    private void loadRemoteItems() {
        // Every path below ends in refreshItemList, which turns the spinner off again.
        binding.swipeRefreshLayout.setRefreshing(true);

        if (!AppStorage.isNetworkAvailable(this)) {
            Toast.makeText(this, getResources().getString(R.string.please_connect_internet_for_more) + " " + branch, Toast.LENGTH_SHORT).show();
            refreshItemList();
            return;
        }

        String token = PicaPrefs.getToken(this);

        // A 401 or 500 response leads to fetching a new token. Any other non-200 code, or a failed
        // request, just shows the cached list.
        if (token != null) {
            service.fetchPicInfo("Bearer " + token, branch, "png").enqueue(new Callback<InfoResponse>() {
                @Override
                public void onResponse(Call<InfoResponse> call, Response<InfoResponse> response) {
                    if (response.code() == 401 || response.code() == 500) {
                        fetchTokenAndLoad();
                    } else if (response.code() == 200) {
                        applyPicaResponse(branch, response);
                    } else refreshItemList();
                }

                @Override
                public void onFailure(Call<InfoResponse> call, Throwable t) {
                    refreshItemList();
                }
            });
        } else fetchTokenAndLoad();

    }

    /**
     * Gets a token for the package name, stores it and tries the info request once more. Any
     * failure of that second request only shows the cached list, so it never asks for a token
     * again.
     */
    private void fetchTokenAndLoad() {
        service.fetchToken("com.example.blurmaster").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful() && response.body() != null) {
                    String token = response.body();
                    PicaPrefs.saveToken(MyPicaActivity.this, token);
                    // The fresh token is used directly rather than read back from preferences.
                    service.fetchPicInfo("Bearer " + token, branch, "png").enqueue(new Callback<InfoResponse>() {
                        @Override
                        public void onResponse(Call<InfoResponse> call, Response<InfoResponse> response) {
                            if (response.code() == 200)
                                applyPicaResponse(branch, response);
                            else refreshItemList();
                        }

                        @Override
                        public void onFailure(Call<InfoResponse> call, Throwable t) {
                            refreshItemList();
                        }
                    });
                } else refreshItemList();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                refreshItemList();
            }
        });
    }

    private void applyPicaResponse(String branch, Response<InfoResponse> response) {
        // -1 stays as the version when no entry in the response matches the branch.
        int version = -1;
        ArrayList<InfoResponse.InfoItem> infos;
        ArrayList<String> leaves = new ArrayList<>();

        if (response.isSuccessful() && response.body() != null) {
            infos = response.body().getInfos();
            for (int i = 0; i < infos.size(); i++) {
                // Only the first entry whose branch matches, ignoring case, is used.
                if (infos.get(i).getBranch().equalsIgnoreCase(branch)) {
                    version = infos.get(i).getVersion();
                    leaves = infos.get(i).getLeaves();
                    break;
                }
            }
            for (int i = 0; i < leaves.size(); i++) {
                // Example: a leaf named rose becomes rose.png, which is the name that is stored,
                // listed and later downloaded.
                leaves.set(i, leaves.get(i) + ".png");
            }
            // With a matched branch whose version is not -1, the names are always saved. With no
            // match, version stays -1 and leaves stays empty, so saving then depends only on the
            // stored list version being below -1.
            if (version != -1 || PicaPrefs.getListVersion(this) < version || leaves.size() > 0) {
                // Uses the field branch; both callers pass that same field as the parameter.
                cache.saveNames(this.branch, leaves);
            }
        }
        refreshItemList();
    }

    private void refreshItemList() {
        items.clear();

        loadLocalItems();

        ArrayList<Object> cacheItems = new ArrayList<>(cache.queryNames(branch));
        ArrayList<Object> downloaded = new ArrayList<>();
        ArrayList<Object> notDownloaded = new ArrayList<>();

        // Each stored name is checked on disk, so an item moves to the downloaded group once its
        // file exists.
        for (int i = 0; i < cacheItems.size(); i++) {
            if (PicaFileUtils.getCacheFile(this, branch, cacheItems.get(i)) != null) downloaded.add(cacheItems.get(i));
            else notDownloaded.add(cacheItems.get(i));
        }

        for (int i = 0; i < downloaded.size(); i++) {
            items.add(new SelectableItem(downloaded.get(i), false, false));
        }

        for (int i = 0; i < notDownloaded.size(); i++) {
            // The third argument is true only in this loop, for names that have no cached file.
            items.add(new SelectableItem(notDownloaded.get(i), false, true));
        }

        adapter.notifyDataSetChanged();
        // Stops the spinner started by loadRemoteItems or by the swipe gesture.
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    private void loadLocalItems() {
        for (Object item : PicaFileUtils.getCategoryConfig(branch)) {
            items.add(new SelectableItem(item, false, false));
        }
    }

    private void downloadWithPermission(String name) {
        // Below Android 6, or with the permissions already held, the download starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !AppStorage.hasPermissions(this, MediaConstants.storagePermissions)) { // storage permissions missing
            // Request code 226 links this request to onRequestPermissionsResult; only a granted
            // result starts the download.
            permissionHelper = new PermissionRequest(this, MediaConstants.storagePermissions, 226) {

                @Override
                public void onResult(boolean result) {
                    super.onResult(result);
                    if (result) {
                        downloadPica(name);
                    }
                }
            };
        } else {
            downloadPica(name);
        }
    }

    private void downloadPica(String name) {
        String layerName;
        String maskName;
        String previewName;

        // A PIPS item needs three files, with the suffixes "_p.png", "_m.png" and "_preview.jpg".
        // The preview URL is built from the original name, not from previewName.
        if (branch.equalsIgnoreCase("PIPS")) {
            layerName = AppUtils.stripExtension(name) + "_p.png";
            maskName = AppUtils.stripExtension(name) + "_m.png";
            previewName = AppUtils.stripExtension(name) + "_preview.jpg";
            // The three downloads run separately, and each one reports back through the loader
            // callbacks under its own file name.
            downloadImage(layerName, PicaFileUtils.buildFileUrl(branch, layerName));
            downloadImage(maskName, PicaFileUtils.buildFileUrl(branch, maskName));
            downloadImage(previewName, PicaFileUtils.buildPreviewUrl(branch, name));
        } else {
            downloadImage(name, PicaFileUtils.buildFileUrl(branch, name));
        }
    }

    private void downloadImage(String imageName, String url) {
        // A new loader is made for each image, with this activity as the listener for start, load
        // and failure.
        GlideImageLoader loader = new GlideImageLoader(this);
        loader.setImageName(imageName);
        loader.setUrl(url);
        loader.setListener(this);
        loader.load();
    }

    private void saveBitmap(String imageName, Bitmap bitmap) {

        // Saved files go into the branch's subdirectory, named by getCategoryExtension.
        File dir = AppUtils.ensureSubDirectory(this, PicaFileUtils.getCategoryExtension(branch));

        BitmapSaver bitmapSaver = new BitmapSaver();
        bitmapSaver.setFileName(imageName);
        bitmapSaver.setDirectory(dir);
        bitmapSaver.setListener(this);
        bitmapSaver.save(bitmap);
    }

    @Override
    public void onSaveStarted(String name) {

    }

    /**
     * PIPS file names are stripped back to the item name before matching. Matching ignores case,
     * and only the first match is updated. Failed loads and saves pass (false, true), a started
     * load passes (true, true), and a completed save passes (false, false).
     */
    private void setItemState(String name, boolean loading, boolean downloadNeeded) {
        if (branch.equalsIgnoreCase("PIPS")) name = PicaFileUtils.stripSuffix(name);
        for (int i = 0; i < items.size(); i++) {
            // Only String items can match, so bundled Integer items are never updated.
            if (items.get(i).getData() instanceof String &&
                    ((String) items.get(i).getData()).equalsIgnoreCase(name)) {
                items.get(i).setLoading(loading);
                items.get(i).setDownloadNeeded(downloadNeeded);
                // Only the matched cell is redrawn.
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void onImageLoadStarted(String name) {
        setItemState(name, true, true);
    }

    @Override
    public void onImageLoaded(String name, Bitmap bitmap) {
        // A loaded bitmap goes straight to saving, and the cell stays loading until onSaved or
        // onSaveFailed.
        saveBitmap(name, bitmap);
    }

    @Override
    public void onImageFailed(String name) {
        setItemState(name, false, true);
    }

    @Override
    public void onSaved(File file) {
        String name = file.getName();
        boolean ready = false;
        if (branch.equalsIgnoreCase("PIPS")) {
            // For PIPS, the item turns ready only when findPreviewFile returns a file for the
            // saved one; otherwise the cell stays loading.
            ready = PicaFileUtils.findPreviewFile(file) != null;
            if (ready) {
                name = PicaFileUtils.stripSuffix(name);
            }
        } else ready = true;
        // For other branches the file name is matched as it is, so it must equal the item name
        // apart from case.
        if (ready) setItemState(name, false, false);
    }

    @Override
    public void onSaveFailed(String name) {
        setItemState(name, false, true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 226) {
            boolean allGranted = true;
            // An empty result array, a cancelled request, neither grants nor denies. deniedIndex is
            // read only after a denial has set it.
            int deniedIndex = -2;
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    int grantResult = grantResults[i];
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        deniedIndex = i;
                        allGranted = false;
                        break;
                    }
                }
            }

            if (!allGranted) {
                // The pending request is told of the denial before the dialog, and told again of
                // the user's choice in it.
                if (permissionHelper != null) permissionHelper.onResult(false);
                String msg;
                DialogInterface.OnClickListener listener;
                // permissions[deniedIndex] is the first denied permission. The platform returns
                // true here when the user can still be asked again.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[deniedIndex])) {
                    msg = getResources().getString(R.string.app_perms_hint_do_you_want_to_try_again);
                    listener = (dialog, which) -> {
                        boolean retry = false;
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE: // cancel: no retry
                                break;
                            case DialogInterface.BUTTON_POSITIVE: // retry: ask for the permissions again
                                retry = true;
                                // Uses code 226 again, so the new answer comes back to this
                                // method.
                                AppStorage.requestPermissions(this, MediaConstants.storagePermissions, 226);
                                break;
                            default:
                                break;
                        }
                        if (permissionHelper != null)
                            permissionHelper.onRetryChoice(retry);
                    };
                } else { // no rationale to show: offer the app settings instead
                    msg = getResources().getString(R.string.app_perms_open_sett_hint);
                    listener = (dialog, which) -> {
                        boolean openSettings = false;
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE: // cancel
                                break;
                            case DialogInterface.BUTTON_POSITIVE: // open the app details settings
                                openSettings = true;
                                Toast.makeText(this, "" + getResources().getString(R.string.app_perms_msg), Toast.LENGTH_LONG).show();
                                Intent settingsIntent = new Intent();
                                settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The package URI points the settings screen at this app's own
                                // details page.
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                settingsIntent.setData(uri);
                                startActivityForResult(settingsIntent, 227);
                                break;
                            default:
                                break;
                        }

                        if (permissionHelper != null) {
                            permissionHelper.onSettingsChoice(openSettings);
                        }
                    };
                }

                AppStorage.showPermissionDialog(this, msg, listener);

            } else if (permissionHelper != null && grantResults.length > 0) {
                permissionHelper.onResult(true);
            }
        }
    }
}
