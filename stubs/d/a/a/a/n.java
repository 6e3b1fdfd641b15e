// Stand-in for Play Billing's purchase history listener.
package d.a.a.a;

import java.util.List;

public interface n {
    void a(j billingResult, List<m> purchaseHistory);
}
