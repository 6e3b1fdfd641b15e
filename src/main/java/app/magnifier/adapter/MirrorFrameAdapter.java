/*
 * Lists mirror frame thumbnails, each built from the entries at the same index in two typed-array
 * resources. The base image is tinted to color and drawn over the overlay image. The row count
 * comes from the base array, so the overlay array needs at least as many entries. Selection has
 * two display modes. With multiSelect set, position 0 gets a done icon and every other row a block
 * icon. Otherwise only selectedPosition gets the done icon. Clicks go to
 * MirrorFrameItemClickListener, which reads multiSelect and listener from this adapter.
 */
package app.magnifier.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import velnetra.app.magnifier.R;

public class MirrorFrameAdapter extends RecyclerView.Adapter {

    public interface OnMirrorFrameSelectedListener {
    }

    public int color;
    public Context context;
    /**
     * Both arrays are obtained once in the constructor and read on every bind.
     */
    public TypedArray baseIcons;
    public TypedArray overlayIcons;
    public OnMirrorFrameSelectedListener listener;
    public int selectedPosition = 0;
    /**
     * Starts false. When true, selectedPosition has no effect on the icons.
     */
    public boolean multiSelect;

    public MirrorFrameAdapter(Context context, int baseIconsId, int overlayIconsId,
                              int defaultFrameIndex, int color) {
        this.context = context;
        this.color = color;
        this.selectedPosition = defaultFrameIndex;
        // Each id must name an array resource, or obtainTypedArray throws
        // Resources.NotFoundException.
        baseIcons = this.context.getResources().obtainTypedArray(baseIconsId);
        overlayIcons = this.context.getResources().obtainTypedArray(overlayIconsId);
    }

    public final Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        // A null base array gives zero rows.
        return baseIcons == null ? 0 : baseIcons.length();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MirrorFrameViewHolder frameViewHolder = (MirrorFrameViewHolder) holder;

        try {
            // getResourceId yields -1 for an entry that is not a resource. Loading that throws,
            // and the catch below then skips the rest of the bind.
            Drawable baseImage = ContextCompat.getDrawable(getContext(),
                    baseIcons.getResourceId(position, -1));
            Drawable overlayImage = ContextCompat.getDrawable(getContext(),
                    overlayIcons.getResourceId(position, -1));

            // SRC_IN keeps the base drawable's alpha shape and replaces its colors with color.
            baseImage.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)); // replace base image color

            Drawable[] layers = new Drawable[2];
            // LayerDrawable draws layers in array order, so the overlay sits at the bottom and the
            // tinted base is drawn on top of it.
            layers[0] = overlayImage;
            layers[1] = baseImage;

            LayerDrawable layer = new LayerDrawable(layers);

            // set frame thumbnail
            frameViewHolder.thumbnail.setImageDrawable(layer);

            // click listener
            frameViewHolder.rootLayout.setOnClickListener(new MirrorFrameItemClickListener(this, position));

            // selected state

            // check is multiple selected ?
            if (multiSelect) {
                // Example with five frames: row 0 shows the done icon and rows 1 to 4 show the
                // block icon, whatever selectedPosition holds.
                frameViewHolder.selectedIcon.setVisibility(View.VISIBLE);
                if (position == 0) {
                    frameViewHolder.selectedIcon.setImageResource(R.drawable.ic_done_black_36dp);
                } else frameViewHolder.selectedIcon.setImageResource(R.drawable.ic_block_black_36dp);
            } else if (position == selectedPosition) {
                frameViewHolder.selectedIcon.setVisibility(View.VISIBLE);
                frameViewHolder.selectedIcon.setImageResource(R.drawable.ic_done_black_36dp);
            } else {
                // Hiding is needed because holders are recycled and could still show an icon from
                // another row.
                frameViewHolder.selectedIcon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Only printed. The row keeps whatever the statements before the failure had already
            // set.
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mirror_frame, parent, false);
        return new MirrorFrameViewHolder(itemView);
    }

    public static class MirrorFrameViewHolder extends RecyclerView.ViewHolder {

        public ViewGroup rootLayout;
        public ImageView selectedIcon, thumbnail;

        public MirrorFrameViewHolder(View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.layoutRoot);
            selectedIcon = itemView.findViewById(R.id.imgSelected);
            thumbnail = itemView.findViewById(R.id.imgMirrorFrame);
        }
    }
}
