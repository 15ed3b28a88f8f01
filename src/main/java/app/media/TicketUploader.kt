package app.media

import android.app.ProgressDialog
import android.net.Uri
import com.example.registrorutapro.MainActivity
import com.google.firebase.storage.FirebaseStorage
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * Uploads a ticket image to Firebase Storage, obtains its download URL
 * and records the expense on the main thread. Any failure is reported
 * on the main thread instead.
 */
public class TicketUploader(
    public val activity: MainActivity,
    public val imageUri: Uri,
    public val ticketId: String,
    public val extra: Double,
    public val progressDialog: ProgressDialog,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    // Java launches this as a block; completion is unused.
    override suspend fun invoke(p1: CoroutineScope) = run()

    public suspend fun run() {
        try {
            // The object name uses driverDni and upload time in milliseconds, not ticketId, so
            // each upload writes a new object.
            val ruta = "gastos/${activity.driverDni}/ticket_${System.currentTimeMillis()}.jpg"
            val ref = FirebaseStorage.getInstance().reference.child(ruta)
            ref.putFile(imageUri).await()
            // The download URL is requested only after putFile completes, so it points at the
            // stored image.
            val downloadUrl = ref.downloadUrl.await()
            // The save step gets the progress dialog, so it runs on the main thread.
            withContext(Dispatchers.Main) {
                SaveExpenseCoroutine(activity, ticketId, downloadUrl.toString(), extra, progressDialog, null)()
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                ErrorReportCoroutine(progressDialog, activity, e, null, 2)()
            }
        }
    }
}
