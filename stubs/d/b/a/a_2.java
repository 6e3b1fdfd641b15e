// Stand-in for the crash-reporting kit bundle (event tracker, beta kit and core kit): it does
// nothing itself.
package d.b.a;

import d.b.a.c.b_2;
import d.b.a.e.b0;

public class a_2 {
    public a_2(b_2 tracker, d.b.a.d.a_2 beta, b0 core) {
    }
}
