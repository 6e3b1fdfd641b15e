package velnetra.app.magnifier.view.activity;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import velnetra.app.magnifier.R;

/**
 * Shown by ActMain after the exit interstitial; it thanks the user and closes itself.
 */
public class ActThankYou extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_thank_you);
        // Closes itself two seconds after it opens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }
}
