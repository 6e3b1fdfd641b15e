/*
 * Shows color swatches in a RecyclerView, one per string in colors, each tinted from that string,
 * with a check icon on the entry at selectedIndex. onCreateViewHolder inflates a row and its
 * holder caches the root layout and icon. onBindViewHolder tints the row, gives it a
 * ColorItemClickListener that holds this adapter and the bound position, and sets the icon's
 * visibility. Clicks reach whatever object is stored in the public listener field.
 */
package app.magnifier.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import velnetra.app.magnifier.R;

public class ColorAdapter extends RecyclerView.Adapter {

    public interface OnColorSelectedListener {
    }

    public String[] colors;
    public OnColorSelectedListener listener;
    /**
     * Only the row at this index shows the check icon. Changing it redraws rows only after a
     * notify call rebinds them.
     */
    public int selectedIndex = 0;

    public ColorAdapter(Context context, String[] colors, int selectedIndex) {
        this.colors = colors;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getItemCount() {
        // A null array gives zero rows, so binding never indexes into it.
        return colors == null ? 0 : colors.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
        String color = colors[position];
        // Color.parseColor accepts strings such as "#FF0000" and throws IllegalArgumentException
        // for ones it cannot parse. SRC_IN keeps the background's shape and fills it with that
        // color.
        colorViewHolder.rootLayout.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);

        // click listener
        colorViewHolder.rootLayout.setOnClickListener(new ColorItemClickListener(this, position));

        // selected state
        if (position == selectedIndex) {
            colorViewHolder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            // Holders are recycled, so the icon must be hidden explicitly. Otherwise a reused row
            // would keep the check from an earlier position.
            colorViewHolder.selectedIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, parent, false);
        return new ColorViewHolder(itemView);
    }

    public static class ColorViewHolder extends RecyclerView.ViewHolder {

        public ViewGroup rootLayout;
        public ImageView selectedIcon;

        public ColorViewHolder(View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.layoutRoot);
            selectedIcon = itemView.findViewById(R.id.imgSelected);
        }
    }
}
