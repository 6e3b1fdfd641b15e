/*
 * Dialog button listener that runs an optional action and then dismisses the dialog.
 */
package app.util;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final Runnable action;

    public DialogDismissListener(Runnable action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With a null action the click only dismisses; if the action throws, the dismiss call is
        // never reached.
        if (action != null) {
            action.run();
        }
        dialog.dismiss();
    }
}
