package com.example.registrorutapro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import helpers.DatabaseHelper;
import webstandin.WebStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared set-up: a fresh stand-in folder, the local web stand-in, waiting for posted work, a started shift. */
final class TestSupport {
    private static String web;

    /** Points the stand-ins at a new empty folder and both web URLs at the local web stand-in. */
    static File freshStandIns() throws Exception {
        File dir = Files.createTempDirectory("standin").toFile();
        System.setProperty("registroruta.standin.dir", dir.getPath());
        if (web == null) web = WebStandIn.start();
        System.setProperty("registroruta.scriptUrl", web + "/exec");
        System.setProperty("registroruta.mapsUrl", web + "/staticmap");
        return dir;
    }

    /** Idles the main looper, with short sleeps for the IO threads, until done holds (10 s at most). */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** MainActivity resumed with a shift already open: driver data in the preferences and a saved route. */
    static MainActivity startedShift(String dni, String companyCode) {
        RuntimeEnvironment.getApplication().getSharedPreferences("MisDatosJornada", 0).edit()
                .putString("nombre", "Ana Ruiz").putString("dni", dni).putString("matricula", "1234ABC")
                .putString("kmInicio", "1500").putString("codigoEmpresa", companyCode).commit();
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.execSQL("INSERT INTO estado_aplicacion (active_route_id) VALUES (?)", new Object[] {"Ruta_1234ABC_20261216_080000"});
        db.close();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }
}
