// Stand-in helper: the data folder of the Firebase and web stand-ins (setting registroruta.standin.dir).
package standin;

import java.io.File;

public final class StandIn {
    /** The file at the relative path inside the data folder, its parent folders created. */
    public static File file(String relative) {
        File file = new File(System.getProperty("registroruta.standin.dir",
                new File(System.getProperty("java.io.tmpdir"), "registroruta-standin").getPath()), relative);
        file.getParentFile().mkdirs();
        return file;
    }
}
