/*
 * Lazily created singleton that gives synchronized access to one static blocked flag, which
 * ClickBlockTimer and ClickUnblocker clear through getInstance.
 */
package app.util;

public class ClickBlocker {

    /**
     * Static, so every ClickBlocker object reads and writes this same value; it starts as false.
     */
    public static boolean blocked;

    public static ClickBlocker instance;

    public static ClickBlocker getInstance() {
        if (instance == null) {
            instance = new ClickBlocker();
        }
        return instance;
    }

    public synchronized boolean isBlocked() {
        return blocked;
    }

    public synchronized void setBlocked(boolean bl) {
        blocked = bl;
    }
}
