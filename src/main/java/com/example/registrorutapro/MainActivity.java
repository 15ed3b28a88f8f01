/*
 * Runs the driver's workday screen: it builds the dashboard from the layout, restores the driver's
 * saved details, and either recovers a stored route or demands a start-of-day form. It then gets a
 * location permission decision before anonymous sign-in, and hands each dashboard button to a
 * shared listener. The driver fields loaded in onCreate are the shared state: they pre-fill the
 * start form and travel as extras in every LocationService intent that updateStatus triggers
 * through startLocationService. startScanner runs separately: it records the page mode, checks
 * device memory and Play services support, and turns the outcome into a Task. That Task holds
 * either an IntentSender for the scanner or a failure, and goes to the success and failure
 * listeners.
 */
package com.example.registrorutapro;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.e0_2;

import c.f_2;

import com.google.android.gms.common.api.e_2;
import com.google.android.gms.common.api.internal.a0_2;
import com.google.android.gms.common.api.internal.z_2;
import com.google.android.gms.common.api.k_2;
import com.google.android.gms.common.api.p_2;
import com.google.android.gms.common.internal.k0_2;
import com.google.android.gms.internal.base.zav;
import com.google.android.gms.internal.location.zzbp;
import com.google.android.gms.internal.mlkit_vision_document_scanner.zzd;
import com.google.android.gms.internal.mlkit_vision_document_scanner.zzmk;
import com.google.android.gms.internal.mlkit_vision_document_scanner.zzml;
import com.google.android.gms.internal.mlkit_vision_document_scanner.zzmm;
import com.google.android.gms.internal.mlkit_vision_document_scanner.zznu;
import com.google.android.gms.internal.mlkit_vision_document_scanner.zzrc;
import com.google.android.gms.internal.mlkit_vision_document_scanner.zzrn;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.mlkit.vision.documentscanner.internal.GmsDocumentScanningDelegateActivity;

import e7.j_2;
import e7.q_2;
import e7.r_2;

import f.g;
import f.h;
import f.i_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.TreeSet;

import k.u_2;

import kotlin.jvm.internal.Intrinsics;

import app.media.DashboardActionListener;
import helpers.DatabaseHelper;
import app.media.FirebaseLoginListener;
import app.media.SaveRouteClickListener;
import app.media.ScanResultHandler;
import app.media.ScannerFailureListener;
import app.media.TaskSuccessListener;

import s2.d_2;

import databinding.ActivityMainBinding;

import x2.c_2;

/**
 * Holds the driver fields, binding and helpers that onCreate fills and that the scanner, status
 * and service methods read later.
 */
public final class MainActivity extends i_2 {
    public static final int DEFAULT_STATE = 0;
    /**
     * Assigned in onCreate only after every required view was found; each later use checks for
     * null and throws an uninitialized-property exception, so updateStatus must not run before
     * onCreate has finished.
     */
    public ActivityMainBinding binding;
    /**
     * Final, so it is set once in the constructor; anonymous sign-in through it starts either
     * directly in onCreate or after the permission result with request code 100.
     */
    public final FirebaseAuth auth;
    /**
     * Created in onCreate; its getCurrentRoute result decides whether the mandatory start dialog
     * is shown.
     */
    public DatabaseHelper dbHelper;
    /**
     * Null after onCreate means no stored route was found, which is the case that shows the start
     * dialog.
     */
    public String currentRoute;
    /**
     * Final and built in the constructor from a ScanResultHandler and a contract object, so it
     * exists before onCreate runs.
     */
    public final f_2 scannerLauncher;
    public zzbp locationClient;
    /**
     * Points at the "MisDatosJornada" preferences file; onCreate reads five keys from it into the
     * driver fields below.
     */
    public SharedPreferences prefs;
    public final int requestCode = 1001;
    /**
     * Set by each startScanner call before anything else, so it reflects the latest request; the
     * same flag picks a page limit of 10 or 1.
     */
    public boolean multiPageMode = false;
    /**
     * Used as the identifier when onCreate creates the notification channel on API 26 and above.
     */
    public final String channelId = "CANAL_LOGISTICA";
    /**
     * The five driver fields start empty and are replaced in onCreate by stored values, with a
     * missing key or null giving ""; startLocationService sends all five as extras.
     */
    public String driverName = "";
    public String companyCode = "";
    public String driverDni = "";
    public String registrationPlate = "";
    public String startKm = "";

