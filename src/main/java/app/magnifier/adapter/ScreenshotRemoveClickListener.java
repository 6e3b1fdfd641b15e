/*
 * Removes the URI at the bound position from the adapter's list and rebinds all rows. The bounds
 * check ignores stale positions, such as position 3 after the list shrank to three items.
 */
package app.magnifier.adapter;

import android.view.View;

public class ScreenshotRemoveClickListener implements View.OnClickListener {

    public final ScreenshotAdapter adapter;
    public final int position;

    public ScreenshotRemoveClickListener(ScreenshotAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.uris != null && position >= 0 && position < adapter.uris.size()) {
            // remove item at position
            adapter.uris.remove(position);
            adapter.notifyDataSetChanged();
        }
    }
}
