/*
 * Shows ad entries in a RecyclerView, each as a text label with an icon loaded by Glide above it.
 * onBindViewHolder takes the last dot-separated segment of the item's package name, adds ".png" to
 * it and loads that file from a remote icon folder. A tap on a row passes the holder's current
 * adapter position to the IndexListener given at construction.
 */
package app.ads;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bravono.blurmaster.R;

import app.callback.IndexListener;

import java.util.ArrayList;

public class AdsAdapter extends RecyclerView.Adapter<AdsAdapter.AdViewHolder> {
    /**
     * The constructor stores the caller's list as is, and every count and bind reads it, so
     * callers that change the list must also notify the adapter.
     */
    private ArrayList<AdItem> ads;
    private IndexListener listener;

    public AdsAdapter(ArrayList<AdItem> ads, IndexListener listener) {
        this.listener = listener;
        this.ads = ads;
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }
    @Override public long getItemId(int position){return position;}
    @Override
    public void onBindViewHolder(AdViewHolder holder,int position) {
        String packageName = ads.get(position).getPackageName();
        holder.nameView.setVisibility(View.VISIBLE);
        // lastIndexOf returns -1 when there is no dot, so the +1 makes the whole name the segment;
        // for example "com.foo.bar" gives "bar" and the icon "bar.png".
        String lastSegment = packageName.substring(packageName.lastIndexOf('.')+1);
        String icon = lastSegment+".png";
        String name = ads.get(position).getName();
        holder.nameView.setText(name);
        String iconUri = "http://ads.example/data/ads/icon/"+icon;
        // Center-crops to a 72-pixel square, shows loading_1 while fetching and free_app_def_icon
        // on error, keeps the fetched source data in the disk cache and skips the fade animation.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .error(R.drawable.free_app_def_icon)
                .placeholder(R.drawable.loading_1)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .override(72)
                .dontAnimate();
        RequestBuilder<Drawable> iconRequest =
                Glide
                        .with(holder.itemView.getContext())
                        .asDrawable();
        iconRequest.load(iconUri);
        iconRequest.apply(requestOptions)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        // The icon goes above the text as the label's top compound drawable, drawn
                        // at its intrinsic size.
                        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    }
                });
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position.
        return position;
    }

    @Override
    public AdsAdapter.AdViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.dit_ads_row,parent,false);
        AdViewHolder holder = new AdViewHolder(itemView);
        // The position is read when the click happens, not when the row is bound, so it matches
        // the row's current place; it is NO_POSITION (-1) while the item is being removed.
        itemView.setOnClickListener(view -> listener.onIndexChanged(holder.getAdapterPosition()));
        return holder;
    }
    static class AdViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;

        AdViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.dit_ad_text);
        }
    }
}
