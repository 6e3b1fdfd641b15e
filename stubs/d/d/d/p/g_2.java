// Stand-in for Cloud Firestore's document snapshot: a document's id and fields.
package d.d.d.p;

import java.util.Map;

public final class g_2 {
    private final String id;
    private final Map<String, Object> data;

    public g_2(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    /** The document's fields. */
    public Map<String, Object> b() {
        return data;
    }

    @Override
    public String toString() {
        return "Document{" + id + "=" + data + "}";
    }
}
