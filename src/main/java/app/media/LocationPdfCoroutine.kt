/*
 * Builds and sends an end-of-shift PDF report, and uploads a delivery-note PDF. locationPdf first
 * tries to find and geocode the device's last location, then generates the report on
 * Dispatchers.IO and hands the file to CloseShiftCoroutine on the main thread. Any failure there
 * calls ProgressStepCoroutine with step 0. uploadAlbaran stores the chosen file in Firebase
 * Storage and records its download URL through sendRecordToFirestore, while failures go to
 * ErrorReportCoroutine. LocationPdfCoroutine wraps either function as a suspend block that takes a
 * CoroutineScope.
 */
package app.media

import android.app.ProgressDialog
import android.graphics.Bitmap
import android.location.Geocoder
import android.net.Uri
import android.util.Log

import com.example.registrorutapro.MainActivity
import com.google.firebase.storage.FirebaseStorage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

import java.util.Locale

import kotlin.coroutines.Continuation

suspend fun locationPdf(
    activity: MainActivity,
    kmFinal: String,
    firma: Bitmap,
    progressDialog: ProgressDialog)
{
    try {
        // 1. Obtener ubicación
        try {
            // A failed lookup is caught by the inner catch and only logged, so the report is still
            // generated. A null location skips geocoding.
            val ubicacion = activity.locationClient.lastLocation.await()
            if (ubicacion != null) {
                val geocoder =
                    Geocoder(activity, Locale.getDefault())
                val direcciones = geocoder.getFromLocation(ubicacion.latitude, ubicacion.longitude, 1)
                if (!direcciones.isNullOrEmpty()) {
                    direcciones[0].getAddressLine(0)
                }
            }
        } catch (e: Exception) {
            Log.e("ERROR_GEO", "Fallo ubicación: ${e.message}")
        }

        // 2. Generamos el archivo
        val pdfFile = withContext(Dispatchers.IO) {
            DrivingReportGenerator(
                activity, kmFinal, activity.startKm, activity.registrationPlate,
                activity.driverName, activity.driverDni, firma
            ).generate()
        }

        // 3. Saltamos a la corutina que maneja la subida
        withContext(Dispatchers.Main) {
            // The object is built and invoked at once with (), inside the Main context.
            CloseShiftCoroutine(
                progressDialog,
                activity,
                pdfFile,
                kmFinal, null)() }

    } catch (e: Exception) {
        Log.e("FIN_ERROR", e.message ?: "Error")
        withContext(Dispatchers.Main) { ProgressStepCoroutine(progressDialog, null, 0)() }
    }
}

suspend fun uploadAlbaran(
    activity: MainActivity,
    uri: Uri,
    progressDialog: ProgressDialog)
{
    try {
        // Subida del albarán a Firebase Storage dentro de la carpeta del chofer
        val ruta = "albaranes/" + activity.driverDni + "/albaran_" + System.currentTimeMillis() + ".pdf"
        val storageRef = FirebaseStorage.getInstance().reference.child(ruta)

        storageRef.putFile(uri).await()

        // The URL is requested only after putFile has finished, because the object must exist
        // first.
        val downloadUri = storageRef.downloadUrl.await()

        // Registro del albarán en Firestore
        withContext(Dispatchers.Main) {
            sendRecordToFirestore(activity, downloadUri.toString(), progressDialog)
        }

    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            ErrorReportCoroutine(
                progressDialog,
                activity,
                e,
                null, 1)()
        }
    }
}

/** Lets Java launch locationPdf or uploadAlbaran as a block; completion is unused. */
class LocationPdfCoroutine private constructor(private val task: suspend () -> Unit) : suspend (CoroutineScope) -> Unit {
    /**
     * The completion argument is ignored. Each constructor captures its arguments in a lambda that
     * invoke runs later.
     */
    constructor(activity: MainActivity, kmFinal: String, firma: Bitmap, progressDialog: ProgressDialog, completion: Continuation<Unit>?) :
        this({ locationPdf(activity, kmFinal, firma, progressDialog) })

    constructor(activity: MainActivity, uri: Uri, progressDialog: ProgressDialog, completion: Continuation<Unit>?) :
        this({ uploadAlbaran(activity, uri, progressDialog) })

    /**
     * The scope argument is unused, and each call runs the captured task again.
     */
    override suspend fun invoke(p1: CoroutineScope) = task()
}
