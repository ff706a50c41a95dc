/*
 * RecyclerView adapter that shows photo files as image tiles with an optional file-name caption
 * and passes a tapped item's path to a NameListener. Glide loads each image either at once or 120
 * ms later on a main-thread Handler, as loadAtOnce decides. setShowFileName switches the caption,
 * turns on immediate loading for 2000 ms and rebinds every row. Positions serve as both item ids
 * and view types, and Glide requests are cleared when a view is recycled.
 */
package app.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.callback.NameListener;
import app.media.model.PhotoItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bravono.blurmaster.R;
import com.bravono.utils.AppStorage;

import java.io.File;
import java.util.ArrayList;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileHolder>
{
    private Context context;
    private NameListener listener;
    /**
     * Kept by reference, so setItems refills the list the caller passed to the constructor.
     */
    private ArrayList<PhotoItem> items;
    /**
     * Main-looper handler that runs both the delayed image loads and the loadAtOnce reset on the
     * UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * loadAtOnce is true only during the 2000 ms after setShowFileName.
     */
    private boolean showFileName = true, loadAtOnce = false;

    public FileAdapter(Context context, ArrayList<PhotoItem> items,
        NameListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Every position gets its own view type, so a holder is only rebound at the position it
        // was created for.
        return position;
    }

    @Override
    public void onViewRecycled(FileHolder holder) {
        super.onViewRecycled(holder);
        if (!AppStorage.isDestroyed(context)) {
            // Skipped once the context is destroyed, because Glide.with rejects a destroyed
            // activity.
            Glide.with(context).clear(holder.image);
        }
    }

    @Override
    public FileHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.dit_fx_single_item_view, viewGroup, false);
        FileHolder holder = new FileHolder(itemView);

        itemView.setOnClickListener(view -> {
            // The path is read at tap time from the holder's current adapter position.
            String path = items.get(holder.getAdapterPosition()).getPath();
            listener.onNameSelected(path);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(FileHolder holder, int position) {
        // The item's path is a full file path; the caption shows only its last segment.
        File file = new File(items.get(position).getPath());

        // Cleared first so the tile shows nothing until the new load finishes.
        holder.image.setImageDrawable(null);

        RequestOptions requestOptions = new RequestOptions().centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.DATA).dontAnimate();

        // Right after a display toggle images load at once, otherwise slightly delayed.
        if (loadAtOnce) {
            // The immediate path also skips the load once the context is destroyed.
            if (!AppStorage.isDestroyed(context)) {
                RequestBuilder builder = Glide.with(holder.itemView.getContext()).load(file)
                    .apply(requestOptions);

                builder.transition(new DrawableTransitionOptions().crossFade());
                builder.into(holder.image);
            }
        }
        else {
            // Each bind posts its own load for the file it captured, and nothing cancels a post
            // that is already waiting.
            handler.postDelayed(() -> {

                if (!AppStorage.isDestroyed(context)) {
                    RequestBuilder builder = Glide.with(holder.itemView.getContext()).load(file)
                        .apply(requestOptions);

                    builder.transition(new DrawableTransitionOptions().crossFade());
                    builder.into(holder.image);
                }
            }, 120);
        }

        // Caption visibility is set on every bind, so a change to showFileName appears only
        // through the rebind that setShowFileName triggers.
        if (showFileName) {
            holder.nameText.setText(file.getName());
            holder.infoLayout.setVisibility(View.VISIBLE);
        }
        else {
            // GONE rather than INVISIBLE, so the hidden caption takes no space in the tile.
            holder.infoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(ArrayList<PhotoItem> items)
    {
        // A null or empty list is ignored, so this method cannot clear the grid; otherwise the
        // held list is refilled and every row is rebound.
        if (items != null && items.size() != 0) {
            if (this.items != null && this.items.size() > 0) {
                this.items.clear();
            }

            if (this.items != null) {
                this.items.addAll(items);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Each call posts its own reset, so a reset from an earlier call can end loadAtOnce before a
     * later call's 2000 ms is up.
     */
    public void setShowFileName(boolean showFileName) {
        this.showFileName = showFileName;
        // Images load at once from this point until the posted reset runs 2000 ms later.
        loadAtOnce = true;
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                loadAtOnce = false;
            }
        }, 2000);

        // Notified after loadAtOnce is set so the resulting rebinds load at once.
        notifyDataSetChanged();
    }

    /**
     * Hides the count view, sets the caption to 12 sp and keeps infoLayout, the container whose
     * visibility onBindViewHolder switches.
     */
    static class FileHolder extends RecyclerView.ViewHolder
    {
        private ImageView image;
        private ViewGroup infoLayout;
        private TextView nameText;

        FileHolder(View view)
        {
            super(view);
            infoLayout = view.findViewById(R.id.fileInfoLayout);
            image = view.findViewById(R.id.imageView11);
            nameText = view.findViewById(R.id.name);
            TextView countText = view.findViewById(R.id.count);
            countText.setVisibility(View.GONE);
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
    }
}
