// Stand-in for Play services' ApiFeatureRequest: a the features asked for.
package y2;

import java.util.List;

public final class a_2 {
    public final List a;
    public final boolean b;

    public a_2(List features, boolean urgent, String listenerId, String callingPackage) {
        a = features;
        b = urgent;
    }
}
