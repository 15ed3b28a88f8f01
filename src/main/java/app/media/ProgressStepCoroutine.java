package app.media;

import android.app.ProgressDialog;

import continuations.CoroutineContinuation;
import core.UnitValue;
import coroutines.CoroutineScopeHandle;
import functions.BinaryFunction;
import intrinsics.SuspendState;
import lambdas.SuspendBlock;
import results.ResultChecks;

/**
 * One class covers four progress-dialog steps chosen by stepIndex. Step 0 dismisses the dialog,
 * and steps 1 to 3 set a status message.
 */
public final class ProgressStepCoroutine extends SuspendBlock implements BinaryFunction {
    
    public final int stepIndex;
    public final ProgressDialog dialog;

    public ProgressStepCoroutine(ProgressDialog dialog, CoroutineContinuation completion, int stepIndex) {
        super(completion);
        this.stepIndex = stepIndex;
        this.dialog = dialog;
    }

    @Override
    public final CoroutineContinuation create(Object obj, CoroutineContinuation completion) {
        int index = this.stepIndex;
        ProgressDialog pd = this.dialog;
        // Any index other than 0 to 2 is treated as 3, so unknown values show the kilometers
        // message.
        if (index == 0) return new ProgressStepCoroutine(pd, completion, 0);
        if (index == 1) return new ProgressStepCoroutine(pd, completion, 1);
        if (index == 2) return new ProgressStepCoroutine(pd, completion, 2);
        return new ProgressStepCoroutine(pd, completion, 3);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int index = this.stepIndex;
        CoroutineContinuation completion = (CoroutineContinuation) obj2;
        // Every branch is identical, because create keeps the index.
        if (index == 0) return ((ProgressStepCoroutine) create((CoroutineScopeHandle) obj, completion)).invokeSuspend(UnitValue.instance);
        if (index == 1) return ((ProgressStepCoroutine) create((CoroutineScopeHandle) obj, completion)).invokeSuspend(UnitValue.instance);
        if (index == 2) return ((ProgressStepCoroutine) create((CoroutineScopeHandle) obj, completion)).invokeSuspend(UnitValue.instance);
        return ((ProgressStepCoroutine) create((CoroutineScopeHandle) obj, completion)).invokeSuspend(UnitValue.instance);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int index = this.stepIndex;
        SuspendState coroutineSuspended = SuspendState.COROUTINE_SUSPENDED;
        ProgressDialog pd = this.dialog;
        UnitValue unitResult = UnitValue.instance;
        
        // Each step returns Unit directly and never suspends.
        if (index == 0) {
            ResultChecks.throwIfFailure(obj);
            pd.dismiss();
            return unitResult;
        }
        if (index == 1) {
            ResultChecks.throwIfFailure(obj);
            pd.setMessage("Sincronizando credenciales de seguridad...");
            return unitResult;
        }
        if (index == 2) {
            ResultChecks.throwIfFailure(obj);
            pd.setMessage("Subiendo reporte PDF a la nube...");
            return unitResult;
        }
        
        ResultChecks.throwIfFailure(obj);
        pd.setMessage("Registrando kilómetros en el sistema...");
        return unitResult;
    }
}
