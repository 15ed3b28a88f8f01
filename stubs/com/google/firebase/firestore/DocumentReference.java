// Stand-in for Firestore's DocumentReference: set writes the fields as JSON to <standin dir>/firestore/<collection>/<id>.json.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import org.json.JSONObject;
import standin.StandIn;

public final class DocumentReference {
    public final String collection;
    public final String id;

    DocumentReference(String collection, String id) {
        this.collection = collection;
        this.id = id;
    }

    /**
     * Writes a local JSON file at once, unlike Firestore, which syncs with its server
     * asynchronously.
     */
    public Task<Void> set(Map<String, ?> data) {
        try {
            Files.write(StandIn.file("firestore/" + collection + "/" + id + ".json").toPath(),
                    new JSONObject(data).toString(2).getBytes(StandardCharsets.UTF_8));
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
