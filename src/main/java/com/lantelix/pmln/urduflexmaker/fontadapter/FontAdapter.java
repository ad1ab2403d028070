/*
 * Binds a fixed list of fonts into font_adapter rows: the row at position i shows fontPreviews[i],
 * and a tap reports fontNames[i] through the FontClickListener. The item count comes from
 * fontNames, so both arrays must keep the same length and order, or a row shows the wrong preview
 * or fails on binding.
 */
package com.lantelix.pmln.urduflexmaker.fontadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.pmln.urduflexmaker.R;

/**
 * List of fonts, each row showing that font's preview image. A tap reports the font's file name
 * in the assets "fonts/" folder.
 */
public class FontAdapter extends RecyclerView.Adapter<FontViewHolder> {
    private FontClickListener fontClickListener;

    private String[] fontNames = {
            "DejaVuSansMono.ttf",
            "DejaVuSerifCondensed-Bold.ttf",
            "DejaVuSansMono-Oblique.ttf"
    };

    /**
     * Preview images, in the same order as fontNames.
     */
    private Integer[] fontPreviews = {
            R.drawable.font_preview1,
            R.drawable.font_preview2,
            R.drawable.font_preview3
    };

    public FontAdapter(FontClickListener fontClickListener) {
        this.fontClickListener = fontClickListener;
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.font_adapter, parent, false);
        return new FontViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FontViewHolder holder, int position) {
        holder.fontTxtImageView.setImageResource(fontPreviews[position]);
        // The tag is reset on each bind, so a recycled row's click reads the position it currently
        // shows.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(view -> {
            int pos = (int) view.getTag();
            // Reports the file name, e.g. the second row sends "DejaVuSerifCondensed-Bold.ttf".
            fontClickListener.clickOnFont(fontNames[pos]);
        });
    }

    @Override
    public int getItemCount() {
        return fontNames.length;
    }
}
