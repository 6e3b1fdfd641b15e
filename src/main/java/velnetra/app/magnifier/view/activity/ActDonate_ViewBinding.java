/*
 * ButterKnife binding for ActDonate: the constructor looks up each view in source by id and stores
 * it in the activity's fields, and unbind nulls those fields again.
 */
package velnetra.app.magnifier.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import velnetra.app.magnifier.R;

public class ActDonate_ViewBinding implements Unbinder {
    public ActDonate target;

    public ActDonate_ViewBinding(ActDonate target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the view is missing or has the wrong type, naming the
        // field in its message, so a layout without one of these ids fails at bind time.
        target.mBtnDonateCoffee = Utils.findRequiredViewAsType(source, R.id.donatItemCoffee,
                "field 'mBtnDonateCoffee'", ViewGroup.class);
        target.mBtnDonateToast = Utils.findRequiredViewAsType(source, R.id.donatItemToast,
                "field 'mBtnDonateToast'", ViewGroup.class);
        target.mBtnDonatePizza = Utils.findRequiredViewAsType(source, R.id.donatItemPizza,
                "field 'mBtnDonatePizza'", ViewGroup.class);
        target.mBtnDonateDinner = Utils.findRequiredViewAsType(source, R.id.donatItemDinner,
                "field 'mBtnDonateDinner'", ViewGroup.class);
        target.mBtnCancel = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel'");
        target.mImgDonateIcon = Utils.findRequiredViewAsType(source, R.id.imgDonateIcon, "field " +
                "'mImgDonateIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        ActDonate target = this.target;
        // A second unbind call finds target already null and throws instead of silently doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBtnDonateCoffee = null;
        target.mBtnDonateToast = null;
        target.mBtnDonatePizza = null;
        target.mBtnDonateDinner = null;
        target.mBtnCancel = null;
        target.mImgDonateIcon = null;
    }
}
