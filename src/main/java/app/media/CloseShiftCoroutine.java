/*
 * Ends the driver's shift once the final report PDF exists on disk. It starts UploadSocioCoroutine
 * for that file, then clears the stored route, drops the start kilometres, stops LocationService
 * and closes the app's activities. create copies the four captured values into a fresh instance
 * for the given completion, and invoke runs that copy's invokeSuspend with Unit at once. A null or
 * missing file leads only to dismissing the progress dialog and showing an error toast.
 */
package app.media;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import com.example.registrorutapro.LocationService;
import com.example.registrorutapro.MainActivity;

import coroutines.CoroutineLauncher;
import lambdas.SuspendBlock;
import schedulers.IoScheduler;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class CloseShiftCoroutine extends SuspendBlock implements Function2<Object, Object, Object> {
    
    public final File pdfFile;
    public final MainActivity activity;
    public final String routeId;
    public final ProgressDialog progressDialog;

    public CloseShiftCoroutine(ProgressDialog progressDialog, MainActivity activity, File pdfFile, String routeId, Continuation completion) {
        super(completion);
        this.pdfFile = pdfFile;
        this.activity = activity;
        this.routeId = routeId;
        this.progressDialog = progressDialog;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new CloseShiftCoroutine(progressDialog, activity, pdfFile, routeId, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CloseShiftCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        
        MainActivity mainActivity = activity;
        File file = pdfFile;
        ProgressDialog pd = progressDialog;
        
        if (file != null && file.exists()) {
            // The upload is handed to CoroutineLauncher.launch, and the teardown below runs as
            // soon as that call returns, without waiting for the upload result.
            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), IoScheduler.instance, new UploadSocioCoroutine(pd, mainActivity, pdfFile, routeId, null), 2);
            
            // Clear the stored active route
            SQLiteDatabase db = mainActivity.dbHelper.getWritableDatabase();
            // Deleting every row removes the route id that SaveRouteClickListener inserted, so a
            // restart finds no active route; currentRoute is cleared next to match.
            db.execSQL("DELETE FROM estado_aplicacion");
            db.close();
            mainActivity.currentRoute = null;
            
            SharedPreferences.Editor edit2 = mainActivity.prefs.edit();
            // Only kmInicio is removed; name, plate, DNI and company code stay in the preferences.
            edit2.remove("kmInicio");
            edit2.apply();
            
            mainActivity.stopService(new Intent(mainActivity, LocationService.class));
            Toast.makeText(mainActivity, "Jornada cerrada con éxito. ¡A descansar! 👋", Toast.LENGTH_SHORT).show();
            // Dismissed before finishAffinity closes this activity and those below it in the task.
            pd.dismiss();
            mainActivity.finishAffinity();
        } else {
            pd.dismiss();
            Toast.makeText(mainActivity, "❌ Error al expresar el archivo PDF local.", Toast.LENGTH_SHORT).show();
        }
        
        return Unit.INSTANCE;
    }
}
