// Stand-in for AndroidX IntentSenderRequest: sender, fill-in intent, flags mask and values.
package c;

import android.content.Intent;
import android.content.IntentSender;

public final class g {
    public final IntentSender a;
    public final Intent b;
    public final int c;
    public final int d;

    public g(IntentSender sender, Intent fillInIntent, int flagsMask, int flagsValues) {
        this.a = sender;
        this.b = fillInIntent;
        this.c = flagsMask;
        this.d = flagsValues;
    }
}
