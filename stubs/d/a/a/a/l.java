// Stand-in for Play Billing's purchase, read from its JSON; a() gives the SKU.
package d.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class l {
    private final JSONObject json;

    /**
     * This takes no signature, unlike Play Billing's Purchase, which is built from its JSON and a
     * signature.
     */
    public l(String json) throws JSONException {
        this.json = new JSONObject(json);
    }

    public String a() {
        return json.optString("productId");
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + json;
    }
}
