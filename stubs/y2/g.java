// Stand-in for Play services' ModuleInstallClient: no Play services here, so a read completes at once.
package y2;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.common.api.d_2;
import com.google.android.gms.common.api.i_2;
import com.google.android.gms.common.api.internal.a0_2;
import com.google.android.gms.common.api.k_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class g {
    public static final i_2 a = new i_2("ModuleInstall.API");
    public final Context context;

    public g(Context context, Activity activity, i_2 api, d_2 options, k_2 settings) {
        this.context = context;
    }

    public Task doRead(a0_2 call) {
        return Tasks.forResult(null);
    }
}
