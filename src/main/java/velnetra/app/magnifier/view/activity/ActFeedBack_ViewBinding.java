/*
 * Binds and releases ActFeedBack's eight view fields: the constructor looks up each id under the
 * given root view and assigns it to the activity, and unbind clears them again.
 */
package velnetra.app.magnifier.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import velnetra.app.magnifier.R;

public class ActFeedBack_ViewBinding implements Unbinder {
    public ActFeedBack target;

    /**
     * Each lookup throws IllegalStateException if its id is missing under source or the view is
     * not of the requested class, so the layout must contain all eight views.
     */
    public ActFeedBack_ViewBinding(ActFeedBack target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mEdtFeedbackDetail = Utils.findRequiredViewAsType(source, R.id.edtFeedbackDetail, "field 'mEdtFeedbackDetail'", EditText.class);
        target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'mEdtEmail'", EditText.class);
        target.mBtnAddScreenshot = Utils.findRequiredViewAsType(source, R.id.btnAddScreenshot, "field 'mBtnAddScreenshot'", ImageButton.class);
        target.mRcScreenshot = Utils.findRequiredViewAsType(source, R.id.rcScreenshot, "field 'mRcScreenshot'", RecyclerView.class);
        target.mLayoutRadioError = Utils.findRequiredViewAsType(source, R.id.layoutRadioError, "field 'mLayoutRadioError'", ViewGroup.class);
        target.mRdYes = Utils.findRequiredViewAsType(source, R.id.rdYes, "field 'mRdYes'", AppCompatRadioButton.class);
        target.mRdNo = Utils.findRequiredViewAsType(source, R.id.rdNo, "field 'mRdNo'", AppCompatRadioButton.class);
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second unbind throw instead of doing nothing; the activity
        // fields are then nulled so the views can be released.
        ActFeedBack target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mEdtFeedbackDetail = null;
        target.mEdtEmail = null;
        target.mBtnAddScreenshot = null;
        target.mRcScreenshot = null;
        target.mLayoutRadioError = null;
        target.mRdYes = null;
        target.mRdNo = null;
    }
}
