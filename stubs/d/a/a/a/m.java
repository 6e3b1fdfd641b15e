// Stand-in for Play Billing's purchase history record; c is its JSON.
package d.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class m {
    public final JSONObject c;

    public m(String json) throws JSONException {
        c = new JSONObject(json);
    }

    @Override
    public String toString() {
        return "PurchaseHistoryRecord. Json: " + c;
    }
}
