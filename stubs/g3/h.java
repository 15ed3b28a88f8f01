// Stand-in for AndroidX ViewBindings.findChildViewById: a child view of root by id, or null.
package g3;

import android.view.View;
import android.view.ViewGroup;

public final class h {
    public static View u(View root, int id) {
        if (!(root instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) return view;
        }
        return null;
    }
}
