/*
 * Completion listener for a task of e_2 results; the constructor drops the activity it receives,
 * so this listener holds no state.
 */
package app.magnifier.listener;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import d.d.d.l.e_2;

import velnetra.app.magnifier.view.activity.ActMain;

public class SignInListener implements OnCompleteListener<e_2> {
    public SignInListener(ActMain actMain) {
    }

    /**
     * Neither outcome triggers any further action.
     */
    @Override
    public void onComplete(Task<e_2> task) {
    }
}
