// Stand-in for ML Kit's document scanner feature constant.
package e7;

import s2.d_2;

public final class j_2 {
    public static final d_2 a = new d_2("mlkit_docscan_ui", 1L);
}
