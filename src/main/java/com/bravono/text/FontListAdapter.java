/*
 * Shows one row per entry of the dit_fonts array, each row's label drawn in the typeface loaded
 * from the asset path at that index. Tapping a row passes its adapter position to the
 * IndexListener, which DitTxt uses to index the same array, so both sides must read the same
 * resource.
 */
package com.bravono.text;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.IndexListener;
import com.bravono.blurmaster.R;

class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.StyleViewHolder> {

    private Context context;
    private IndexListener listener;

    FontListAdapter(Context context, IndexListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return context.getResources().getStringArray(R.array.dit_fonts).length;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public void onBindViewHolder(final StyleViewHolder holder, int index) {
        // A fresh Typeface is loaded from assets each time a row is bound.
        holder.label.setTypeface((Typeface.createFromAsset(context.getAssets(),
                context.getResources().getStringArray(R.array.dit_fonts)[index])));
    }

    /**
     * Each position gets its own view type, so a row is never recycled into another position's
     * font.
     */
    @Override
    public int getItemViewType(int index) {
        return index;
    }

    @Override
    public StyleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dit_txt_style_row, parent, false);
        final StyleViewHolder holder = new StyleViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at click time rather than captured when the
                // view was created.
                listener.onIndexChanged(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    static class StyleViewHolder extends RecyclerView.ViewHolder {

        private TextView label;

        StyleViewHolder(View view) {
            super(view);
            this.label = view.findViewById(R.id.textViewStyle);
        }
    }
}
