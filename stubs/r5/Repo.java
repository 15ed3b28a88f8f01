// Stand-in for the Realtime Database repo: the whole tree is one JSON file, <standin dir>/database.json.
package r5;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.json.JSONException;
import org.json.JSONObject;
import standin.StandIn;

public final class Repo {
    /** Runs the operation directly. */
    public void i(Runnable operation) {
        operation.run();
    }

    /** The value at path, or null when there is none. */
    public synchronized Object get(g path) throws IOException, JSONException {
        Object node = load();
        for (String key : path.keys()) node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
        return node;
    }

    /** Writes value (maps become objects) at path, creating the parents. */
    public synchronized void set(g path, Object value) throws IOException, JSONException {
        JSONObject root = load(), node = root;
        String[] keys = path.keys();
        for (int i = 0; i < keys.length - 1; i++) {
            JSONObject next = node.optJSONObject(keys[i]);
            if (next == null) node.put(keys[i], next = new JSONObject());
            node = next;
        }
        node.put(keys[keys.length - 1], JSONObject.wrap(value));
        Files.write(file().toPath(), root.toString(2).getBytes(StandardCharsets.UTF_8));
    }

    // Resolved at each use: the folder setting may change while the repo lives on.
    private static File file() {
        return StandIn.file("database.json");
    }

    private JSONObject load() throws IOException, JSONException {
        File file = file();
        return file.exists() ? new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : new JSONObject();
    }
}
