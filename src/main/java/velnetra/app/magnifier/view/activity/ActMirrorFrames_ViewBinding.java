/*
 * Binds ActMirrorFrames' frame grid and request button from the layout and clears them on unbind;
 * if either view is missing or of the wrong class, the constructor throws.
 */
package velnetra.app.magnifier.view.activity;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import velnetra.app.magnifier.R;

public class ActMirrorFrames_ViewBinding implements Unbinder {
    public ActMirrorFrames target;

    public ActMirrorFrames_ViewBinding(ActMirrorFrames target, View source) {
        this.target = target;

        target.mRcFrames = Utils.findRequiredViewAsType(source, R.id.rcFrames, "field 'mRcFrames'", RecyclerView.class);
        target.mBtnRequestNewFrame = Utils.findRequiredViewAsType(source, R.id.btnRequestNewFrame, "field 'mBtnRequestNewFrame'", Button.class);
    }

    @Override
    public void unbind() {
        ActMirrorFrames target = this.target;
        // A second unbind throws, since the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRcFrames = null;
        target.mBtnRequestNewFrame = null;
    }
}
