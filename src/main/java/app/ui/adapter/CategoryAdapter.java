/*
 * RecyclerView adapter that shows album items as tiles with a cover image, a name and a count, and
 * reports a tapped item's id and bucket name to a PositionNameListener. Binding clears the image
 * at once, then a main-thread Handler fills the image and texts 120 ms later. Glide requests are
 * cleared when a view is recycled. Each position is its own view type, so a holder is only ever
 * bound at the position it was created for.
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

import app.media.callback.PositionNameListener;
import app.media.model.AlbumItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bravono.blurmaster.R;
import com.bravono.utils.AppStorage;

import java.io.File;
import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder>
{
    /**
     * Looks up the image, name and count views by id, makes the count visible and sets the name to
     * 14 sp.
     */
    static class CategoryHolder extends RecyclerView.ViewHolder
    {
        private ImageView image;
        private TextView nameText, countText;

        CategoryHolder(View view) {
            super(view);
            image = view.findViewById(R.id.imageView11);
            nameText = view.findViewById(R.id.name);
            countText = view.findViewById(R.id.count);
            countText.setVisibility(View.VISIBLE);
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
    }

    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list, so setItems clears and
     * refills the list the caller passed in.
     */
    private ArrayList<AlbumItem> items = new ArrayList<>();
    private PositionNameListener listener;
    /**
     * Bound to the main looper, so the delayed bind runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public CategoryAdapter(Context context, ArrayList<AlbumItem> data,
        PositionNameListener listener) {
        this.context = context;
        items = data;
        this.listener = listener;
    }

    @Override
    public long getItemId(int position)
    {
        // Ids equal positions, so they identify slots rather than particular albums.
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        return position;
    }

    @Override
    public void onViewRecycled(CategoryHolder holder) {
        super.onViewRecycled(holder);
        // Glide.with rejects a destroyed activity, so clearing is skipped once the context is
        // gone.
        if (!AppStorage.isDestroyed(context)) {
            Glide.with(context).clear(holder.image);
        }
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.dit_fx_single_item_view, viewGroup, false);
        CategoryHolder holder = new CategoryHolder(itemView);

        itemView.setOnClickListener(view -> {
            // The item is looked up at tap time through the holder's current adapter position, not
            // the position it was bound with.
            int id = items.get(holder.getAdapterPosition()).getId();
            String name = items.get(holder.getAdapterPosition()).getBucketName();
            listener.onItemSelected(id, name);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position)
    {
        AlbumItem item = items.get(position);
        File file = new File(item.getPath());
        // Cleared right away so no earlier image stays visible while the delayed load waits.
        holder.image.setImageDrawable(null);

        // DiskCacheStrategy.DATA keeps the unmodified source data in Glide's disk cache; every
        // tile is center-cropped.
        RequestOptions requestOptions = new RequestOptions().centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.DATA).dontAnimate();

        // Image, name and count are all set only after the delay, and only while the context is
        // alive; they come from the item bound here, so a list changed meanwhile is not read.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (!AppStorage.isDestroyed(context)) {
                    RequestBuilder builder = Glide.with(holder.itemView.getContext()).load(file)
                            .apply(requestOptions);

                    builder.transition(new DrawableTransitionOptions().crossFade());
                    builder.into(holder.image);
                    holder.nameText.setText(item.getBucketName());

                    String count = String.valueOf(item.getCount());
                    holder.countText.setText(count);

                }
            }
        }, 120);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A null or empty list is ignored, so this method cannot empty the adapter; otherwise the held
     * list is cleared and refilled and every row is rebound.
     */
    public void setItems(ArrayList<AlbumItem> items)
    {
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
}
