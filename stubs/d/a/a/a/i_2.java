// Stand-in for Play Billing's purchase flow parameters: the SKU (a) and optional extras.
package d.a.a.a;

public class i_2 {
    public p a;
    public String b;
    public String c;
    public String d;
    public boolean e;
    public int f;
    public String g;
}
