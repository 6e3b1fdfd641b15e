// Stand-in for a Cloud Firestore document: one JSON file, <dir>/<collection>/<document>.json,
// read and written with Gson.
package d.d.d.p;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class DocumentReference {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().serializeNulls().create();

    private final l store;
    private final String collection;
    private final String document;

    DocumentReference(l store, String collection, String document) {
        this.store = store;
        this.collection = collection;
        this.document = document;
    }

    /** Reads the document; a missing document fails the task. */
    public Task<g_2> a(r source) {
        try {
            File file = file();
            if (!file.isFile()) {
                throw new FileNotFoundException("No document " + collection + "/" + document + " at " + file);
            }
            Map<String, Object> data;
            Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
            try {
                data = GSON.fromJson(reader, new TypeToken<Map<String, Object>>() { }.getType());
            } finally {
                reader.close();
            }
            if (data == null) {
                throw new IOException("Document " + file + " is empty");
            }
            return Tasks.forResult(new g_2(document, data));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** Writes the document, replacing any earlier content. */
    public Task<Void> set(Map<String, Object> data) {
        try {
            return store.write(file(), GSON.toJson(data).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    private File file() {
        return store.resolve(collection + "/" + document + ".json");
    }
}
