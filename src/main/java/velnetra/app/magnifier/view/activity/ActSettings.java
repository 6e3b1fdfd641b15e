/*
 * Shows the settings layout, binds two text views, makes links in the privacy text clickable and
 * adds a fixed version suffix to the app name. finish only delegates to the superclass, and
 * onClick returns after the click-block check with no further action.
 */
package velnetra.app.magnifier.view.activity;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.tags.CameraUtils;

import velnetra.app.magnifier.R;

public class ActSettings extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.tvPrivacyPolicy)
    public TextView tvPrivacyPolicy;

    @BindView(R.id.tvAppName)
    public TextView mTvAppName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_settings);
        ButterKnife.bind(this);
        // Without a movement method, link spans in the text are drawn but do not respond to taps.
        tvPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        // append adds to the text the layout already set, so the name is followed by the suffix
        // each time a fresh view is created.
        mTvAppName.append(" - v2020.03.25");
    }


    @Override
    public void finish() {
        super.finish();
    }


    @Override
    public void onClick(View v) {
        if (CameraUtils.handleClickBlock()) {
            return;
        }
    }
}
