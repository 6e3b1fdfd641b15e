// Stand-in for Play Billing's SKU details; b is its JSON and a() gives the SKU.
package d.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class p {
    public final JSONObject b;

    public p(String json) throws JSONException {
        b = new JSONObject(json);
    }

    public String a() {
        return b.optString("productId");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + b;
    }
}
