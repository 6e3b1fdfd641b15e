/*
 * ButterKnife binding that finds rcColors in the source view and assigns it to
 * ActColors.mRcColors. unbind clears the field and the target.
 */
package velnetra.app.magnifier.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import velnetra.app.magnifier.R;

public class ActColors_ViewBinding implements Unbinder {
  public ActColors target;

  public ActColors_ViewBinding(ActColors target, View source) {
    this.target = target;
    // This throws if rcColors is missing or is not a RecyclerView.
    target.mRcColors = Utils.findRequiredViewAsType(source, R.id.rcColors, "field 'mRcColors'",
        RecyclerView.class);
  }

  @Override public void unbind() {
    ActColors target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind throws.
    this.target = null;

    target.mRcColors = null;
  }
}
