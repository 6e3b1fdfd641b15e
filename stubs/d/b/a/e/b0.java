// Stand-in for the crash-reporting core kit: nothing is collected or sent; c_2 is its builder.
package d.b.a.e;

public class b0 {
    public static class c_2 {
        /** Builds the core kit. */
        public b0 a() {
            return new b0();
        }
    }
}
