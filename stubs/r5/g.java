// Stand-in for the Realtime Database's Path: slash-separated keys; d is the root.
package r5;

public final class g {
    public static final g d = new g("");
    public final String path;

    public g(String path) {
        this.path = path;
    }

    public g child(String key) {
        return new g(path.isEmpty() ? key : path + "/" + key);
    }

    public String[] keys() {
        // Keeps empty segments from doubled slashes; Firebase's Path drops them.
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof g && ((g) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
