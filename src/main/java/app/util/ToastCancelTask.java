/*
 * Runnable that cancels whichever toast the given ToastHelper holds at the moment it runs.
 */
package app.util;

public class ToastCancelTask implements Runnable {

    public final ToastHelper toastHelper;

    public ToastCancelTask(ToastHelper toastHelper) {
        this.toastHelper = toastHelper;
    }

    @Override
    public void run() {
        this.toastHelper.toast.cancel();
    }
}
