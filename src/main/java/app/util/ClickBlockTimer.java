/*
 * Runnable that clears the shared click-block flag in ClickBlocker when it runs, and prints any
 * exception instead of throwing it.
 */
package app.util;

public final class ClickBlockTimer implements Runnable {

    public final int blockTime;

    public ClickBlockTimer(int time) {
        this.blockTime = time;
    }

    @Override
    public void run() {
        try {
            ClickBlocker.getInstance().setBlocked(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
