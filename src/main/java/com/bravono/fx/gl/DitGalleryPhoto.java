package com.bravono.fx.gl;

import android.app.Activity;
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

    /** Opens the viewer on one just saved picture, sharing it too when share is set. */
    public static void open(Activity activity, File picture, boolean share) {
        ArrayList<File> pictures = new ArrayList<>();
        pictures.add(picture);
        Intent intent = new Intent(activity, DitGalleryPhoto.class);
        intent.putExtra("pic_list", pictures);
        intent.putExtra("selected_pic_index", 0);
        if (share) {
            intent.putExtra("Share", true);
        }
        activity.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dit_gallery_photo);

        ArrayList<File> pictures = (ArrayList<File>) getIntent().getSerializableExtra("pic_list");
        File picture = pictures.get(getIntent().getIntExtra("selected_pic_index", 0));
        ImageView imageView = findViewById(R.id.galleryPhotoImageView);
        Glide.with(this).load(picture).into(imageView);

        if (getIntent().getBooleanExtra("Share", false)) {
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", picture);
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, uri);
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(send, getString(R.string.share)));
        }
    }
}
