/*
 * Plain holder for the activity_main root and the views MainActivity uses. The constructor only
 * stores each reference and does no lookup or checking.
 */
package databinding;

import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * View binding of activity_main: the root and the views MainActivity keeps.
 */
public final class ActivityMainBinding {
    /**
     * Root ScrollView of the layout, which holds the buttons and the state text.
     */
    public final ScrollView rootView;
    public final Button btnConduccion;
    public final Button btnEnviarReporte;
    public final Button btnIrWeb;
    public final Button btnPausa;
    public final Button btnSalir;
    /**
     * Clicking it launches the albarán scan, which the scan tests expect with a limit of 10 pages.
     */
    public final Button btnSubirAlbaran;
    /**
     * Clicking it launches the ticket scan, which the scan tests expect with a limit of 1 page,
     * followed by the expense dialog.
     */
    public final Button btnSubirTicket;
    public final Button btnTrabajo;
    /**
     * Text view that shows the current state.
     */
    public final TextView tvEstadoActual;

    public ActivityMainBinding(ScrollView rootView, Button btnConduccion, Button btnEnviarReporte, Button btnIrWeb,
                               Button btnPausa, Button btnSalir, Button btnSubirAlbaran, Button btnSubirTicket,
                               Button btnTrabajo, TextView tvEstadoActual) {
        this.rootView = rootView;
        this.btnConduccion = btnConduccion;
        this.btnEnviarReporte = btnEnviarReporte;
        this.btnIrWeb = btnIrWeb;
        this.btnPausa = btnPausa;
        this.btnSalir = btnSalir;
        this.btnSubirAlbaran = btnSubirAlbaran;
        this.btnSubirTicket = btnSubirTicket;
        this.btnTrabajo = btnTrabajo;
        this.tvEstadoActual = tvEstadoActual;
    }
}
