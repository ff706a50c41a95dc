/*
 * Binds a list of mixed items into RecyclerView image cells. Integer items are drawable resource
 * ids and String items are names of downloaded files, and the current key decides how each item is
 * resolved before Glide loads it. For the PIPS and Shapes keys a drawable id may be swapped for
 * another resource at the same position, and the key also sets each cell's background. A click
 * plays a shared animation and passes the item, its position and the key to an ItemClickListener.
 * setItems replaces the contents and the key together, then redraws every cell.
 */
package com.bravono.blurmaster.fadvastu.editor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bravono.blurmaster.R;
import com.bravono.blurmaster.utils.AppUtils;

import app.gallery.data.DrawableIds;
import app.pica.store.PicaFileUtils;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ImageHolder> {
    /**
     * The constructor stores the caller's list itself, so setItems clears and refills that same
     * list.
     */
    private ArrayList<Object> items;
    /**
     * Because key is static, any constructor or setItems call changes it for every instance of the
     * adapter.
     */
    private static String key;
    private Context context;
    private ItemClickListener listener;
    /**
     * Loaded once in the constructor and started again on each clicked cell.
     */
    private Animation animation;

    static class ImageHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private ViewGroup container;

        ImageHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.coconut_rc_row);
            image = itemView.findViewById(R.id.imageView105);
        }
    }

    public GalleryAdapter(Context context, String key, ArrayList<Object> items,
                          ItemClickListener listener) {
        this.items = new ArrayList<>();
        this.listener = listener;
        this.key = key;
        this.context = context;
        this.items = items;
        animation = AnimationUtils.loadAnimation(context, R.anim.anim_1);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        // source starts as the item itself and is replaced only when the key maps it to another
        // resource or to a file.
        Object source = items.get(position);
        if (items.get(position) instanceof Integer) {  //drawables
            // Example: with key PIPS and position 2, the preview at index 2 is used as soon as
            // some index i has galleryThumbs[i] equal to the item at index i. Positions past the
            // end of the thumbs array keep the item itself.
            if (key.equalsIgnoreCase("PIPS") && position < DrawableIds.galleryThumbs.length) {
                for (int i = 0; i < DrawableIds.galleryThumbs.length && i < items.size(); i++) {
                    if (DrawableIds.galleryThumbs[i].equals(items.get(i))) {
                        source = DrawableIds.galleryPreviews[position];
                        break;
                    }
                }
            } else if(key.equalsIgnoreCase("Shapes") && position < DrawableIds.shapes.length){
                for (int i = 0; i < DrawableIds.shapes.length && i < items.size(); i++) {
                    if (DrawableIds.shapes[i].equals(items.get(i))) {
                        source = DrawableIds.shapeMasksAlt[position];
                        break;
                    }
                }
            }
        } else if (items.get(position) instanceof String) { //downloaded name
            // Glide takes the resulting cached file as its load source; context must be an
            // Activity, or this cast throws.
            source = PicaFileUtils.getCacheFile((Activity) context, key, source);
        }
        // The memory cache is skipped but disk caching is kept, and the gallery icon shows while
        // loading and on error.
        Glide.with(context)
                .load(source)
                .apply(new RequestOptions()
                        .error(R.drawable.ic_action_gallery)
                        .placeholder(R.drawable.ic_action_gallery)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true))
                .into(holder.image);

        // Only the photo list icon gets the shaped background; any other non-null source clears
        // it.
        if(source != null) // special case - photo list icon
            if(source.equals(R.drawable.ic_photo_list)) holder.image.setBackgroundResource(R.drawable.shape_bg_2);
            else holder.image.setBackgroundResource(0);

        // special case - shapes icons
        if(key.equalsIgnoreCase("Shapes")) {
            // Shapes cells get a tinted background with alpha 215 of 255, which is about 84%
            // opaque. Every other key clears the background, except on the photo list icon.
            holder.image.setBackgroundColor(AppUtils.colorWithAlpha((Activity) context, 215));
        } else if (source == null || !source.equals(R.drawable.ic_photo_list)) holder.image.setBackground(null);

    }

    public void setItems(ArrayList<Object> items, String key) {
        // Null or empty input leaves the current items and key unchanged and does not redraw.
        if (items == null || items.size() == 0) return;
        // A copy, so that the adapter's own list handed back is not emptied by the clear below.
        items = new ArrayList<>(items);
        if (this.items != null && this.items.size() > 0) this.items.clear();
        if (this.items != null) {
            this.items.addAll(items);
            // The key changes only together with the items, so a null list also leaves the old key
            // in place.
            this.key = key;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only ever reused for the same
        // position.
        return position;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.coconut_rc_row, parent, false);
        final ImageHolder holder = new ImageHolder(view);
        view.setOnClickListener(clicked -> {
            if (animation != null) clicked.startAnimation(animation);
            // The position is read at click time, not at bind time, so it follows later inserts
            // and moves.
            listener.onItemClick(items.get(holder.getAdapterPosition()), holder.getAdapterPosition(), key);
        });
        return holder;
    }
}
