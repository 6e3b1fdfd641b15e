// Stand-in for Cloud Firestore (and file storage): a document store kept in a local folder.
// The folder is the system property "firestore.dir", or else the app's files folder +
// "/firestore". Each document is one JSON file at <dir>/<collection>/<document>.json; files
// written with putFile go to <dir>/files/<path>.
package d.d.d.p;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class l {
    public static final String DIR_PROPERTY = "firestore.dir";

    private final FirebaseApp app;

    public l(FirebaseApp app) {
        this.app = app;
    }

    /** The database of the given name; all names share the one folder. */
    public FirestoreDatabase a(String database) {
        return new FirestoreDatabase(this, database);
    }

    /** Writes a file (for example an image attachment) to <dir>/files/<path>. */
    public Task<Void> putFile(String path, byte[] bytes) {
        try {
            return write(resolve("files/" + path), bytes);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** Writes bytes to a file of the store, making its folder where needed. */
    Task<Void> write(File file, byte[] bytes) {
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("Cannot create folder " + parent);
            }
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** The store's folder. */
    public File dir() {
        String dir = System.getProperty(DIR_PROPERTY);
        if (dir != null && !dir.isEmpty()) {
            return new File(dir);
        }
        Context context = app.getApplicationContext();
        if (context == null) {
            throw new IllegalStateException("No " + DIR_PROPERTY + " set and FirebaseApp has no context");
        }
        return new File(context.getFilesDir(), "firestore");
    }

    /** A file under the store's folder. */
    File resolve(String relativePath) {
        return new File(dir(), relativePath);
    }
}
