// Stand-in for Play Billing's SKU details query: the SKU type (a) and the SKUs asked (b).
package d.a.a.a;

import java.util.List;

public class q {
    public String a;
    public List<String> b;
}
