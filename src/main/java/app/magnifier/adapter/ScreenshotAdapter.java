/*
 * Holds image URIs shown as rows, each with a file name and a remove button. addUri and addUris
 * skip a URI whose file path, resolved through CameraUtils, matches one already held. Binding
 * attaches a ScreenshotRemoveClickListener, which edits uris directly. uris is public and may be
 * replaced with null, so each method checks it before use.
 */
package app.magnifier.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.tags.CameraUtils;

import java.util.ArrayList;
import java.util.List;

import velnetra.app.magnifier.R;

public class ScreenshotAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Can be set to null from outside. getItemCount then reports zero, and the add methods create
     * a new list.
     */
    public ArrayList<Uri> uris = new ArrayList<>();

    public void addUri(Uri uri) {
        if (uri == null)
            return;

        if (uris == null)
            uris = new ArrayList<>();

        // Resolves the path of every held URI on each add, so adding is linear in the list size.
        // equals is called on the held URI's path, so a null path there throws
        // NullPointerException.
        for (Uri recordingFile : uris)
            if (CameraUtils.getFilePathFromUri(context, recordingFile)
                    .equals(CameraUtils.getFilePathFromUri(context, uri)))
                return;
        uris.add(uri);
        // Each accepted URI triggers a full rebind.
        notifyDataSetChanged();
    }

    public void addUris(List<Uri> uris) {
        if (uris == null)
            return;

        if (this.uris == null)
            this.uris = new ArrayList<>();

        // An empty list takes the argument as is, without the duplicate check. Adding [a, a] to an
        // empty adapter gives two rows, while adding [a, a] to [b] gives [b, a].
        if (this.uris.isEmpty())
            this.uris.addAll(uris);
        else for (Uri u : uris)
            addUri(u);
        // Runs even after addUri has already notified for each item.
        notifyDataSetChanged();
    }

    public ScreenshotAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return uris == null ? 0 : uris.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ScreenshotViewHolder screenshotViewHolder = (ScreenshotViewHolder) holder;

        try {
            Uri item = uris.get(position);

            // A null entry is skipped, so that row keeps whatever the recycled holder showed.
            if (item != null) {
                screenshotViewHolder.fileName.setText(CameraUtils.getFileName(context, item));

                // click listener
                screenshotViewHolder.removeButton.setOnClickListener(
                        new ScreenshotRemoveClickListener(this, position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_screenshot, parent, false);
        return new ScreenshotViewHolder(itemView);
    }

    public static class ScreenshotViewHolder extends RecyclerView.ViewHolder {

        public TextView fileName;
        public ImageView removeButton;

        public ScreenshotViewHolder(View itemView) {
            super(itemView);

            ViewGroup rootLayout = itemView.findViewById(R.id.layoutItemRoot);
            fileName = itemView.findViewById(R.id.tvFileName);
            removeButton = itemView.findViewById(R.id.btnRemove);
        }
    }
}
