// Stand-in for Play Billing's purchases-updated listener.
package d.a.a.a;

import java.util.List;

public interface o {
    void a(j billingResult, List<l> purchases);
}
