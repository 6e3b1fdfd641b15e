// Stand-in for Play Billing's SKU details listener.
package d.a.a.a;

import java.util.List;

public interface r {
    void a(j billingResult, List<p> skuDetails);
}
