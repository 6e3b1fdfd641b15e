// Stand-in for the crash-reporting framework's entry point: starting it with kits only logs them.
package f.a.a.a;

import android.content.Context;
import android.util.Log;

public final class f_2 {
    private f_2() {
    }

    public static void a(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.i("Fabric", "kit started: " + kit.getClass().getName());
        }
    }
}
