/*
 * Callbacks from GlideImageLoader, each given the name that was set on that loader for the
 * request.
 */
package app.image.glide;

import android.graphics.Bitmap;

public interface ImageLoadListener {
    void onImageLoadStarted(String imageName);
    void onImageLoaded(String imageName, Bitmap bitmap);
    void onImageFailed(String imageName);
}
