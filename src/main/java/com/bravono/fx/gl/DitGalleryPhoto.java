/*
 * Loads one picture into an image view with Glide, taking it from the list and index that
 * DitGallery passes. When the Share extra is true it also opens a chooser to send the picture.
 */
package com.bravono.fx.gl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bravono.blurmaster.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the picture at "selected_pic_index" of "pic_list"; with "Share" set it also sends that
 * picture to the app that the user picks.
 */
public class DitGalleryPhoto extends AppCompatActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dit_gallery_photo);

        ArrayList<File> pictures = (ArrayList<File>) getIntent().getSerializableExtra("pic_list");
        // Without the index extra the first picture is shown.
        File picture = pictures.get(getIntent().getIntExtra("selected_pic_index", 0));
        ImageView imageView = findViewById(R.id.galleryPhotoImageView);
        Glide.with(this).load(picture).into(imageView);

        // DitGallery never sets this extra, so pictures opened from there are only shown.
        if (getIntent().getBooleanExtra("Share", false)) {
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", picture);
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, uri);
            // The receiving app is given read access to the content URI.
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(send, getString(R.string.share)));
        }
    }
}
