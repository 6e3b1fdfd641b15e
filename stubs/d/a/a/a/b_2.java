// Stand-in for Play Billing's client: connect, ask for SKU details, start a purchase flow.
package d.a.a.a;

import android.app.Activity;

public abstract class b_2 {
    /** Connects; the listener hears the result. */
    public abstract void a(h_2 listener);

    /** Asks for the details of the SKUs in the params. */
    public abstract void a(q params, r listener);

    /** Starts a purchase flow; the purchases-updated listener hears how it ended. */
    public abstract j a(Activity activity, i_2 params);
}
