/*
 * Starts a driver's shift from the start form. It trims the five inputs, requires all but the
 * company code, copies them to the activity, and builds a route id from the plate and a timestamp.
 * It then replaces the single stored route row in SQLite, saves the fields in SharedPreferences,
 * launches UserSyncCoroutine when a user is signed in, starts location tracking in driving status
 * and closes the dialog. The activity fields are set first because the id, database and
 * preferences steps read them back from the activity.
 */
package app.media;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import com.example.registrorutapro.MainActivity;

import auth.AuthUser;
import authdata.AuthUserImpl;
import coroutines.CoroutineLauncher;
import dialogs.AlertDialogInstance;
import schedulers.IoScheduler;
import sync.UserSyncCoroutine;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.text.StringsKt;

public final class SaveRouteClickListener implements View.OnClickListener {
    
    public final EditText nameInput;
    public final EditText plateInput;
    public final EditText dniInput;
    public final EditText kmInput;
    public final EditText companyCodeInput;
    public final MainActivity activity;
    public final AlertDialogInstance dialog;

    public SaveRouteClickListener(EditText nameInput, EditText plateInput, EditText dniInput,
                                  EditText kmInput, EditText companyCodeInput,
                                  MainActivity activity, AlertDialogInstance dialog) {
        this.nameInput = nameInput;
        this.plateInput = plateInput;
        this.dniInput = dniInput;
        this.kmInput = kmInput;
        this.companyCodeInput = companyCodeInput;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        // A missing view or null text yields "", so it fails validation just like an empty field.
        String name = nameInput != null && nameInput.getText() != null ? StringsKt.trim(nameInput.getText().toString()).toString() : "";
        String plate = plateInput != null && plateInput.getText() != null ? StringsKt.trim(plateInput.getText().toString()).toString() : "";
        String dni = dniInput != null && dniInput.getText() != null ? StringsKt.trim(dniInput.getText().toString()).toString() : "";
        String km = kmInput != null && kmInput.getText() != null ? StringsKt.trim(kmInput.getText().toString()).toString() : "";
        String code = companyCodeInput != null && companyCodeInput.getText() != null ? StringsKt.trim(companyCodeInput.getText().toString()).toString() : "";

        // The company code is optional
        if (name.length() == 0 || plate.length() == 0 || dni.length() == 0 || km.length() == 0) {
            Toast.makeText(activity, "❌ Por favor, rellena TODOS los campos.", Toast.LENGTH_LONG).show();
            return;
        }

        MainActivity mainActivity = activity;
        mainActivity.driverName = name;
        mainActivity.registrationPlate = plate;
        mainActivity.driverDni = dni;
        mainActivity.startKm = km;
        mainActivity.companyCode = code;
        
        // The stamp resolves only to the second, so two shifts started in the same second on the
        // same plate get the same id.
        String sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        MainActivity mainActivity2 = activity;
        // For plate 1234ABC this gives Ruta_1234ABC_ followed by the yyyyMMdd_HHmmss stamp.
        String newRouteId = "Ruta_" + mainActivity2.registrationPlate + "_" + sdf;
        mainActivity2.currentRoute = newRouteId;
        
        // Persist the active route so it survives a restart
        SQLiteOpenHelper helper = mainActivity2.dbHelper;
        SQLiteDatabase db = helper.getWritableDatabase();
        // Clearing first keeps at most one row, the one CloseShiftCoroutine deletes when the shift
        // ends.
        db.execSQL("DELETE FROM estado_aplicacion");
        if (newRouteId != null) {
            ContentValues values = new ContentValues();
            values.put("active_route_id", newRouteId);
            db.insert("estado_aplicacion", null, values);
        }
        db.close();
        Log.d("SQLITE_OK", "Nueva ruta creada y asegurada en disco local: " + activity.currentRoute);
        
        SharedPreferences.Editor edit = activity.prefs.edit();
        edit.putString("nombre", activity.driverName);
        edit.putString("matricula", activity.registrationPlate);
        edit.putString("dni", activity.driverDni);
        // kmInicio is the key CloseShiftCoroutine removes at shift end; the other keys stay.
        edit.putString("kmInicio", activity.startKm);
        edit.putString("codigoEmpresa", activity.companyCode);
        edit.apply();
        
        String uid = null;
        // uid stays null when nobody is signed in, which skips the sync.
        AuthUser currentUser = activity.auth.currentUser;
        if (currentUser != null) {
            uid = ((AuthUserImpl) currentUser).info.uid;
        }
        
        // Validation already guarantees a non-empty DNI, so in practice the signed-in check
        // decides.
        if (uid != null && activity.driverDni.length() > 0) {
            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), IoScheduler.instance, new UserSyncCoroutine(uid, activity, null), 2);
        }
        
        // CONDUCCIÓN matches the status label that action 0 of DashboardActionListener sets.
        activity.startLocationService("CONDUCCIÓN");
        Toast.makeText(activity, "Jornada iniciada: " + activity.driverName, Toast.LENGTH_SHORT).show();
        // Reached only after all checks pass; a failed check returns earlier without dismissing.
        dialog.dismiss();
    }
}