    /**
     * Runs before onCreate, so everything here must work without the layout or preferences; only
     * final fields and registrations are set up.
     */
    public MainActivity() {
        super();
        ((u_2) this.d.d).e("androidx:appcompat", new g(this));
        h(new h(this));
        // checkNotNullExpressionValue throws at construction time if getInstance returns null,
        // rather than failing later at sign-in.
        FirebaseAuth instance = FirebaseAuth.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance(...)");
        this.auth = instance;
        e0_2 contract = new e0_2(3);
        this.scannerLauncher = k(new ScanResultHandler(this), contract);
    }

    /**
     * Returns nothing: the outcome is a Task that either carries an IntentSender for the scanning
     * screen or fails with an a7.a_2 exception naming the reason, and the listeners added at the
     * end handle both cases.
     */
    public final void startScanner(boolean multiPage) {
        this.multiPageMode = multiPage;
        // Fields c through f end up true and b ends up {102, 101}, because the lines below set
        // them again after this first fill.
        g7.a_2 builder = new g7.a_2();
        builder.a = -1;
        builder.b = new int[]{101};
        builder.c = true;
        builder.d = true;
        builder.e = true;
        builder.f = true;
        // Arrays.copyOf pads {102} to length 2 with a zero, and the next line writes 101 into slot
        // 1, so the formats array becomes {102, 101} in that order.
        builder.b = Arrays.copyOf(new int[]{102}, 2);
        builder.b[1] = 101;
        builder.c = true;
        builder.d = true;
        builder.e = true;
        builder.f = true;
        // Page limit sent later as int_extra_page_limit_max: 10 for multi-page mode, 1 otherwise.
        builder.a = multiPage ? 10 : 1;
        g7.b_2 options = new g7.b_2(builder);
        // scanner keeps the options, read again below as scanner.a, plus the feature list
        // scanner.b and the logging objects c and d used next.
        h7.b_2 scanner = new h7.b_2(options);
        // Both clocks are read once, so every failure report passed to scanner.b below carries the
        // same start time for this call.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long currentTimeMillis = System.currentTimeMillis();
        Context applicationContext = getApplicationContext();
        // Builds a session event from scanner.c and logs it through scanner.d with the UI-create
        // code before any support check runs, so it is logged even when the scan later fails.
        zzmm eventBuilder = new zzmm();
        zznu sessionBuilder = new zznu();
        sessionBuilder.zze(scanner.c);
        eventBuilder.zzc(sessionBuilder.zzg());
        zzrc event = zzrn.zze(eventBuilder);
        scanner.d.zzc(event, zzml.ON_DEVICE_DOCUMENT_SCANNER_UI_CREATE);
        // getSystemService can return null; in that case the memory check is skipped and control
        // goes straight to the Play services checks.
        ActivityManager activityManager = (ActivityManager) applicationContext.getSystemService("activity");
        Task task;
        // Checks device RAM and Play services support; task stays null when the scan intent can be built
        supportCheck: {
            if (activityManager != null) {
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);
                // totalMem is in bytes, so three divisions by 1024 give gigabytes: 2147483648
                // bytes gives 2.0 and passes, while 1610612736 bytes gives 1.5 and fails the check
                // below.
                float totalRamGb = memoryInfo.totalMem / 1024.0F / 1024.0F / 1024.0F;
                String ramMessage = "total RAM (GB) = " + totalRamGb;
                // The RAM message is written only when the tag is loggable at level 3, so normal
                // runs log nothing here.
                if (Log.isLoggable("GmsDocumentScannerImpl", 3)) {
                    Log.d("GmsDocumentScannerImpl", ramMessage);
                }
                // A device under the threshold is reported as LOW_MEMORY and gets a failed Task;
                // the break skips every Play services check, so none is queried on such devices.
                if (totalRamGb < 1.7F) {
                    scanner.b(zzmk.LOW_MEMORY, elapsedRealtime, currentTimeMillis);
                    task = Tasks.forException(new a7.a_2("Device RAM is below the minimal requirement for this feature: 1.7 GB"));
                    break supportCheck;
                }
            }
            // The flag is static and only ever set to true below, so this availability request is
            // sent at most once per process, no matter how many scans are started.
            if (!h7.b_2.f) {
                d_2 scannerFeature = j_2.a;
                // The list always holds exactly one entry wrapping scanner.b, so the non-empty
                // check below passes on this path.
                ArrayList apis = new ArrayList<>();
                d_2[] features = scanner.b;
                apis.add(new q_2(features));
                k0_2.a("APIs must not be empty.", !apis.isEmpty());
                k_2 apiSettings = k_2.c;
                com.google.android.gms.common.api.i_2 apiKey = y2.g.a;
                com.google.android.gms.common.api.d_2 apiOptions = e_2.g;
                y2.g client = new y2.g(applicationContext, null, apiKey, apiOptions, apiSettings);
                // The TreeSet orders the features from every API with the comparator y2.b_2.a and
                // drops duplicates, so a feature named by two APIs is requested once.
                TreeSet featureSet = new TreeSet<>(y2.b_2.a);
                int size = apis.size();
                int index = 0;
                while (index < size) {
                    Object api = apis.get(index);
                    index++;
                    Collections.addAll(featureSet, ((p_2) api).a());
                }
                ArrayList featureList = new ArrayList<>(featureSet);
                y2.a_2 availabilityRequest = new y2.a_2(featureList, true, null, null);
                Task availabilityTask;
                // With no features to ask about, an already-completed Task with c_2(0, false) is
                // used and the client is not contacted.
                if (availabilityRequest.a.isEmpty()) {
                    availabilityTask = Tasks.forResult(new c_2(0, false));
                } else {
                    // Otherwise the call is assembled from the required feature zav.zaa, the flags
                    // and the r2.i_2 request wrapper, then sent as a read through the client.
                    z_2 callBuilder = a0_2.a();
                    callBuilder.e = new d_2[]{zav.zaa};
                    callBuilder.c = true;
                    callBuilder.b = 27304;
                    callBuilder.d = new r2.i_2(client, availabilityRequest);
                    availabilityTask = client.doRead(callBuilder.f());
                }
                // Only a failure listener is attached and the Task is not awaited, so the result
                // of this request does not change the version and activity checks that follow.
                availabilityTask.addOnFailureListener(r_2.a);
                h7.b_2.f = true;
            }
            // getClass() on the static field throws a NullPointerException if it is null, so a
            // missing instance stops the method here.
            s2.f_2.b.getClass();
            int availabilityCode = s2.h.e;
            int gmsVersion;
            // A missing Play services package is caught and treated as version 0, which is below
            // the threshold and ends in the version-too-old failure.
            try {
                PackageInfo packageInfo = applicationContext.getPackageManager().getPackageInfo("com.google.android.gms", 0);
                gmsVersion = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("GooglePlayServicesUtil", "Google Play services is missing.");
                gmsVersion = 0;
            }
            String versionMessage = "gmsVersion=" + gmsVersion;
            if (Log.isLoggable("GmsDocumentScannerImpl", 3)) {
                Log.d("GmsDocumentScannerImpl", versionMessage);
            }
            // Both conditions must hold for success: the installed version must reach the
            // threshold and the scan action must resolve to an activity in the Play services
            // package.
            if (gmsVersion >= 233900000) {
                PackageManager packageManager = applicationContext.getPackageManager();
                boolean activityAvailable = new Intent().setPackage("com.google.android.gms")
                        .setAction("com.google.android.gms.mlkit.ACTION_SCAN_DOCUMENT")
                        .resolveActivity(packageManager) != null;
                String availabilityMessage = "isDocScanActivityAvailable=" + activityAvailable;
                if (Log.isLoggable("GmsDocumentScannerImpl", 3)) {
                    Log.d("GmsDocumentScannerImpl", availabilityMessage);
                }
                // A null task marks success; the break skips the failure report just after this
                // block.
                if (activityAvailable) {
                    task = null;
                    break supportCheck;
                }
            }
            // Reached when the version is too low, when it is missing, or when the scan activity
            // does not resolve, so all three report the same reason and the same failure message.
            scanner.b(zzmk.GOOGLE_PLAY_SERVICES_VERSION_TOO_OLD, elapsedRealtime, currentTimeMillis);
            task = Tasks.forException(new a7.a_2("Feature not available in the current version of the Google Play services"));
        }
        // Only the success path gets here with a null task; every failure path has already
        // assigned one, so task is never null at the listener step.
        if (task == null) {
            // The callbacks object is put into a Bundle as a binder, and the Bundle goes into the
            // final intent under the same key.
            h7.a_2 callbacks = new h7.a_2();
            Bundle bundle = new Bundle();
            bundle.putBinder("bundle_binder_extra_callbacks", callbacks);
            // The delegate activity in this app is the default target, and it asks for image URIs
            // in the result intent.
            Intent scanIntent = new Intent(this, GmsDocumentScanningDelegateActivity.class)
                    .putExtra("boolean_extra_request_uris_in_result_intent", true);
            // Starts with no initial images, capture mode 1 and flash switching allowed; the
            // options are then copied in below.
            Intent scanExtras = new Intent().putParcelableArrayListExtra("uri_array_extra_initial_image_uris", null)
                    .putExtra("int_extra_default_capture_mode", 1)
                    .putExtra("boolean_extra_flash_mode_change_allowed", true);
            g7.b_2 scannerOptions = scanner.a;
            scannerOptions.getClass();
            // Copies the built options into extras: page limit from a (10 or 1), formats from b
            // ({102, 101}), and the four flags from c to f, all true here; page-edit callbacks are
            // turned off.
            Intent delegateIntent = scanIntent.putExtras(scanExtras.putExtra("boolean_extra_gallery_import_allowed", true)
                    .putExtra("int_extra_page_limit_max", scannerOptions.a)
                    .putExtra("boolean_extra_page_edit_listener_enabled", false)
                    .putExtra("int_array_extra_result_formats", scannerOptions.b)
                    .putExtra("boolean_extra_enable_all_new_features_by_default", scannerOptions.c)
                    .putExtra("boolean_extra_filter_allowed", scannerOptions.d)
                    .putExtra("boolean_extra_shadow_removal_allowed", scannerOptions.e)
                    .putExtra("boolean_extra_stain_removal_allowed", scannerOptions.f)).setFlags(1)
                    .putExtra("bundle_binder_extra_callbacks", bundle);
            // When this code runs inside the Play services package itself, the intent goes through
            // the delegate's helper and is pointed at the document scanning activity by component
            // name. In any other app, the delegate intent is used unchanged.
            Intent launchIntent = applicationContext.getPackageName().equals("com.google.android.gms")
                    ? GmsDocumentScanningDelegateActivity.l(applicationContext, delegateIntent)
                    .setComponent(new ComponentName("com.google.android.gms",
                    "com.google.android.gms.mlkit.docscan.ui.DocumentScanningActivity")) : delegateIntent;
            // The request code comes from a static counter that is post-incremented, so successive
            // calls in one process pass different codes.
            PendingIntent pendingIntent = zzd.zza(this, h7.b_2.g_2++, launchIntent, 67108864, 0);
            // If no PendingIntent can be made, the call is reported as UNKNOWN_ERROR and the Task
            // fails instead of carrying an IntentSender.
            if (pendingIntent == null) {
                scanner.b(zzmk.UNKNOWN_ERROR, elapsedRealtime, currentTimeMillis);
                task = Tasks.forException(new a7.a_2("Failed to create IntentSender"));
            } else {
                task = Tasks.forResult(pendingIntent.getIntentSender());
            }
        }
        // A fresh ScanResultHandler is wrapped in a TaskSuccessListener with index 5, and failures
        // go to a ScannerFailureListener with index 1; both receive this activity's context.
        ScanResultHandler resultHandler = new ScanResultHandler(this);
        task.addOnSuccessListener(new TaskSuccessListener(resultHandler, 5)).addOnFailureListener(new ScannerFailureListener(this, 1));
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, so colorHex
     * must be a valid color such as "#00FF00".
     */
    public final void updateStatus(String mensaje, String colorHex) {
        ActivityMainBinding activityMainBinding = this.binding;
        if (activityMainBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        activityMainBinding.tvEstadoActual.setText(mensaje);
        ActivityMainBinding activityMainBinding2 = this.binding;
        if (activityMainBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        activityMainBinding2.tvEstadoActual.setTextColor(Color.parseColor(colorHex));
        // Each status change also sends the same message to LocationService as EXTRA_ESTADO,
        // together with the current driver fields.
        startLocationService(mensaje);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        z4.h.i(this);
        View inflate = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // missingId always holds the id being checked at that moment, so when any lookup returns
        // null the nested ifs fall through to the throw at the end. For example, a layout without
        // btnPausa fails with R.id.btnPausa's resource name in the message.
        int missingId = R.id.btnConduccion;
        Button button = (Button) g3.h.u(inflate, R.id.btnConduccion);
        if (button != null) {
            missingId = R.id.btnEnviarAlDrive;
            // This view and several later ones (btnSeleccionarArchivo, etDniConductor, etEmail,
            // indicadorActivo, loadingBar, spinnerTipoDocumento) must exist but are not kept in
            // the binding.
            if (((Button) g3.h.u(inflate, R.id.btnEnviarAlDrive)) != null) {
                missingId = R.id.btnEnviarReporte;
                Button button2 = (Button) g3.h.u(inflate, R.id.btnEnviarReporte);
                if (button2 != null) {
                    missingId = R.id.btnIrWeb;
                    Button button3 = (Button) g3.h.u(inflate, R.id.btnIrWeb);
                    if (button3 != null) {
                        missingId = R.id.btnPausa;
                        Button button4 = (Button) g3.h.u(inflate, R.id.btnPausa);
                        if (button4 != null) {
                            missingId = R.id.btnSalir;
                            Button button5 = (Button) g3.h.u(inflate, R.id.btnSalir);
                            if (button5 != null) {
                                missingId = R.id.btnSeleccionarArchivo;
                                if (((Button) g3.h.u(inflate, R.id.btnSeleccionarArchivo)) != null) {
                                    missingId = R.id.btnSubirAlbaran;
                                    Button button6 = (Button) g3.h.u(inflate, R.id.btnSubirAlbaran);
                                    if (button6 != null) {
                                        missingId = R.id.btnSubirTicket;
                                        Button button7 = (Button) g3.h.u(inflate, R.id.btnSubirTicket);
                                        if (button7 != null) {
                                            missingId = R.id.btnTrabajo;
                                            Button button8 = (Button) g3.h.u(inflate, R.id.btnTrabajo);
                                            if (button8 != null) {
                                                missingId = R.id.etDniConductor;
                                                if (((EditText) g3.h.u(inflate, R.id.etDniConductor)) != null) {
                                                    missingId = R.id.etEmail;
                                                    if (((EditText) g3.h.u(inflate, R.id.etEmail)) != null) {
                                                        missingId = R.id.indicadorActivo;
                                                        if (g3.h.u(inflate, R.id.indicadorActivo) != null) {
                                                            missingId = R.id.loadingBar;
                                                            if (((ProgressBar) g3.h.u(inflate, R.id.loadingBar)) != null) {
                                                                missingId = R.id.spinnerTipoDocumento;
                                                                if (((Spinner) g3.h.u(inflate, R.id.spinnerTipoDocumento)) != null) {
                                                                    missingId = R.id.tvEstadoActual;
                                                                    TextView textView = (TextView) g3.h.u(inflate, R.id.tvEstadoActual);
                                                                    if (textView != null) {
                                                                        // The layout root is cast to ScrollView, so a
                                                                        // different root type throws ClassCastException
                                                                        // here.
                                                                        ScrollView scrollView = (ScrollView) inflate;
                                                                        // The binding keeps the root, the eight buttons that
                                                                        // get listeners below and the status text view.
                                                                        this.binding = new ActivityMainBinding(scrollView, button, button2, button3, button4, button5, button6, button7, button8, textView);
                                                                        setContentView(scrollView);
                                                                        this.dbHelper = new DatabaseHelper(this);
                                                                        SharedPreferences sharedPreferences = getSharedPreferences("MisDatosJornada", 0);
                                                                        this.prefs = sharedPreferences;
                                                                        if (sharedPreferences == null) {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                                                            throw null;
                                                                        }
                                                                        // getString returns "" for an absent key, and a
                                                                        // stored null is also turned into "", so the driver
                                                                        // fields are never null.
                                                                        String string = sharedPreferences.getString("nombre", "");
                                                                        this.driverName = string == null ? "" : string;
                                                                        SharedPreferences sharedPreferences2 = this.prefs;
                                                                        if (sharedPreferences2 == null) {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                                                            throw null;
                                                                        }
                                                                        String string2 = sharedPreferences2.getString("dni", "");
                                                                        this.driverDni = string2 == null ? "" : string2;
                                                                        SharedPreferences sharedPreferences3 = this.prefs;
                                                                        if (sharedPreferences3 == null) {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                                                            throw null;
                                                                        }
                                                                        String string3 = sharedPreferences3.getString("matricula", "");
                                                                        this.registrationPlate = string3 == null ? "" : string3;
                                                                        SharedPreferences sharedPreferences4 = this.prefs;
                                                                        if (sharedPreferences4 == null) {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                                                            throw null;
                                                                        }
                                                                        String string4 = sharedPreferences4.getString("kmInicio", "");
                                                                        this.startKm = string4 == null ? "" : string4;
                                                                        SharedPreferences sharedPreferences5 = this.prefs;
                                                                        if (sharedPreferences5 == null) {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                                                            throw null;
                                                                        }
                                                                        String string5 = sharedPreferences5.getString("codigoEmpresa", "");
                                                                        this.companyCode = string5 != null ? string5 : "";
                                                                        int locationApiValue = m3.k_2.a;
                                                                        this.locationClient = new zzbp(this);
                                                                        // Channels exist only from API 26; the channel is
                                                                        // built from channelId and registered only when the
                                                                        // NotificationManager service is available.
                                                                        if (Build.VERSION.SDK_INT >= 26) {
                                                                            com.google.android.gms.internal.base.a_2.n();
                                                                            NotificationChannel channel = com.google.android.gms.internal.base.a_2.C(this.channelId);
                                                                            NotificationManager notificationManager = getSystemService(NotificationManager.class);
                                                                            if (notificationManager != null) {
                                                                                notificationManager.createNotificationChannel(channel);
                                                                            }
                                                                        }
                                                                        DatabaseHelper databaseHelper = this.dbHelper;
                                                                        if (databaseHelper == null) {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("dbHelper");
                                                                            throw null;
                                                                        }
                                                                        // A stored route means the workday is recovered with
                                                                        // only a log line and a toast; no route means the
                                                                        // start form below is required.
                                                                        String savedRoute = databaseHelper.getCurrentRoute();
                                                                        this.currentRoute = savedRoute;
                                                                        if (savedRoute != null) {
                                                                            Log.d("SQLITE_OK", "Ruta rescatada de la memoria: " + savedRoute + ". Evitando duplicados en la Web App.");
                                                                            Toast.makeText(this, "Jornada recuperada automáticamente", 0).show();
                                                                        } else {
                                                                            dialogs.AlertDialogBuilder alertDialogBuilder = new dialogs.AlertDialogBuilder(this);
                                                                            dialogs.AlertDialogParams alertDialogParams = (dialogs.AlertDialogParams) alertDialogBuilder.params;
                                                                            LayoutInflater layoutInflater = getLayoutInflater();
                                                                            Intrinsics.checkNotNullExpressionValue(layoutInflater, "getLayoutInflater(...)");
                                                                            // Each field of the start form is null-checked
                                                                            // before it is filled, so a form layout missing a
                                                                            // field still opens; the values come from the
                                                                            // preferences just loaded.
                                                                            View dialogView = layoutInflater.inflate(R.layout.dialog_inicio_cae, null);
                                                                            EditText editText = (EditText) dialogView.findViewById(R.id.etMatricula);
                                                                            EditText editText2 = (EditText) dialogView.findViewById(R.id.etNombre);
                                                                            EditText editText3 = (EditText) dialogView.findViewById(R.id.etDni);
                                                                            EditText editText4 = (EditText) dialogView.findViewById(R.id.etKm);
                                                                            EditText editText5 = (EditText) dialogView.findViewById(R.id.etCodigoEmpresa);
                                                                            if (editText != null) {
                                                                                editText.setText(this.registrationPlate);
                                                                            }
                                                                            if (editText2 != null) {
                                                                                editText2.setText(this.driverName);
                                                                            }
                                                                            if (editText3 != null) {
                                                                                editText3.setText(this.driverDni);
                                                                            }
                                                                            if (editText4 != null) {
                                                                                editText4.setText(this.startKm);
                                                                            }
                                                                            if (editText5 != null) {
                                                                                editText5.setText(this.companyCode);
                                                                            }
                                                                            alertDialogParams.title = "REGISTRO DE INICIO OBLIGATORIO";
                                                                            alertDialogParams.view = dialogView;
                                                                            // Not cancelable, so the form cannot be dismissed
                                                                            // without using its button.
                                                                            alertDialogParams.cancelable = false;
                                                                            alertDialogParams.positiveButtonText = "EMPEZAR";
                                                                            // No listener is given through the params; instead
                                                                            // the real SaveRouteClickListener is set on the
                                                                            // positive button after show().
                                                                            alertDialogParams.positiveButtonListener = null;
                                                                            dialogs.AlertDialogInstance dialog = alertDialogBuilder.create();
                                                                            dialog.show();
                                                                            // The listener gets the name, plate, DNI, km and
                                                                            // company fields in that order, plus this activity
                                                                            // and the dialog, so it can read the form and act on
                                                                            // the dialog.
                                                                            dialog.controller.positiveButton.setOnClickListener(new SaveRouteClickListener(editText2, editText, editText3, editText4, editText5, this, dialog));
                                                                        }
                                                                        // With fine location already granted, sign-in starts
                                                                        // at once; otherwise it waits for the permission
                                                                        // result handled in onRequestPermissionsResult.
                                                                        if (a0.e_2.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                                                                            this.auth.signInAnonymously().addOnCompleteListener(new FirebaseLoginListener(this));
                                                                        } else {
                                                                            // Fine and coarse location are always requested,
                                                                            // notification posting is added from API 33 and
                                                                            // foreground location service from API 34, all under
                                                                            // request code 100.
                                                                            ArrayList arrayList = new ArrayList();
                                                                            arrayList.add("android.permission.ACCESS_FINE_LOCATION");
                                                                            arrayList.add("android.permission.ACCESS_COARSE_LOCATION");
                                                                            if (Build.VERSION.SDK_INT >= 33) {
                                                                                arrayList.add("android.permission.POST_NOTIFICATIONS");
                                                                            }
                                                                            if (Build.VERSION.SDK_INT >= 34) {
                                                                                arrayList.add("android.permission.FOREGROUND_SERVICE_LOCATION");
                                                                            }
                                                                            z.b_2.a(this, (String[]) arrayList.toArray(new String[0]), 100);
                                                                        }
                                                                        ActivityMainBinding activityMainBinding = this.binding;
                                                                        if (activityMainBinding == null) {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                            throw null;
                                                                        }
                                                                        // All eight buttons share DashboardActionListener
                                                                        // and differ only by index: btnConduccion 0,
                                                                        // btnTrabajo 1, btnPausa 2, btnEnviarReporte 3,
                                                                        // btnSalir 4, btnIrWeb 5, btnSubirTicket 6,
                                                                        // btnSubirAlbaran 7.
                                                                        activityMainBinding.btnConduccion.setOnClickListener(new DashboardActionListener(this, 0));
                                                                        ActivityMainBinding activityMainBinding2 = this.binding;
                                                                        if (activityMainBinding2 == null) {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                            throw null;
                                                                        }
                                                                        activityMainBinding2.btnTrabajo.setOnClickListener(new DashboardActionListener(this, 1));
                                                                        ActivityMainBinding activityMainBinding3 = this.binding;
                                                                        if (activityMainBinding3 == null) {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                            throw null;
                                                                        }
                                                                        activityMainBinding3.btnPausa.setOnClickListener(new DashboardActionListener(this, 2));
                                                                        ActivityMainBinding activityMainBinding4 = this.binding;
                                                                        if (activityMainBinding4 == null) {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                            throw null;
                                                                        }
                                                                        activityMainBinding4.btnEnviarReporte.setOnClickListener(new DashboardActionListener(this, 3));
                                                                        ActivityMainBinding activityMainBinding5 = this.binding;
                                                                        if (activityMainBinding5 == null) {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                            throw null;
                                                                        }
                                                                        activityMainBinding5.btnSalir.setOnClickListener(new DashboardActionListener(this, 4));
                                                                        ActivityMainBinding activityMainBinding6 = this.binding;
                                                                        if (activityMainBinding6 == null) {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                            throw null;
                                                                        }
                                                                        activityMainBinding6.btnIrWeb.setOnClickListener(new DashboardActionListener(this, 5));
                                                                        ActivityMainBinding activityMainBinding7 = this.binding;
                                                                        if (activityMainBinding7 == null) {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                            throw null;
                                                                        }
                                                                        activityMainBinding7.btnSubirTicket.setOnClickListener(new DashboardActionListener(this, 6));
                                                                        ActivityMainBinding activityMainBinding8 = this.binding;
                                                                        if (activityMainBinding8 == null) {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                            throw null;
                                                                        }
                                                                        activityMainBinding8.btnSubirAlbaran.setOnClickListener(new DashboardActionListener(this, 7));
                                                                        // Returning here skips the throw below, which is
                                                                        // reached only when a required view was not found.
                                                                        return;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns missingId into its resource name, so the message names the first
        // missing view in checking order.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onRequestPermissionsResult(int permissionRequestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(permissionRequestCode, permissions, grantResults);
        if (permissionRequestCode == 100) {
            this.auth.signInAnonymously().addOnCompleteListener(new FirebaseLoginListener(this));
        }
    }

    /**
     * The extras hold the driver fields as they stand at call time, so values loaded in onCreate,
     * or changed on this activity afterwards, are what the service receives.
     */
    public final void startLocationService(String estado) {
        Intent intent = new Intent(this, LocationService.class);
        intent.putExtra("EXTRA_ESTADO", estado);
        intent.putExtra("EXTRA_NOMBRE", this.driverName);
        intent.putExtra("EXTRA_MATRICULA", this.registrationPlate);
        intent.putExtra("EXTRA_DNI", this.driverDni);
        intent.putExtra("EXTRA_KM_INICIO", this.startKm);
        intent.putExtra("EXTRA_CODIGO_EMPRESA", this.companyCode);
        // From API 26 the service is started through a helper in
        // com.google.android.gms.internal.base; older versions use plain startService.
        if (Build.VERSION.SDK_INT >= 26) {
            com.google.android.gms.internal.base.a_2.x(this, intent);
        } else {
            startService(intent);
        }
    }
}
