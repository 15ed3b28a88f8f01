package app.media

import android.app.ProgressDialog
import android.net.Uri

import com.example.registrorutapro.MainActivity
import com.google.firebase.storage.FirebaseStorage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

import java.io.File

import kotlin.coroutines.Continuation

/**
 * The dialog steps through 1, 2 and 3 before completion, and any exception goes to
 * ErrorReportCoroutine.
 */
suspend fun uploadSocio(
    progressDialog: ProgressDialog,
    activity: MainActivity,
    file: File,
    km_final: String)
{
    try {
        // 1. INICIO DE TRANSFERENCIA
        withContext(Dispatchers.Main) { ProgressStepCoroutine(progressDialog, null, 1)() }
        // Holds step 1 on screen for 1.5 s before any network work.
        delay(1500)

        // Autenticación
        if (activity.auth.currentUser == null) activity.auth.signInAnonymously().await()

        // If anonymous sign-in still leaves no user, it stops here before uploading.
        if (activity.auth.currentUser == null) {
            withContext(Dispatchers.Main) { BackgroundStepCoroutine(
                progressDialog,
                activity,
                2)() }
            return
        }

        // 2. SUBIDA A FIREBASE STORAGE (archivo del PDF)
        withContext(Dispatchers.Main) { ProgressStepCoroutine(progressDialog, null, 2)() }

        val storage = FirebaseStorage.getInstance()
        // Carpeta "socios" separada por DNI del chofer
        val storageRef = storage.reference.child("socios/${activity.driverDni}/${file.name}")

        // The path is socios/driverDni/file name, so a same-named file for the same driver
        // replaces the earlier object.
        storageRef.putFile(Uri.fromFile(file)).await()

        val downloadUri = storageRef.downloadUrl.await()

        // 3. VINCULACIÓN CON GOOGLE SHEETS
        withContext(Dispatchers.Main) { ProgressStepCoroutine(progressDialog, null, 3)() }

        // Enviamos los datos a Excel y esperamos la respuesta
        withContext(Dispatchers.IO) {
            // Completion is shown only after the row is written; a failure reaches this catch.
            sendRecordToSheet(activity, km_final, downloadUri.toString())
        }

        // 4. FINALIZACIÓN Y RESPUESTA
        withContext(Dispatchers.Main) {
            ShiftCompletionCoroutine(
                progressDialog,
                activity,
                null, 1)()
        }

    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            ErrorReportCoroutine(
                progressDialog,
                e,
                activity, null)()
        }
    }
}

/** Lets Java launch uploadSocio as a block; completion is unused. */
class UploadSocioCoroutine(
    private val progressDialog: ProgressDialog,
    private val activity: MainActivity,
    private val file: File,
    private val kmFinal: String,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = uploadSocio(progressDialog, activity, file, kmFinal)
}
