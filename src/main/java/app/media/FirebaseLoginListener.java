/*
 * Handles completion of an anonymous sign-in task: on success it logs the signed-in user's uid,
 * and on failure it logs the exception message and shows a short error toast on the stored
 * MainActivity.
 */
package app.media;

import android.util.Log;
import android.widget.Toast;

import com.example.registrorutapro.MainActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import j5.z_2;

import kotlin.jvm.internal.Intrinsics;

public final class FirebaseLoginListener implements OnCompleteListener {
  public final MainActivity activity;

  public FirebaseLoginListener(MainActivity mainActivity) {
    this.activity = mainActivity;
  }

  @Override
  public final void onComplete(Task task) {
    Intrinsics.checkNotNullParameter(task, "task");
    if (task.isSuccessful()) {
      z_2 authResult = (z_2) task.getResult();
      String uid = null;
      // A null result or a null user leaves uid null, so the success log then ends in the text
      // null instead of throwing.
      authdata.AuthUserImpl user = authResult == null ? null : authResult.a;
      if (user != null) {
        uid = user.info.uid;
      }
      Log.d("FIREBASE_AUTH", "Login anónimo exitoso: " + uid);
      return;
    }
    Exception exception = task.getException();
    Log.e("FIREBASE_AUTH", "Error Firebase: " + (exception == null ? null : exception.getMessage()));
    Toast.makeText(this.activity, "Error de enlace con Firebase en la red.", 0).show();
  }
}
