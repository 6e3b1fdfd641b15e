// Stand-in for Play Billing's timeout report for a purchase history query.
package d.a.a.a;

public class g_2 implements Runnable {
    private final n listener;

    public g_2(n listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(d_2.TIMEOUT, null);
    }
}
