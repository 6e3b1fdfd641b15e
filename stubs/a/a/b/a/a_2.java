// Stand-in for the colour picker's renderer factory: gives the renderer for a wheel type.
package a.a.b.a;

public final class a_2 {
    private a_2() {
    }

    public static d.c.a.k.c_2 a(d.c.a.c_2.c_3 wheelType) {
        return new d.c.a.k.c_2();
    }
}
