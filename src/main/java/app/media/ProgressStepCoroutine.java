/*
 * Updates a shared ProgressDialog, with stepIndex selecting the effect. Step 0 dismisses it, 1
 * shows the credentials-sync message, 2 the PDF upload message, and 3 or any other value the
 * kilometre registration message. create copies the dialog and step into a new instance for the
 * given completion, and invoke runs that copy's invokeSuspend with Unit immediately.
 */
package app.media;

import android.app.ProgressDialog;

import lambdas.SuspendBlock;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class ProgressStepCoroutine extends SuspendBlock implements Function2<Object, Object, Object> {
    
    /**
     * Values outside 0 to 2 behave as 3: for example, -1 is rebuilt as 3 in create and shows the
     * kilometre message.
     */
    public final int stepIndex;
    public final ProgressDialog dialog;

    public ProgressStepCoroutine(ProgressDialog dialog, Continuation completion, int stepIndex) {
        super(completion);
        this.stepIndex = stepIndex;
        this.dialog = dialog;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        int index = this.stepIndex;
        ProgressDialog pd = this.dialog;
        if (index == 0) return new ProgressStepCoroutine(pd, completion, 0);
        if (index == 1) return new ProgressStepCoroutine(pd, completion, 1);
        if (index == 2) return new ProgressStepCoroutine(pd, completion, 2);
        return new ProgressStepCoroutine(pd, completion, 3);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int index = this.stepIndex;
        Continuation completion = (Continuation) obj2;
        if (index == 0) return ((ProgressStepCoroutine) create(obj, completion)).invokeSuspend(Unit.INSTANCE);
        if (index == 1) return ((ProgressStepCoroutine) create(obj, completion)).invokeSuspend(Unit.INSTANCE);
        if (index == 2) return ((ProgressStepCoroutine) create(obj, completion)).invokeSuspend(Unit.INSTANCE);
        return ((ProgressStepCoroutine) create(obj, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int index = this.stepIndex;
        ProgressDialog pd = this.dialog;
        Unit unitResult = Unit.INSTANCE;
        
        if (index == 0) {
            // Each branch rethrows a failed resumption value before touching the dialog; invoke
            // always passes Unit.
            ResultKt.throwOnFailure(obj);
            pd.dismiss();
            return unitResult;
        }
        if (index == 1) {
            ResultKt.throwOnFailure(obj);
            pd.setMessage("Sincronizando credenciales de seguridad...");
            return unitResult;
        }
        if (index == 2) {
            ResultKt.throwOnFailure(obj);
            pd.setMessage("Subiendo reporte PDF a la nube...");
            return unitResult;
        }
        
        ResultKt.throwOnFailure(obj);
        pd.setMessage("Registrando kilómetros en el sistema...");
        return unitResult;
    }
}
