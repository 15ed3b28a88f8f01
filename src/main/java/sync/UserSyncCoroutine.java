/*
 * Suspend block that writes the activity's driver fields and current route as one map into the
 * usuarios document named by uid. invoke() binds a fresh copy to the given continuation and runs
 * it at once. The Firestore write is started but not awaited, so the block returns before the
 * write finishes and its failures do not reach the caller.
 */
package sync;

import com.example.registrorutapro.MainActivity;
import com.google.firebase.firestore.FirebaseFirestore;

import lambdas.SuspendBlock;

import java.util.HashMap;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Stores the driver's workday data in usuarios/<uid>. codigoEmpresa is only written when a code
 * was entered.
 */
public final class UserSyncCoroutine extends SuspendBlock implements Function2<Object, Object, Object> {
    public final String uid;
    public final MainActivity activity;

    /**
     * uid names the target document, and activity supplies every field at run time.
     */
    public UserSyncCoroutine(String uid, MainActivity activity, Continuation completion) {
        super(completion);
        this.uid = uid;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new UserSyncCoroutine(uid, activity, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is ignored, and the second must be a Continuation.
        return ((UserSyncCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Fields are read when the block runs, not when it is created.
        MainActivity mainActivity = activity;
        HashMap<String, Object> user = new HashMap<>();
        user.put("nombre", mainActivity.driverName);
        user.put("dni", mainActivity.driverDni);
        user.put("matricula", mainActivity.registrationPlate);
        user.put("kmInicio", mainActivity.startKm);
        // companyCode must be non-null here, because length() is called on it; an empty string
        // leaves the key out.
        if (mainActivity.companyCode.length() > 0) {
            user.put("codigoEmpresa", mainActivity.companyCode);
        }
        user.put("ruta", mainActivity.currentRoute);
        // The write is not awaited; the block ends once it is issued.
        FirebaseFirestore.getInstance().collection("usuarios").document(uid).set(user);
        return Unit.INSTANCE;
    }
}
