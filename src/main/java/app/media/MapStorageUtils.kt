package app.media

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import com.google.firebase.storage.FirebaseStorage
import kotlinx.coroutines.tasks.await
import java.io.BufferedInputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Stateless helpers: one fetches a static map image of a route, the other uploads a file to
 * Firebase Storage and returns its download URL.
 */
object MapStorageUtils {
    /**
     * Does network I/O on the calling thread. Each pair is read as latitude (first) and longitude
     * (second), written out with their toString. Returns null on an empty list, a non-200
     * response, or any exception.
     */
    fun downloadStaticMap(list: ArrayList<Pair<*, *>>): Bitmap? {
        var connection: HttpURLConnection? = null
        return try {
            if (list.isEmpty()) return null

            // Keep only every n-th point so the path stays short enough for the URL
            val reducedPoints = if (list.size > 25) {
                // Integer division, so the result can exceed 25 points: 60 points give factor 2
                // and keep indices 0, 2, …, 58, that is 30 points.
                val factor = list.size / 25
                list.filterIndexed { index, _ ->
                    index % factor == 0
                } as ArrayList<Pair<*, *>>
            } else {
                list
            }

            val path = StringBuilder()
            path.append("color:0x1976D2ff|weight:5")

            for (point in reducedPoints) {
                val latitude = point.first
                val longitude = point.second
                path.append("|$latitude,$longitude")
            }

            // The markers come from the full list, so the start and finish pins sit on the true
            // endpoints even when sampling drops the last point.
            val startPoint = list.first()
            val endPoint = list.get(list.lastIndex)

            val markers = "markers=color:green|label:S|${startPoint.first},${startPoint.second}" +
                    "&markers=color:red|label:F|${endPoint.first},${endPoint.second}"

            val key = "YOUR_MAPS_API_KEY"
            // A JVM system property can replace the base URL; without it the Google Static Maps
            // endpoint is used.
            val url = System.getProperty("registroruta.mapsUrl", "https://maps.googleapis.com/maps/api/staticmap") + "?size=495x320" +
                    "&scale=2&maptype=roadmap&path=$path&$markers&key=$key"
            connection = URL(url).openConnection() as HttpURLConnection
            connection.connect()
            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                // decodeStream yields null if the body cannot be decoded as an image.
                BufferedInputStream(connection.inputStream).use { BitmapFactory.decodeStream(it) }
            } else {
                null
            }
        } catch (e: Exception) {
            Log.e("MAP_DOWNLOAD_ERROR", "Error descargando mapa: ${e.message}")
            null
        } finally {
            // Runs on every path, including the early return for an empty list, when connection is
            // still null.
            connection?.disconnect()
        }
    }

    /**
     * Suspends on both Firebase tasks. The file is stored under socios/path/filename, and null is
     * returned if either the upload or the URL lookup throws.
     */
    suspend fun uploadFileAndGetUrl(file: File, path: String, filename: String): String? {
        return try {
            val storage = FirebaseStorage.getInstance()
            val folder = "socios/$path/$filename"
            val storageRef = storage.reference.child(folder)

            val fileUri = Uri.fromFile(file)

            storageRef.putFile(fileUri).await()
            // The URL is requested only after putFile completes, because the object must exist
            // before it has a download URL.
            val downloadUrl = storageRef.downloadUrl.await().toString()

            Log.d("FIREBASE_OK", "URL: $downloadUrl")
            downloadUrl
        } catch (e: Exception) {
            Log.e("FIREBASE_ERROR", "Error: ${e.message}")
            null
        }
    }
}
