/*
 * Runs MainActivity through its full startup with native graphics, lists the visible texts, fields
 * and buttons on standard output, and saves a PNG of the screen. If a dialog is showing, it is
 * printed too and drawn centred over a darkened copy of the activity window, so the image shows
 * what the screen looks like at launch.
 */
package com.example.registrorutapro;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start: launches MainActivity under Robolectric, prints what the screen shows and saves a PNG of it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs posted work so that the first dialog and the state text are in place before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== Pantalla: estado '" + activity.binding.tvEstadoActual.getText() + "'");
        print(activity.getWindow().getDecorView());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        root.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== Diálogo: " + shadowOf(dialog).getTitle());
            View dialogView = dialog.getWindow().getDecorView();
            print(dialogView);
            // Black at alpha 0x99 darkens the activity behind the dialog.
            canvas.drawColor(0x99000000);
            // Half the size difference centres the dialog; for example, a 1080-wide window and a
            // 900-wide dialog shift it right by 90.
            canvas.translate((root.getWidth() - dialogView.getWidth()) / 2f, (root.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        // The path is relative to the working directory, and the target folder must already exist
        // or opening the file fails.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Captura: target/start-screen.png");
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        // EditText is tested before Button and TextView because both are TextView subclasses. Only
        // ViewGroups are descended into, and TextViews with no text are skipped.
        if (view instanceof EditText) {
            System.out.println("  [campo " + ((EditText) view).getHint() + "] " + ((EditText) view).getText());
        } else if (view instanceof Button) {
            System.out.println("  [botón] " + ((Button) view).getText());
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
