/*
 * Final suspend block of the report upload. The status is captured at construction and copied by
 * create(), and invoke() binds a fresh copy to the given continuation and runs it at once. The
 * dialog is always dismissed, and only status 1 adds the success toast, so any other status closes
 * it silently.
 */
package app.media;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.example.registrorutapro.MainActivity;

import lambdas.SuspendBlock;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Last step of the report upload: dismisses the dialog and, for status 1, says the report was sent.
 */
public final class ShiftCompletionCoroutine extends SuspendBlock implements Function2<Object, Object, Object> {

    public final int status;
    public final ProgressDialog dialog;
    public final MainActivity activity;

    public ShiftCompletionCoroutine(ProgressDialog dialog, MainActivity activity, Continuation completion, int status) {
        super(completion);
        this.status = status;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // Only the continuation differs in the copy.
        return new ShiftCompletionCoroutine(dialog, activity, completion, status);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is ignored, and the second must be a Continuation.
        return ((ShiftCompletionCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        dialog.dismiss();
        // Every status other than 1 leaves the report of the outcome to some other step.
        if (status == 1) {
            Toast.makeText(activity, "✅ ¡Reporte enviado con éxito!", Toast.LENGTH_LONG).show();
        }
        return Unit.INSTANCE;
    }
}
