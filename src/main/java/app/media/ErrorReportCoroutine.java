/*
 * Reports a failed step to the user, and stepIndex picks the message: 0 for storage permission
 * errors, which are also logged, 1 for scanner errors, and any other value for upload errors. Each
 * case closes the progress dialog and shows a long toast with the exception message. create clones
 * the block with the same step and fields for a new completion, and invoke runs that clone's
 * invokeSuspend with Unit straight away.
 */
package app.media;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.example.registrorutapro.MainActivity;

import lambdas.SuspendBlock;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class ErrorReportCoroutine extends SuspendBlock implements Function2<Object, Object, Object> {
    
    public final int stepIndex;
    public final ProgressDialog dialog;
    public final MainActivity activity;
    public final Exception error;

    public ErrorReportCoroutine(ProgressDialog dialog, MainActivity activity, Exception error, Continuation completion, int stepIndex) {
        super(completion);
        this.stepIndex = stepIndex;
        this.dialog = dialog;
        this.activity = activity;
        this.error = error;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        int index = this.stepIndex;
        Exception ex = this.error;
        MainActivity act = this.activity;
        ProgressDialog pd = this.dialog;
        
        // The four-argument constructor fixes step 0. Any index other than 0 or 1 is rebuilt as 2,
        // which invokeSuspend handles the same way.
        if (index == 0) return new ErrorReportCoroutine(pd, ex, act, completion);
        if (index == 1) return new ErrorReportCoroutine(pd, act, ex, completion, 1);
        return new ErrorReportCoroutine(pd, act, ex, completion, 2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int index = this.stepIndex;
        Continuation completion = (Continuation) obj2;
        if (index == 0) return ((ErrorReportCoroutine) create(obj, completion)).invokeSuspend(Unit.INSTANCE);
        if (index == 1) return ((ErrorReportCoroutine) create(obj, completion)).invokeSuspend(Unit.INSTANCE);
        return ((ErrorReportCoroutine) create(obj, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int index = this.stepIndex;
        Exception ex = this.error;
        MainActivity act = this.activity;
        ProgressDialog pd = this.dialog;
        Unit unitResult = Unit.INSTANCE;
        
        if (index == 0) {
            ResultKt.throwOnFailure(obj);
            // Only this case checks isShowing first; cases 1 and 2 dismiss unconditionally.
            if (pd.isShowing()) {
                pd.dismiss();
            }
            // A null message concatenates as the text "null", giving "Fallo: null".
            Log.e("STORAGE_ERROR", "Fallo: " + ex.getMessage());
            Toast.makeText(act, "❌ Error de permisos: " + ex.getMessage(), Toast.LENGTH_LONG).show();
            return unitResult;
        }
        
        if (index == 1) {
            ResultKt.throwOnFailure(obj);
            pd.dismiss();
            Toast.makeText(act, "Error de escáner: " + ex.getMessage(), Toast.LENGTH_LONG).show();
            return unitResult;
        }
        
        ResultKt.throwOnFailure(obj);
        pd.dismiss();
        Toast.makeText(act, "Error en subida: " + ex.getMessage(), Toast.LENGTH_LONG).show();
        return unitResult;
    }

    /**
     * Takes the error before the activity and always sets stepIndex to 0; create uses it for step
     * 0.
     */
    public ErrorReportCoroutine(ProgressDialog dialog, Exception error, MainActivity activity, Continuation completion) {
        super(completion);
        this.stepIndex = 0;
        this.dialog = dialog;
        this.error = error;
        this.activity = activity;
    }
}
