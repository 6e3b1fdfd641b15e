/*
 * Assigns the two ActSettings text view fields from the given root view by id and clears them on
 * unbind. The lookup fails on a missing view or a view of the wrong type. unbind nulls the target
 * first, so a second call throws.
 */
package velnetra.app.magnifier.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import velnetra.app.magnifier.R;

public class ActSettings_ViewBinding implements Unbinder {
    public ActSettings target;

    public ActSettings_ViewBinding(ActSettings target, View source) {
        this.target = target;

        target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tvPrivacyPolicy, "field 'tvPrivacyPolicy'", TextView.class);
        target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'mTvAppName'", TextView.class);
    }

    @Override
    public void unbind() {
        ActSettings target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPrivacyPolicy = null;
        target.mTvAppName = null;
    }
}
