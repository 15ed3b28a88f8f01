package app.media;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.example.registrorutapro.MainActivity;

import continuations.CoroutineContinuation;
import core.UnitValue;
import coroutines.CoroutineScopeHandle;
import functions.BinaryFunction;
import lambdas.SuspendBlock;
import results.ResultChecks;

/**
 * Last step of the report upload: dismisses the dialog and, for status 1, says the report was sent.
 */
public final class ShiftCompletionCoroutine extends SuspendBlock implements BinaryFunction {

    public final int status;
    public final ProgressDialog dialog;
    public final MainActivity activity;

    public ShiftCompletionCoroutine(ProgressDialog dialog, MainActivity activity, CoroutineContinuation completion, int status) {
        super(completion);
        this.status = status;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final CoroutineContinuation create(Object obj, CoroutineContinuation completion) {
        return new ShiftCompletionCoroutine(dialog, activity, completion, status);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShiftCompletionCoroutine) create((CoroutineScopeHandle) obj, (CoroutineContinuation) obj2)).invokeSuspend(UnitValue.instance);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultChecks.throwIfFailure(obj);
        dialog.dismiss();
        if (status == 1) {
            Toast.makeText(activity, "✅ ¡Reporte enviado con éxito!", Toast.LENGTH_LONG).show();
        }
        return UnitValue.instance;
    }
}
