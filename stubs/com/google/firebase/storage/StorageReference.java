// Stand-in for Firebase Storage's StorageReference: the object at path is <standin dir>/storage/<path>.
package com.google.firebase.storage;

import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import standin.StandIn;

public final class StorageReference {
    public final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String child) {
        return new StorageReference(path.isEmpty() ? child : path + "/" + child);
    }

    /** Copies the bytes behind uri (a file, or content read through the app's ContentResolver). */
    public Task<Void> putFile(Uri uri) {
        try (InputStream in = "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
                : z4.h.a.getContentResolver().openInputStream(uri)) {
            Files.copy(in, StandIn.file("storage/" + path).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** A file:// Uri of the stored copy; fails when nothing was stored at path. */
    public Task<Uri> getDownloadUrl() {
        File file = StandIn.file("storage/" + path);
        return file.exists() ? Tasks.forResult(Uri.fromFile(file)) : Tasks.forException(new FileNotFoundException(path));
    }
}
