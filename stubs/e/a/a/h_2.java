// Stand-in for the rating dialog's options.
package e.a.a;

public class h_2 {
    /** Whether the dialog can be cancelled with back or a tap outside. */
    public boolean a = false;
    /** Whether the dialog shows a star bar and a review box. */
    public boolean b_4 = true;
    /** The accent colour of the stars and buttons; 0 keeps the theme's. */
    public int c;
    /** The app name shown in the title and message. */
    public String d;

    boolean showLaterButton = true;
    boolean showNeverButton = true;
    i_2 listener;

    /** Sets the store; there is only one, so nothing is kept. */
    public void a(p storeType) {
    }

    /** Whether the "later" button is shown. */
    public void a(boolean show) {
        showLaterButton = show;
    }

    /** Whether the "no thanks" button is shown. */
    public void b(boolean show) {
        showNeverButton = show;
    }

    public void a(i_2 listener) {
        this.listener = listener;
    }
}
