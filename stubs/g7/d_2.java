// Stand-in for ML Kit's GmsDocumentScanningResult.Page: a the page image Uri.
package g7;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class d_2 implements Parcelable {
    public final Uri a;

    public d_2(Uri uri) {
        a = uri;
    }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { Uri.writeToParcel(out, a); }

    public static final Creator<d_2> CREATOR = new Creator<d_2>() {
        public d_2 createFromParcel(Parcel in) { return new d_2(Uri.CREATOR.createFromParcel(in)); }
        public d_2[] newArray(int size) { return new d_2[size]; }
    };
}
