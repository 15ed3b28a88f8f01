/*
 * Runs one of two suspend bodies, chosen by the index captured at construction and copied into
 * every instance that create() makes. Index 2 dismisses the progress dialog and shows an
 * authentication-failure toast. Any other index builds a JSON record from the LocationService's
 * driver fields, the current date and time and the given Location, and POSTs it to a URL read from
 * a system property. invoke() makes a fresh copy bound to the given continuation and runs its body
 * at once. Failures in the upload are logged and swallowed, so the block always returns Unit.
 */
package app.media;

import android.app.ProgressDialog;
import android.location.Location;
import android.util.Log;
import android.widget.Toast;

import com.example.registrorutapro.LocationService;
import com.example.registrorutapro.MainActivity;

import lambdas.SuspendBlock;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Two blocks chosen by index. 1 posts the service's driver data, state and position to the Apps
 * Script URL (errors only logged); 2 dismisses the dialog and reports that sign-in failed.
 */
public final class BackgroundStepCoroutine extends SuspendBlock implements Function2<Object, Object, Object> {

    /**
     * 2 selects the dialog branch, and every other value runs the upload branch.
     */
    public final int index;
    public final LocationService service;
    public final Location location;
    public final ProgressDialog dialog;
    public final MainActivity activity;

    /**
     * Upload constructor: dialog and activity stay null, so the index passed here must not be 2,
     * because that branch uses both.
     */
    public BackgroundStepCoroutine(LocationService service, Location location, Continuation completion, int index) {
        this(service, location, null, null, completion, index);
    }

    /**
     * Dialog constructor: service, location and completion stay null, so the index must be 2,
     * because the other branch reads service and location.
     */
    public BackgroundStepCoroutine(ProgressDialog dialog, MainActivity activity, int index) {
        this(null, null, dialog, activity, null, index);
    }

    private BackgroundStepCoroutine(LocationService service, Location location, ProgressDialog dialog, MainActivity activity, Continuation completion, int index) {
        super(completion);
        this.index = index;
        this.service = service;
        this.location = location;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // Only the continuation changes; the index and captured objects carry over unchanged.
        return new BackgroundStepCoroutine(service, location, dialog, activity, completion, index);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is ignored, and the second must be a Continuation or the cast throws.
        return ((BackgroundStepCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value is a failed Result; the Unit passed by invoke() goes
        // through.
        ResultKt.throwOnFailure(obj);
        if (index == 2) {
            dialog.dismiss();
            Toast.makeText(activity, "❌ Error de autenticación. No se pudo enviar el reporte.", Toast.LENGTH_LONG).show();
            return Unit.INSTANCE;
        }
        // Blocking network I/O: the caller launches this on the IO dispatcher.
        LocationService s = service;
        HttpURLConnection connection = null;
        try {
            // Without the registroruta.scriptUrl property the default literal is used, and a
            // malformed value ends in the catch below.
            URL scriptUrl = new URL(System.getProperty("registroruta.scriptUrl", "https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec"));
            connection = (HttpURLConnection) scriptUrl.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; utf-8");
            // Without doOutput, getOutputStream() would refuse to write a request body.
            connection.setDoOutput(true);
            // One Date feeds both fields, so Fecha and Hora cannot fall on opposite sides of
            // midnight.
            Date now = new Date();
            JSONObject json = new JSONObject();
            json.put("Fecha", new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(now));
            // 24-hour clock, so 2:07 pm is sent as 14:07.
            json.put("Hora", new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now));
            json.put("Nombre", s.userName);
            json.put("DNI", s.userId);
            json.put("Matricula", s.registrationPlate);
            json.put("Estado", s.status);
            json.put("Latitud", location.getLatitude());
            json.put("Longitud", location.getLongitude());
            // CodigoEmpresa is sent only when a company code is set.
            if (s.companyCode != null && s.companyCode.length() > 0) json.put("CodigoEmpresa", s.companyCode);
            try (OutputStream out = connection.getOutputStream()) {
                // The body is encoded as UTF-8 to match the declared content type.
                out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Reading the response code completes the request; the response body itself is never
            // read.
            Log.d("QUORUM_EXCEL", "Código: " + connection.getResponseCode());
        } catch (Exception e) {
            Log.e("QUORUM_EXCEL", String.valueOf(e.getMessage()));
        } finally {
            // The null check covers failures that occur before the connection is opened.
            if (connection != null) connection.disconnect();
        }
        return Unit.INSTANCE;
    }
}
