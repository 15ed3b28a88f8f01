// Stand-in for ML Kit's GmsDocumentScanningResult: a the pages, b the pdf (either may be null).
package g7;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public final class c_2 implements Parcelable {
    public final List<d_2> a;
    public final e_2 b;

    public c_2(List<d_2> pages, e_2 pdf) {
        a = pages;
        b = pdf;
    }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(a);
        out.writeTypedObject(b, flags);
    }

    public static final Creator<c_2> CREATOR = new Creator<c_2>() {
        public c_2 createFromParcel(Parcel in) { return new c_2(in.createTypedArrayList(d_2.CREATOR), in.readTypedObject(e_2.CREATOR)); }
        public c_2[] newArray(int size) { return new c_2[size]; }
    };
}
