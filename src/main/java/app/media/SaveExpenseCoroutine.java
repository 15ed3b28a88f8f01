/*
 * Records a scanned expense ticket in the Firestore collection gastos. The map holds the driver
 * DNI as issuer, today's date, a fixed type, the concept, the photo download URL and the total,
 * plus the company code when one is set. It is written as a new document. Success and failure
 * listeners then dismiss the progress dialog and show a toast; the write itself is not awaited.
 */
package app.media;

import android.app.ProgressDialog;

import com.example.registrorutapro.MainActivity;
import com.google.android.gms.tasks.Task;

import lambdas.SuspendBlock;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class SaveExpenseCoroutine extends SuspendBlock implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final String concept;
    public final String downloadUrl;
    public final double total;
    public final ProgressDialog progressDialog;

    public SaveExpenseCoroutine(MainActivity activity, String concept, String downloadUrl, double total, ProgressDialog progressDialog, Continuation completion) {
        super(completion);
        this.activity = activity;
        this.concept = concept;
        this.downloadUrl = downloadUrl;
        this.total = total;
        this.progressDialog = progressDialog;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new SaveExpenseCoroutine(activity, concept, downloadUrl, total, progressDialog, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveExpenseCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        CollectionReference expenses = FirebaseFirestore.getInstance().collection("gastos");
        Pair[] fields = new Pair[6];
        // Date only, formatted yyyy-MM-dd from the device clock.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        MainActivity mainActivity = activity;
        String issuerId = mainActivity.driverDni;
        fields[0] = new Pair("emisorNif", issuerId);
        fields[1] = new Pair("fecha", today);
        fields[2] = new Pair("tipo", "Ticket Escaneado");
        fields[3] = new Pair("concepto", concept);
        fields[4] = new Pair("fotoUrl", downloadUrl);
        // Boxed so the map stores the total as a number, not as text.
        Double totalValue = new Double(this.total);
        fields[5] = new Pair("total", totalValue);
        HashMap map = MapsKt.hashMapOf(fields);
        // The company code is only stored when one was entered
        if (mainActivity.companyCode.length() > 0) {
            map.put("codigoEmpresa", mainActivity.companyCode);
        }
        Task task = expenses.document().set(map);
        ProgressDialog pd = this.progressDialog;
        // Variant 1 selects the ticket success toast; the matching SaveFailureListener variant 1
        // shows the generic save error.
        ScanSuccessCallback onSuccess = new ScanSuccessCallback(pd, mainActivity, 1);
        // The Task from addOnFailureListener is returned as the block's result rather than Unit.
        return task.addOnSuccessListener(new TaskSuccessListener(onSuccess, 7))
                .addOnFailureListener(new SaveFailureListener(pd, mainActivity, 1));
    }
}
