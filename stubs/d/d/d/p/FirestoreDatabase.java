// Stand-in for a Cloud Firestore database: it hands out collections of the local store.
package d.d.d.p;

public final class FirestoreDatabase {
    private final l store;
    private final String name;

    FirestoreDatabase(l store, String name) {
        this.store = store;
        this.name = name;
    }

    /** The collection of the given name. */
    public CollectionReference a(String collection) {
        return new CollectionReference(store, collection);
    }

    @Override
    public String toString() {
        return name;
    }
}
