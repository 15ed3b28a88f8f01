package sync;

import com.example.registrorutapro.MainActivity;
import com.google.firebase.firestore.FirebaseFirestore;

import continuations.CoroutineContinuation;
import core.UnitValue;
import functions.BinaryFunction;
import lambdas.SuspendBlock;
import results.ResultChecks;

import java.util.HashMap;

/**
 * Stores the driver's workday data in usuarios/<uid>. codigoEmpresa is only written when a code
 * was entered.
 */
public final class UserSyncCoroutine extends SuspendBlock implements BinaryFunction {
    public final String uid;
    public final MainActivity activity;

    public UserSyncCoroutine(String uid, MainActivity activity, CoroutineContinuation completion) {
        super(completion);
        this.uid = uid;
        this.activity = activity;
    }

    @Override
    public final CoroutineContinuation create(Object obj, CoroutineContinuation completion) {
        return new UserSyncCoroutine(uid, activity, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UserSyncCoroutine) create(obj, (CoroutineContinuation) obj2)).invokeSuspend(UnitValue.instance);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultChecks.throwIfFailure(obj);
        MainActivity mainActivity = activity;
        HashMap<String, Object> user = new HashMap<>();
        user.put("nombre", mainActivity.driverName);
        user.put("dni", mainActivity.driverDni);
        user.put("matricula", mainActivity.registrationPlate);
        user.put("kmInicio", mainActivity.startKm);
        if (mainActivity.companyCode.length() > 0) {
            user.put("codigoEmpresa", mainActivity.companyCode);
        }
        user.put("ruta", mainActivity.currentRoute);
        // The write is not awaited; the block ends once it is issued.
        FirebaseFirestore.getInstance().collection("usuarios").document(uid).set(user);
        return UnitValue.instance;
    }
}
