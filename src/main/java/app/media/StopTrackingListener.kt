package app.media

import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent

import com.example.registrorutapro.LocationService
import com.example.registrorutapro.MainActivity

/**
 * Any dialog button ends tracking, since the button index is ignored; the service stops before its
 * notification is cancelled and every screen closes.
 */
class StopTrackingListener(private val activity: MainActivity) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        // 1. Forzar el paro del servicio
        activity.stopService(Intent(activity, LocationService::class.java))

        // 2. Limpiar la notificación de la barra de estado
        val notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(activity.requestCode)

        // 3. Cerrar todas las pantallas y volver al Home
        activity.finishAffinity()
    }
}
