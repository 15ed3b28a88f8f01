package app.media

import android.app.ProgressDialog
import android.util.Log

import com.example.registrorutapro.MainActivity
import com.google.firebase.firestore.FirebaseFirestore

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONObject

/**
 * Envía los datos del turno a la hoja de cálculo de Google (Excel) a través del script publicado.
 */
fun sendRecordToSheet(activity: MainActivity, km_final: String, pdfUrl: String) {
    // This does blocking network I/O, so it must run off the main thread. A failure, or a reply
    // other than 2xx, is logged and thrown to the caller.
    // 1. Abrimos la conexión con tu "botón" de Google
    val scriptUrl = URL(System.getProperty("registroruta.scriptUrl", "https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec"))

    val connection = scriptUrl.openConnection() as HttpURLConnection
    try {
        connection.requestMethod = "POST" // Enviamos información
        connection.setRequestProperty("Content-Type", "application/json; utf-8")
        connection.doOutput = true // Habilitamos el envío de datos

        // 2. Organizamos los datos para que Excel los entienda
        val jsonObject = JSONObject().apply {
            // The timestamp uses the device time zone, written as day/month/year with 24-hour
            // time.
            put("Fecha", SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault()).format(Date()))
            put("Nombre", activity.driverName)
            put("DNI", activity.driverDni)
            put("Matricula", activity.registrationPlate)
            put("Km_inicio", activity.startKm)
            put("Km_finales", km_final)
            put("pdfUrl", pdfUrl)

            // CodigoEmpresa is sent only when a company code is set, so an empty code leaves the
            // key out.
            if (activity.companyCode.isNotEmpty()) put("CodigoEmpresa", activity.companyCode)
        }

        // 3. Disparamos los datos
        val input = jsonObject.toString().toByteArray(Charsets.UTF_8)
        connection.outputStream.use { it.write(input) }

        // Reading responseCode waits for the server's reply before the connection is closed.
        val code = connection.responseCode
        Log.d("EXCEL_OK", "Código: $code")
        if (code !in 200..299) throw IOException("Código: $code")

    } catch (e: Exception) {
        Log.e("EXCEL_CRASH", e.message.toString())
        throw e
    } finally {
        connection.disconnect() // Cerramos la compuerta
    }
}

/**
 * Guarda el registro del albarán en Firestore.
 */
fun sendRecordToFirestore(activity: MainActivity, pdfUrl: String, progressDialog: ProgressDialog) =
    FirebaseFirestore.getInstance().collection("albaranes")
      .document()
      .set(
          hashMapOf(
              "choferDni" to activity.driverDni,
              "fecha" to SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()),
              "tipo" to "Albarán PDF",
              "fotoUrl" to pdfUrl
          ).apply {
              // document() with no path gets a generated id, so each call adds a new record.
              // codigoEmpresa is included only when a code is set.
              if (activity.companyCode.isNotEmpty()) put("codigoEmpresa", activity.companyCode)
          }
      )
          .addOnSuccessListener(TaskSuccessListener(ScanSuccessCallback(progressDialog, activity, 0), 7))
          .addOnFailureListener(SaveFailureListener(progressDialog, activity, 0))
