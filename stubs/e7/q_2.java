// Stand-in for ML Kit's OptionalModuleApi: the features the scanner needs.
package e7;

import com.google.android.gms.common.api.p_2;
import s2.d_2;

public final class q_2 implements p_2 {
    public final d_2[] b;

    public q_2(d_2[] features) {
        b = features;
    }

    public d_2[] a() { return b; }
}
