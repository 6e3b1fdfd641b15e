/*
 * Routes a frame click to the adapter's listener, which must be a MirrorFramesSelectionListener.
 * In multiSelect mode only position 0 can be selected, and any other position is reported through
 * onLockedFrameClick. Otherwise, or at position 0, onFrameSelected receives the position.
 */
package app.magnifier.adapter;

import android.view.View;

import app.magnifier.listener.MirrorFramesSelectionListener;

public class MirrorFrameItemClickListener implements View.OnClickListener {

    public final MirrorFrameAdapter adapter;
    public final int position;

    public MirrorFrameItemClickListener(MirrorFrameAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // handle click events for locked frames
        if (adapter.multiSelect)
            if (position != 0) {
                if (adapter.listener != null) {
                    ((MirrorFramesSelectionListener) adapter.listener).onLockedFrameClick(position);
                }
                // Returning here keeps a locked click from also being treated as a selection, even
                // when no listener is set.
                return;
            }

        // handle click events
        if (adapter.listener != null)
            ((MirrorFramesSelectionListener) adapter.listener).onFrameSelected(position);
    }
}
