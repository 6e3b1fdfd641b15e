// Stand-in for the RPC library's context: only its named keys (e_2), made with b(name).
package f.b;

public final class r {
    private r() {
    }

    /** A new key with the given debug name. */
    public static <T> e_2<T> b(String name) {
        return new e_2<>(name);
    }

    /** A key for a value of type T; keys compare by identity. */
    public static final class e_2<T> {
        private final String name;

        e_2(String name) {
            if (name == null) {
                throw new NullPointerException("name");
            }
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
