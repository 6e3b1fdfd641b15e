// Stand-in for the crash-reporting kit's non-fatal error reporter: each error is written to
// android.util.Log under the tag "Crashlytics".
package d.b.a;

import android.util.Log;

public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "non-fatal error", throwable);
    }
}
