/*
 * Shows the photos of one media album in a grid, chosen by the bucket id and name extras, and
 * returns a tapped photo's path to its caller with RESULT_OK. Each pull to refresh reloads the
 * list with the current sort and display preferences.
 */
package com.bravono.fx.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import app.blur.binding.MyPhotosGridBinding;
import app.media.util.MediaConstants;
import app.media.util.MediaPrefs;
import app.media.util.MediaStoreHelper;
import app.ui.adapter.FileAdapter;

/** The pictures of one album; a tap returns the picture's path under "_photo_path". */
public class MyPhotosGridActivity extends AppCompatActivity {
    static final String EXTRA_BUCKET_ID = "bucket_id";
    static final String EXTRA_BUCKET_NAME = "bucket_name";

    private MyPhotosGridBinding binding;
    private int bucketId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MyPhotosGridBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Without the extra the bucket id is 0.
        bucketId = getIntent().getIntExtra(EXTRA_BUCKET_ID, 0);
        setTitle(getIntent().getStringExtra(EXTRA_BUCKET_NAME));

        binding.myRecyclerView.setLayoutManager(
                new GridLayoutManager(this, MediaPrefs.getPhotoGridSpanCount(this)));
        binding.swipeRefreshLayout.setOnRefreshListener(this::loadPhotos);
        loadPhotos();
    }

    private void loadPhotos() {
        // The stored sort preference indexes the photo sort order array.
        String sortOrder = MediaConstants.photoSortOrders[MediaPrefs.getPhotoGridSort(this)];
        FileAdapter adapter = new FileAdapter(this,
                MediaStoreHelper.listPhotos(this, bucketId, sortOrder), path -> {
                    setResult(RESULT_OK, new Intent().putExtra("_photo_path", path));
                    finish();
                });
        adapter.setShowFileName(MediaPrefs.getPhotoGridFileInfo(this));
        binding.myRecyclerView.setAdapter(adapter);
        // Stops the refresh spinner once the new adapter is set.
        binding.swipeRefreshLayout.setRefreshing(false);
    }
}
