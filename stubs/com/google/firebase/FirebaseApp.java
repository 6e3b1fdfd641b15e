// Stand-in for the Firebase app object: it remembers the application context and hands out the
// local document store (d.d.d.p.l).
package com.google.firebase;

import android.content.Context;

import d.d.d.p.l;

public final class FirebaseApp {
    private static final FirebaseApp INSTANCE = new FirebaseApp();

    private volatile Context applicationContext;
    private final l firestore = new l(this);

    private FirebaseApp() {
    }

    /** Remembers the application context; FirebaseAnalytics.getInstance does this too. */
    public static FirebaseApp initializeApp(Context context) {
        if (context != null) {
            INSTANCE.applicationContext = context.getApplicationContext() != null
                    ? context.getApplicationContext() : context;
        }
        return INSTANCE;
    }

    public static FirebaseApp getInstance() {
        // This never throws: Firebase's getInstance throws IllegalStateException when no default
        // app was initialized, but this returns the shared object even before initializeApp.
        return INSTANCE;
    }

    /** The application context, or null before initializeApp. */
    public Context getApplicationContext() {
        return applicationContext;
    }

    /** The component of the given type: the document store for l.class, otherwise null. */
    public <T> T a(Class<T> type) {
        if (type == l.class) {
            return type.cast(firestore);
        }
        return null;
    }
}
