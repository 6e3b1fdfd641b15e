// Stand-in for Cloud Firestore's read source: every read comes from the local folder.
package d.d.d.p;

public enum r {
    SERVER
}
