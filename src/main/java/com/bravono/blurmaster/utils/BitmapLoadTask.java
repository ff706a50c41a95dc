/*
 * Loads an image file off the main thread through BitmapLoader.loadRotatedBitmap and reports on
 * the main thread through a Callback: onLoadStart before the work, then onLoadSuccess with the
 * bitmap or onLoadFailed when loading returned null.
 */
package com.bravono.blurmaster.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;

public class BitmapLoadTask
extends AsyncTask<String, Void, Bitmap> {
    private Callback listener;

    public BitmapLoadTask(Callback callback) {
        this.listener = callback;
    }

    protected Bitmap doInBackground(String ... paths) {
        // Only the first path passed to execute is read.
        return BitmapLoader.loadRotatedBitmap(paths[0]);
    }

    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if (bitmap != null) {
            this.listener.onLoadSuccess(bitmap);
        } else {
            this.listener.onLoadFailed();
        }
    }

    protected void onPreExecute() {
        super.onPreExecute();
        this.listener.onLoadStart();
    }

    public static interface Callback {
        public void onLoadStart();

        public void onLoadSuccess(Bitmap bitmap);

        public void onLoadFailed();
    }

}
