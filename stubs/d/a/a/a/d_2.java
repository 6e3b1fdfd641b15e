// Stand-in for Play Billing's client implementation. It answers unpaid: connecting succeeds, the
// purchase history is empty, SKU details come back for the SKUs asked, and a purchase flow ends
// without a purchase (BILLING_UNAVAILABLE). Only a test's own call to recordPurchaseForTest adds
// a purchase, which later history queries return and which a purchase flow for its SKU completes
// with. All answers are posted on the main thread.
package d.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class d_2 extends b_2 {
    static final j OK = new j(0, "");
    static final j TIMEOUT = new j(-3, "Timeout communicating with service.");
    static final j BILLING_UNAVAILABLE = new j(3, "Billing is not available: no purchase can be made.");
    static final j INTERNAL_ERROR = new j(6, "An internal error occurred.");

    private static final List<String> recordedPurchases = new ArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final o purchasesUpdatedListener;
    private boolean ready;

    public d_2(Context context, int childDirected, int underAgeOfConsent, boolean enablePendingPurchases,
            o purchasesUpdatedListener) {
        // The context and the three flags are ignored, whereas Play Billing's client needs the
        // context to bind to the billing service.
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * For tests only: records an in-app purchase of the SKU, returned by later history queries and
     * by a purchase flow for that SKU.
     */
    public static void recordPurchaseForTest(String sku) {
        synchronized (recordedPurchases) {
            recordedPurchases.add(sku);
        }
    }

    @Override
    public void a(final h_2 listener) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                // ready is set here and never cleared, so h_2.a() is never called, whereas Play
                // Billing's client calls that disconnect callback when the service connection is
                // lost.
                ready = true;
                listener.a(OK);
            }
        });
    }

    /** Whether the client is connected. */
    public boolean a() {
        return ready;
    }

    /** The result to report when a request could not be started. */
    public j b() {
        return ready ? INTERNAL_ERROR : k.l;
    }

    /**
     * Runs the task at once on the calling thread; it posts its own answer. The timeout report is
     * never needed, since the task is finished before this returns.
     */
    public Future<?> a(Callable<?> task, long timeoutMillis, Runnable onTimeout) {
        FutureTask<?> future = new FutureTask<>(task);
        future.run();
        return future;
    }

    @Override
    public void a(q params, final r listener) {
        if (!ready) {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    listener.a(k.l, null);
                }
            });
            return;
        }
        final List<p> details = new ArrayList<>();
        try {
            if (params.b != null) {
                // Every SKU asked gets details, titled with its own name and with no price fields,
                // whereas Play Billing's client leaves out SKUs the store does not have.
                for (String sku : new LinkedHashSet<>(params.b)) {
                    JSONObject json = new JSONObject();
                    json.put("productId", sku);
                    json.put("type", params.a);
                    json.put("title", sku);
                    details.add(new p(json.toString()));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                listener.a(OK, details);
            }
        });
    }

    @Override
    public j a(Activity activity, i_2 params) {
        final List<l> purchases = ready ? recordedPurchase(params.a.a()) : null;
        final j result = !ready ? k.l : purchases != null ? OK : BILLING_UNAVAILABLE;
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (purchasesUpdatedListener != null) {
                    purchasesUpdatedListener.a(result, purchases);
                }
            }
        });
        return result;
    }

    /** The purchase of the SKU that a test recorded, or null where there is none. */
    private List<l> recordedPurchase(String sku) {
        synchronized (recordedPurchases) {
            if (!recordedPurchases.contains(sku)) {
                return null;
            }
        }
        try {
            List<l> purchases = new ArrayList<>();
            purchases.add(new l(purchaseJson(sku).toString()));
            return purchases;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject purchaseJson(String sku) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("productId", sku);
        json.put("purchaseToken", "test-token-" + sku);
        return json;
    }

    /** The in-app purchases recorded by tests; other SKU types have none. */
    List<m> purchaseHistory(String skuType) throws JSONException {
        List<m> history = new ArrayList<>();
        if (!"inapp".equals(skuType)) {
            return history;
        }
        synchronized (recordedPurchases) {
            for (String sku : recordedPurchases) {
                history.add(new m(purchaseJson(sku).toString()));
            }
        }
        return history;
    }

    void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
