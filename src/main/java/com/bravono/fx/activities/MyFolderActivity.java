/*
 * Lets the user pick a picture from a grid of media albums or take a new photo, and hands its file
 * path back to the calling activity. Albums load only once storage permissions are held. Otherwise
 * a hint is shown, and the grant result that arrives in onRequestPermissionsResult is forwarded to
 * the PermissionRequest, which then loads them. A tap on an album starts MyPhotosGridActivity for
 * a result. onActivityResult relays that activity's path, or the camera file's path, through
 * returnPath, which sets RESULT_OK and finishes.
 */
package com.bravono.fx.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.blur.binding.MyFolderBinding;
import app.core.permission.PermissionRequest;
import app.media.util.MediaConstants;
import app.media.util.MediaPrefs;
import app.media.util.MediaStoreHelper;
import app.ui.adapter.CategoryAdapter;

import com.bravono.blurmaster.R;
import com.bravono.utils.AppStorage;

import java.io.File;
import java.io.IOException;

/**
 * The picture picker. It lists the albums; a tap opens the pictures of that album, and the chosen
 * picture's path goes back to the caller under "_photo_path". The camera button takes a new one.
 */
public class MyFolderActivity extends AppCompatActivity {
    /**
     * Request codes that tell apart the results handled in onRequestPermissionsResult and
     * onActivityResult.
     */
    private static final int REQUEST_PERMISSIONS = 226;
    private static final int REQUEST_PHOTO = 301;
    private static final int REQUEST_CAMERA = 302;

    private MyFolderBinding binding;
    private PermissionRequest permissionRequest;
    /**
     * File the camera writes into; set by takePhoto and read back when the REQUEST_CAMERA result
     * arrives.
     */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MyFolderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.myRecyclerView.setLayoutManager(
                new GridLayoutManager(this, MediaPrefs.getAlbumSpanCount(this)));
        binding.swipeRefreshLayout.setOnRefreshListener(this::loadAlbums);
        binding.camFab.setOnClickListener(view -> takePhoto());

        if (AppStorage.hasPermissions(this, MediaConstants.storagePermissions)) {
            loadAlbums();
        } else {
            binding.permsHintTextView.setVisibility(View.VISIBLE);
            // Kept in a field so onRequestPermissionsResult can pass the combined grant on; it
            // stays null when permissions were already held, and that method then ignores the
            // result.
            permissionRequest = new PermissionRequest(this, MediaConstants.storagePermissions,
                    REQUEST_PERMISSIONS) {
                @Override
                public void onResult(boolean granted) {
                    if (granted) {
                        binding.permsHintTextView.setVisibility(View.GONE);
                        loadAlbums();
                    }
                }
            };
        }
    }

    private void loadAlbums() {
        // The stored sort preference is an index into the album sort order array.
        String sortOrder = MediaConstants.albumSortOrders[MediaPrefs.getAlbumSort(this)];
        binding.myRecyclerView.setAdapter(new CategoryAdapter(this,
                MediaStoreHelper.loadAlbums(this, sortOrder), this::openAlbum));
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    private void openAlbum(int bucketId, String bucketName) {
        Intent intent = new Intent(this, MyPhotosGridActivity.class);
        intent.putExtra(MyPhotosGridActivity.EXTRA_BUCKET_ID, bucketId);
        intent.putExtra(MyPhotosGridActivity.EXTRA_BUCKET_NAME, bucketName);
        // The chosen path comes back in onActivityResult under REQUEST_PHOTO.
        startActivityForResult(intent, REQUEST_PHOTO);
    }

    private void takePhoto() {
        try {
            cameraFile = MediaStoreHelper.createImageFile(this);
        } catch (IOException e) {
            Toast.makeText(this, R.string.operation_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // The camera app gets a content URI with write access instead of a raw file path.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void returnPath(String path) {
        setResult(RESULT_OK, new Intent().putExtra("_photo_path", path));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or photo leaves this screen open with no result set.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PHOTO && data != null) {
            returnPath(data.getStringExtra("_photo_path"));
        } else if (requestCode == REQUEST_CAMERA && cameraFile != null) {
            // The new file is scanned so the media store lists it before its path is returned.
            MediaStoreHelper.scanImageFile(this, cameraFile);
            returnPath(cameraFile.getAbsolutePath());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS || permissionRequest == null) {
            return;
        }
        // An empty grant array counts as denied; otherwise every entry must be granted, so
        // [GRANTED, DENIED] gives true and then false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        permissionRequest.onResult(granted);
    }
}
