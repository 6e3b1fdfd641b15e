/*
 * Fills the four view fields of ActRequestNewFrame by looking up their ids in the given root view,
 * and clears them again on unbind. The lookup fails if a view is missing or has the wrong type.
 * Because unbind nulls the target first, it can succeed only once.
 */
package velnetra.app.magnifier.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import velnetra.app.magnifier.R;

public class ActRequestNewFrame_ViewBinding implements Unbinder {
    public ActRequestNewFrame target;

    public ActRequestNewFrame_ViewBinding(ActRequestNewFrame target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mEdtMessage = Utils.findRequiredViewAsType(source, R.id.edtMassage, "field 'mEdtMessage'", EditText.class);
        target.mBtnAddImage = Utils.findRequiredViewAsType(source, R.id.btnAddImage, "field 'mBtnAddImage'", ImageButton.class);
        target.mRcListImage = Utils.findRequiredViewAsType(source, R.id.rcListImage, "field 'mRcListImage'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ActRequestNewFrame target = this.target;
        // The target is cleared before the fields, so a second unbind call finds null and throws
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mEdtMessage = null;
        target.mBtnAddImage = null;
        target.mRcListImage = null;
    }
}
