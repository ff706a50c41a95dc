/*
 * Lists the regular files in the app folder in a three column grid, newest first. A tap opens
 * DitGalleryPhoto with the whole sorted list and the tapped file's position. A message is shown
 * instead when there are no files.
 */
package com.bravono.fx.gl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import app.blur.binding.GalleryBinding;
import app.media.model.PhotoItem;
import app.ui.adapter.FileAdapter;

import com.bravono.blurmaster.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** The pictures saved in the app folder, newest first; a tap opens one in the viewer. */
public class DitGallery extends AppCompatActivity {
    private GalleryBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = GalleryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        File folder = AppUtils.getAppFolder();
        // A missing folder or a failed listing both end up as an empty list.
        File[] found = folder == null ? null : folder.listFiles(File::isFile);
        ArrayList<File> files = new ArrayList<>(Arrays.asList(found == null ? new File[0] : found));
        // Comparing rhs before lhs sorts by descending modification time: times 100 and 200 give a
        // positive result, so the 200 file comes first.
        files.sort((lhs, rhs) -> Long.compare(rhs.lastModified(), lhs.lastModified()));

        ArrayList<PhotoItem> items = new ArrayList<>();
        for (File file : files) {
            PhotoItem item = new PhotoItem();
            item.setTitle(file.getName());
            item.setPath(file.getAbsolutePath());
            items.add(item);
        }
        binding.emptyTextView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        binding.galleryRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        binding.galleryRecyclerView.setAdapter(new FileAdapter(this, items, path -> {
            Intent intent = new Intent(this, DitGalleryPhoto.class);
            // The sorted list goes along as a serializable extra, and the index is found by File
            // equality on the tapped path.
            intent.putExtra("pic_list", files);
            intent.putExtra("selected_pic_index", files.indexOf(new File(path)));
            startActivity(intent);
        }));
    }
}
