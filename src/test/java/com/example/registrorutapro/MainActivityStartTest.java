/*
 * Checks that, with driver data in the preferences but no saved route, MainActivity opens the
 * compulsory start dialog with every field filled from those preferences.
 */
package com.example.registrorutapro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {
    @Test
    public void startWithoutRouteShowsStartDialogFilledFromPreferences() {
        // These are the same preference file and keys that TestSupport.startedShift writes, but no
        // route row is inserted.
        RuntimeEnvironment.getApplication().getSharedPreferences("MisDatosJornada", 0).edit()
                .putString("nombre", "Ana Ruiz").putString("dni", "12345678Z").putString("matricula", "1234ABC")
                .putString("kmInicio", "1500").putString("codigoEmpresa", "EMP7").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("REGISTRO DE INICIO OBLIGATORIO", shadowOf(dialog).getTitle().toString());
        // Field ids and expected texts are paired by index, in an order that differs from the
        // order the preferences were written.
        int[] ids = {R.id.etMatricula, R.id.etNombre, R.id.etDni, R.id.etKm, R.id.etCodigoEmpresa};
        String[] expected = {"1234ABC", "Ana Ruiz", "12345678Z", "1500", "EMP7"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], ((EditText) dialog.findViewById(ids[i])).getText().toString());
        }
    }
}
