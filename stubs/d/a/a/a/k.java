// Stand-in for Play Billing's fixed results.
package d.a.a.a;

public final class k {
    /** The client is not connected. */
    public static final j l = new j(-1, "Service disconnected.");

    private k() {
    }
}
