// Stand-in for ML Kit's GmsDocumentScanningResult.Pdf: a the PDF file Uri.
package g7;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class e_2 implements Parcelable {
    /**
     * ML Kit's Pdf also carries a page count, absent here.
     */
    public final Uri a;

    public e_2(Uri uri) {
        a = uri;
    }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) { Uri.writeToParcel(out, a); }

    public static final Creator<e_2> CREATOR = new Creator<e_2>() {
        public e_2 createFromParcel(Parcel in) { return new e_2(Uri.CREATOR.createFromParcel(in)); }
        public e_2[] newArray(int size) { return new e_2[size]; }
    };
}
