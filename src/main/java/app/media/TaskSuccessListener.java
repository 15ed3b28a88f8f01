/*
 * Adapts a Play services success callback to a Kotlin Function1, passing the result on unchanged
 * and discarding the function's return value.
 */
package app.media;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

/**
 * Success listener that hands the task's result to a function.
 */
public final class TaskSuccessListener implements OnSuccessListener {
    public final int variant;
    public final Function1 function;

    public TaskSuccessListener(Function1 function, int variant) {
        this.variant = variant;
        this.function = function;
    }

    @Override
    public final void onSuccess(Object result) {
        this.function.invoke(result);
    }
}
