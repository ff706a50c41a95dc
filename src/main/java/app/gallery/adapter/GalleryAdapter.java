/*
 * Shows a list of SelectableItem entries as a grid or list of thumbnails loaded with Glide, in a
 * mode that is "PIPS", "Shapes" or another string. Integer data is loaded as a drawable resource,
 * first swapped for a preview or mask in PIPS and Shapes modes; String data is loaded from a cache
 * file when PicaFileUtils finds one, and otherwise as a bitmap from a preview URL built from mode
 * and data. Each bind also sets the progress bar and download icon from the item's flags. A click
 * on a row passes the item at that row to the SelectListener, and Glide loads are cleared when a
 * row leaves the window.
 */
package app.gallery.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bravono.blurmaster.R;
import com.bravono.blurmaster.utils.AppUtils;
import com.bravono.utils.AppStorage;

import app.gallery.data.DrawableIds;
import app.pica.model.SelectableItem;
import app.pica.store.PicaFileUtils;
import app.pica.store.SelectListener;

import java.io.File;
import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {

	/**
	 * Holds the image, progress bar and download icon found once in the my_pica_rc_row layout, so
	 * binding does not repeat the lookups.
	 */
	static class GalleryViewHolder extends RecyclerView.ViewHolder {
		private ImageView image;
		private ProgressBar progress;
		private ImageView downloadIcon;

		GalleryViewHolder(View itemView) {
			super(itemView);
			image = itemView.findViewById(R.id.imageView11);
			progress = itemView.findViewById(R.id.progressBar1);
			downloadIcon = itemView.findViewById(R.id.downloadImageView);
		}
	}

	private Context context;
	/**
	 * The constructor replaces this with the caller's list by reference, so later changes the
	 * caller makes to that list are what the adapter reads.
	 */
	private ArrayList<SelectableItem> items = new ArrayList<SelectableItem>();
	private SelectListener listener;
	/**
	 * Compared ignoring case against "PIPS" and "Shapes"; any other value skips the drawable swap
	 * and the background tint.
	 */
	private String mode = "PIPS";

	public GalleryAdapter(Context context, String mode, ArrayList<SelectableItem> items, SelectListener listener) {
		this.context = context;
		this.mode = mode;
		this.items = items;
		this.listener = listener;
	}

	@Override
	public int getItemViewType(int position) {
		// Each position is its own view type, so RecyclerView only hands a recycled holder back to
		// the same position.
		return position;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void onViewDetachedFromWindow(GalleryViewHolder holder) {
		super.onViewDetachedFromWindow(holder);

		// Clearing goes through Glide.with on the stored context; it is skipped when AppStorage
		// reports that context destroyed, because Glide rejects a destroyed activity.
		if (!AppStorage.isDestroyed(this.context))
			Glide.with(this.context).clear(holder.image);

	}

	@Override
	public void onBindViewHolder(GalleryViewHolder holder, int position) {
		final SelectableItem item = items.get(position);
		// Clears the old drawable first, so the previous picture is not shown while the new load
		// starts.
		holder.image.setImageDrawable(null);
		Object data = item.getData();
		if (data instanceof Integer) {
			holder.downloadIcon.setVisibility(View.GONE);

			// In PIPS mode, if the data equals any thumbnail id, it is replaced by the preview at
			// the row position, not at the matched index i. For example, row 3 whose data matches
			// galleryThumbs[0] loads galleryPreviews[3].
			if (mode.equalsIgnoreCase("PIPS")
					&& position < DrawableIds.galleryThumbs.length) {
				for (int i = 0; i < DrawableIds.galleryThumbs.length; i++) {
					if (DrawableIds.galleryThumbs[i].equals(data)) {
						data = DrawableIds.galleryPreviews[position];
						break;
					}
				}
			} else if (mode.equalsIgnoreCase("Shapes")
					&& position < DrawableIds.shapes.length) {
				// Same swap for Shapes mode: a match anywhere in shapes loads shapeMasksAlt at the
				// row position.
				for (int i = 0; i < DrawableIds.shapes.length; i++) {
					if (DrawableIds.shapes[i].equals(data)) {
						data = DrawableIds.shapeMasksAlt[position];
						break;
					}
				}
			}

			RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.loading_1)
					.diskCacheStrategy(DiskCacheStrategy.DATA)
					.dontAnimate();
			RequestBuilder<Drawable> requestBuilder = Glide.with(holder.itemView.getContext())
					.load(data)
					.apply(options);
			requestBuilder.into(holder.image);

		} else if (data instanceof String) {
			// The stored context is cast to Activity here and below, so the adapter must be built
			// with an Activity.
			File cacheFile = PicaFileUtils.getCacheFile((Activity) context, mode, data);
			RequestBuilder<?> requestBuilder;
			if (cacheFile != null) {
				holder.downloadIcon.setVisibility(View.GONE);
				// A local cache file is found, so the load skips the memory cache and uses caching
				// strategy ALL.
				RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.loading_1)
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.skipMemoryCache(true)
						.dontAnimate();
				requestBuilder = Glide.with(holder.itemView.getContext())
						.load(cacheFile)
						.apply(options);
			} else {
				// No cache file: the remote preview is loaded as a bitmap, and the loading image
				// is also shown if that load fails.
				RequestOptions options = new RequestOptions().centerCrop().error(R.drawable.loading_1)
						.placeholder(R.drawable.loading_1)
						.diskCacheStrategy(DiskCacheStrategy.DATA)
						.dontAnimate();
				requestBuilder = Glide.with(holder.itemView.getContext()).asBitmap()
						.load(PicaFileUtils.buildPreviewUrl(mode, data));
				requestBuilder = requestBuilder.apply(options);
			}
			requestBuilder.into(holder.image);
		}

		if (item.isLoading()) {
			holder.progress.setVisibility(View.VISIBLE);
		} else {
			holder.progress.setVisibility(View.GONE);
		}
		// Runs after the branches above, so the download icon's final visibility always follows
		// isDownloadNeeded, whatever they set.
		if (item.isDownloadNeeded()) {
			holder.downloadIcon.setVisibility(View.VISIBLE);
		} else {
			holder.downloadIcon.setVisibility(View.GONE);
		}

		// The Shapes tint uses AppUtils.colorWithAlpha with 215, and other modes clear the
		// background.
		if (mode.equalsIgnoreCase("Shapes")) {
			holder.image.setBackgroundColor(AppUtils.colorWithAlpha((Activity) context, 215) );
		} else {
			holder.image.setBackground(null);
		}

	}

	@Override
	public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		GalleryViewHolder holder = new GalleryViewHolder(
				LayoutInflater.from(parent.getContext()).inflate(R.layout.my_pica_rc_row, parent, false));
		// The position is read when the click happens, so the item passed to onSelect is the one
		// bound at that moment.
		holder.itemView.setOnClickListener(v -> {
			if (listener != null) {
				listener.onSelect(items.get(holder.getAdapterPosition()));
			}
		});
		return holder;
	}
}
