/*
 * Loads an image from a URL with Glide as a Bitmap and reports start, success and failure to one
 * ImageLoadListener, tagging each report with the name set on the loader. The setters return the
 * loader so calls can chain. setListener must be called before load, because the callbacks call
 * the listener without a null check.
 */
package app.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class GlideImageLoader {
    private Context context;
    private ImageLoadListener listener;
    private String imageName;
    private String url;

    public GlideImageLoader(Context context) {
        this.context = context;
    }

    public GlideImageLoader setListener(ImageLoadListener listener) {
        this.listener = listener;
        return this;
    }

    public GlideImageLoader setImageName(String imageName) {
        this.imageName = imageName;
        return this;
    }

    public void load() {
        // Glide.with ties the request to the given context's lifecycle; the timeout is in
        // milliseconds, so 1,200,000 allows twenty minutes.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap().apply(new RequestOptions().timeout(1200000));
        // The URL is used as it stands, so call setUrl before load.
        requestBuilder = requestBuilder.load(url);
        // A CustomTarget has no view, so the bitmap reaches only the listener.
        requestBuilder.into(new CustomTarget<Bitmap>() {

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                listener.onImageLoaded(imageName, resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                listener.onImageFailed(imageName);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                listener.onImageLoadStarted(imageName);
            }
        });
    }

    public GlideImageLoader setUrl(String url) {
        this.url = url;
        return this;
    }
}
