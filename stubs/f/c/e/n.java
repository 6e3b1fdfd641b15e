// Stand-in for the tracing library's status: its canonical code type (a_2), with the code that is named.
package f.c.e;

public final class n {
    private n() {
    }

    /** The canonical status codes. */
    public enum a_2 {
        ABORTED
    }
}
