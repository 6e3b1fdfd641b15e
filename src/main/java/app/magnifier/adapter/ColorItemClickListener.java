/*
 * Forwards a swatch click to the adapter's listener as onThemeColorSelected with the position
 * captured at bind time. It does nothing while no listener is set.
 */
package app.magnifier.adapter;

import android.view.View;

import app.magnifier.listener.ColorPickListener;

public class ColorItemClickListener implements View.OnClickListener {

    public final ColorAdapter adapter;
    public final int position;

    public ColorItemClickListener(ColorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener must be a ColorPickListener, or the cast throws ClassCastException.
        if (adapter.listener != null)
            ((ColorPickListener) adapter.listener).onThemeColorSelected(position);
    }
}
