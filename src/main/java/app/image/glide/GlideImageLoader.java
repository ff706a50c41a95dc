package app.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.i_2;
import com.bumptech.glide.q.f_2;
import com.bumptech.glide.q.j.c;
import com.bumptech.glide.q.k.d;

/**
 * Loads one image as a Bitmap and reports the result to the listener under the name set here.
 */
public class GlideImageLoader {
    private Context context;
    private ImageLoadListener listener;
    private String imageName;
    private String cacheKey;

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

    /**
     * setListener must be called first, since every callback uses the listener. Callbacks read
     * imageName when they fire, so changing it after load changes the reported name.
     */
    public void load() {
        i_2 requestBuilder = com.bumptech.glide.b.d(context).a().a(new f_2().d(1200000));
        // The cache key is used as it stands, so call setCacheKey before load.
        requestBuilder.a(cacheKey);
        requestBuilder.a(new c<Bitmap>() {

            @Override
            public void d(Drawable placeholder) {
            }

            @Override
            public void a(Bitmap resource, d<? super Bitmap> transition) {
                listener.onImageLoaded(imageName, resource);
            }

            @Override
            public void b(Drawable errorDrawable) {
                super.b(errorDrawable);
                listener.onImageFailed(imageName);
            }

            @Override
            public void c(Drawable placeholder) {
                super.c(placeholder);
                listener.onImageCleared(imageName);
            }
        });
    }

    public GlideImageLoader setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }
}
