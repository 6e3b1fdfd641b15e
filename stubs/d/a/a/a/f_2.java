// Stand-in for Play Billing's purchase history query, run by d_2.a(Callable, long, Runnable).
package d.a.a.a;

import java.util.List;
import java.util.concurrent.Callable;

public class f_2 implements Callable<Void> {
    private final d_2 client;
    private final String skuType;
    private final n listener;

    public f_2(d_2 client, String skuType, n listener) {
        this.client = client;
        this.skuType = skuType;
        this.listener = listener;
    }

    @Override
    public Void call() throws Exception {
        final List<m> history = client.purchaseHistory(skuType);
        client.postToMain(new Runnable() {
            @Override
            public void run() {
                listener.a(d_2.OK, history);
            }
        });
        return null;
    }
}
