// Stand-in for the crash-reporting framework's beta-distribution kit: it does nothing.
package d.b.a.d;

public class a_2 {
}
