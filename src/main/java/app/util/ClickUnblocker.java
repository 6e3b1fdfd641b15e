/*
 * Runnable that clears ClickBlocker's blocked flag, printing any exception rather than throwing
 * it.
 */
package app.util;

public final class ClickUnblocker implements Runnable {


    @Override
    public void run() {
        try {
            ClickBlocker.getInstance().setBlocked(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
