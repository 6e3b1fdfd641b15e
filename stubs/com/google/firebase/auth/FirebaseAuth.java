// Stand-in for Firebase Authentication: the anonymous sign-in always succeeds at once, locally.
package com.google.firebase.auth;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import d.d.d.l.e_2;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Signs in anonymously: a task already completed with a sign-in result. */
    public Task<e_2> c() {
        Log.i("FirebaseAuth", "signed in anonymously");
        return Tasks.forResult(new e_2());
    }
}
