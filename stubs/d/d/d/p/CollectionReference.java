// Stand-in for a Cloud Firestore collection: a folder of the local store.
package d.d.d.p;

public final class CollectionReference {
    private final l store;
    private final String collection;

    CollectionReference(l store, String collection) {
        this.store = store;
        this.collection = collection;
    }

    /** The document of the given id in this collection. */
    public DocumentReference a(String document) {
        return new DocumentReference(store, collection, document);
    }
}
