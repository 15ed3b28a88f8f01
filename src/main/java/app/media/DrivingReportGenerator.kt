/*
 * Builds the day's driving report as a multipage A4 PDF from the constructor data and the day's
 * route CSV, writes it to app storage, passes it to MapStorageUtils.uploadFileAndGetUrl and
 * returns the file. The single suspend method lays out sections top to bottom on a Canvas. A
 * vertical cursor y tracks the position, and a new page starts whenever y passes a limit set for
 * each section. CSV rows with usable coordinates are collected and handed to
 * MapStorageUtils.downloadStaticMap for an embedded map. Any exception is logged and yields null,
 * and a finally block closes any open page and the document even under cancellation.
 */
package app.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.pdf.PdfDocument
import android.location.Geocoder
import android.util.Log
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Generador de informes técnicos de jornada.
 *
 * Responsabilidades:
 *  - Leer las rutas registradas en el CSV del día.
 *  - Generar un documento PDF multipágina con cabecera institucional,
 *    datos del conductor/vehículo, declaración de seguridad y tabla de trazabilidad.
 *  - Subir el PDF generado.
 *
 * @property context Contexto de la aplicación (para acceso a ficheros y Geocoder).
 * @property kmEnd Kilómetros al finalizar la jornada.
 * @property kmStart Kilómetros al inicio de la jornada.
 * @property plate Matrícula del vehículo.
 * @property driverName Nombre del conductor.
 * @property dni DNI del conductor.
 * @property signature Bitmap de la firma del conductor.
 */
class DrivingReportGenerator(
    private val context: Context,
    private val kmEnd: String,
    private val kmStart: String,
    private val plate: String,
    private val driverName: String,
    private val dni: String,
    private val signature: Bitmap
) {
    /**
     * Genera el informe PDF completo y lo sube.
     *
     * @return El archivo PDF generado, o null si ocurrió un error.
     */
    suspend fun generate(): File? {
        val pdfDocument = PdfDocument()
        // Declared outside the try so the finally block can still finish a page left open by an
        // exception.
        var currentPage: PdfDocument.Page? = null

        val paint = Paint()
        val locale = Locale.getDefault()
        // Built with the device's default locale, so geocoded addresses come back in the device
        // language while the dates below always use Spanish formatting.
        val geocoder = Geocoder(context, locale)

        // Non-numeric or blank km strings make toLong throw, and the distance then falls back to
        // 0. For example, kmStart "12000" and kmEnd "12150" give 150, and a smaller end value
        // gives a negative distance.
        val totalKm = try {
            kmEnd.toLong() - kmStart.toLong()
        } catch (e: Exception) {
            0L
        }

        val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale("es", "ES"))
        val dateStr = dateFormat.format(Date())
        val timeFormat = SimpleDateFormat("yyyyMMdd_HHmm", Locale("es", "ES"))
        // The timestamp only goes down to the minute, so two reports for the same plate in the
        // same minute share a name, and FileOutputStream truncates and overwrites the earlier
        // file.
        val fileName = "Informe_${plate}_${timeFormat.format(Date())}.pdf"

        // getExternalFilesDir returns null when external storage is unavailable, and the internal
        // files directory is used instead. The PDF is written to, and the CSV read from, whichever
        // directory results.
        val exportDir = context.getExternalFilesDir(null) ?: context.filesDir
        val pdfFile = File(exportDir, fileName)

        val dateTimeFormat = SimpleDateFormat("yyyyMMdd", Locale("es", "ES"))
        // The name carries only today's date, so just the current day's route file is read.
        val fileNameRuta = "ruta_${dateTimeFormat.format(Date())}.csv"
        val rutaFile = File(exportDir, fileNameRuta)

        return try {
            // --- INICIO DE PÁGINA 1 ---
            var pageNumber = 1
            // 595 by 842 points is A4 at 72 points per inch, and each page break below reuses
            // these sizes.
            var pageInfo = PdfDocument.PageInfo.Builder(595, 842, pageNumber).create()
            currentPage = pdfDocument.startPage(pageInfo)
            var canvas = currentPage!!.canvas

            // y is the baseline of the next text line. It starts at 110, below the header rule
            // drawn at 80.
            var y = 110f
            val marginLeft = 50f
            val rightLimit = 545f

            // --- FUNCIÓN INTERNA: CABECERA ---
            fun drawHeader(paint: Paint, isFirstPage: Boolean) {
                // Draws on the enclosing canvas variable, which is reassigned at every page break,
                // so it must be called after that reassignment. It leaves the paint black and
                // left-aligned, but text size and bold are left as the last branch set them.
                if (isFirstPage) {
                    paint.textSize = 14f; paint.isFakeBoldText = true
                    paint.color = Color.BLACK; paint.textAlign = Paint.Align.CENTER
                    canvas.drawText("ENTIDAD EJEMPLO", 297f, 40f, paint)

                    paint.textSize = 8.5f; paint.isFakeBoldText = false; paint.color = Color.DKGRAY
                    canvas.drawText("NIF: G00000000 | Reg. d'Associacions Núm: 00000 (Secció 1a)", 297f, 55f, paint)

                    paint.textSize = 9.5f; paint.isFakeBoldText = true
                    paint.color = Color.BLACK
                    canvas.drawText("REGISTRO DIGITAL DE JORNADA Y ACTIVIDAD", 297f, 70f, paint)

                    paint.textSize = 9f; paint.isFakeBoldText = false
                    paint.color = Color.GRAY; paint.textAlign = Paint.Align.LEFT
                    canvas.drawText("$dateStr | Pág: $pageNumber", 470f, 40f, paint)

                    paint.color = Color.LTGRAY; canvas.drawLine(marginLeft, 80f, rightLimit, 80f, paint)
                } else {
                    paint.textSize = 9f; paint.isFakeBoldText = false
                    paint.color = Color.GRAY; paint.textAlign = Paint.Align.LEFT
                    canvas.drawText("$dateStr | Pág: $pageNumber", 470f, 35f, paint)
                }
                paint.color = Color.BLACK; paint.textAlign = Paint.Align.LEFT
            }

            drawHeader(paint, true)

            // --- DATOS ---
            paint.textSize = 12f; paint.isFakeBoldText = true
            canvas.drawText("DATOS DEL CONDUCTOR Y VEHÍCULO", marginLeft, y, paint)
            y += 22f
            paint.textSize = 10f; paint.isFakeBoldText = false
            canvas.drawText("SOCIO: $driverName", marginLeft, y, paint)
            canvas.drawText("DNI: $dni", 250f, y, paint)
            canvas.drawText("MATRÍCULA: $plate", 400f, y, paint)
            y += 20f
            canvas.drawText("KM SALIDA: $kmStart", marginLeft, y, paint)
            canvas.drawText("KM LLEGADA: $kmEnd", 200f, y, paint)
            // Only the distance is blue; the next block resets the colour to black.
            paint.isFakeBoldText = true; paint.color = Color.parseColor("#1976D2")
            canvas.drawText("DISTANCIA TOTAL: $totalKm KM", 380f, y, paint)
            y += 35f

            paint.color = Color.BLACK; paint.isFakeBoldText = true; paint.textSize = 10f
            canvas.drawText("DECLARACIÓN JURADA DE SEGURIDAD (CAE/ADR)", marginLeft, y, paint)
            y += 18f
            paint.isFakeBoldText = false; paint.textSize = 8.5f; paint.color = Color.DKGRAY
            canvas.drawText("✓ El conductor confirma el correcto estado del vehículo (aceite, agua y neumáticos).", marginLeft, y, paint)
            y += 14f
            canvas.drawText("✓ Confirmada la posesión de EPIs (Chaleco y Botas) y correcta estiba de la carga.", marginLeft, y, paint)
            y += 14f
            canvas.drawText("✓ El socio declara conocer los riesgos ADR de la materia y disponer de equipo de emergencia.", marginLeft, y, paint)
            y += 30f

            paint.color = Color.BLACK; paint.textSize = 10f; paint.isFakeBoldText = true
            canvas.drawText("HORA", marginLeft, y, paint)
            canvas.drawText("ESTADO", 110f, y, paint)
            canvas.drawText("LOCALIZACIÓN / DIRECCIÓN", 220f, y, paint)
            y += 5f; canvas.drawLine(marginLeft, y, rightLimit, y, paint)
            y += 17f; paint.isFakeBoldText = false; paint.textSize = 8.5f

            // Collects latitude/longitude pairs for the map section.
            val latLngPoints = arrayListOf<Pair<*, *>>()

            // --- TABLA ---
            if (!rutaFile.exists()) {
                canvas.drawText("No se encontraron registros de ruta.", marginLeft, y, paint)
                y += 20f
            } else {
                // useLines reads the file lazily and closes it when the lambda ends.
                rutaFile.useLines { lines ->
                    lines.forEachIndexed { index, line ->
                        // La primera línea es la cabecera del CSV
                        if (index == 0) return@forEachIndexed
                        // The split is on every comma with no quote handling. Column 3 is printed
                        // as the time, columns 5 and 6 are parsed as latitude and longitude, and
                        // column 7 is printed as the status. Rows with fewer than eight fields are
                        // skipped silently.
                        val cols = line.split(",")
                        if (cols.size >= 8) {
                            val lat = cols[5].toDoubleOrNull()
                            val lon = cols[6].toDoubleOrNull()

                            // A 0.0 coordinate keeps the point out of the map list, but the
                            // address lookup below still runs for it because that check is only
                            // for null.
                            if (lat != null && lon != null && lat != 0.0 && lon != 0.0) {
                                latLngPoints.add(Pair(lat, lon))
                            }

                            // Breaking at 750 keeps rows clear of the footer area. On the new page
                            // the header leaves the text size at 9, so it is reset to 8.5 for the
                            // rows.
                            if (y > 750f) {
                                pdfDocument.finishPage(currentPage)
                                pageNumber++
                                pageInfo = PdfDocument.PageInfo.Builder(595, 842, pageNumber).create()
                                currentPage = pdfDocument.startPage(pageInfo)
                                canvas = currentPage!!.canvas
                                y = 50f; drawHeader(paint, false)
                                paint.textSize = 8.5f
                            }

                            canvas.drawText(cols[3], marginLeft, y, paint)
                            canvas.drawText(cols[7], 110f, y, paint)

                            val direccionTexto = if (lat != null && lon != null) {
                                try {
                                    @Suppress("DEPRECATION")
                                    val addresses = geocoder.getFromLocation(lat, lon, 1)
                                    if (!addresses.isNullOrEmpty()) {
                                        val allLines = addresses[0].getAddressLine(0)
                                        // Addresses are cut to 55 characters to fit between x 220
                                        // and the right margin. For example, an 80-character line
                                        // is truncated to its first 55.
                                        val sLen = minOf(55, allLines.length)
                                        allLines.substring(0, sLen)
                                    } else "Lat: $lat, Lon: $lon"
                                } catch (e: Exception) { "Coord: $lat, $lon" }
                            } else "---"

                            canvas.drawText(direccionTexto, 220f, y, paint); y += 16f
                        }
                    }
                }
            }

            // --- MAPA ---
            if (latLngPoints.isNotEmpty()) {
                // If the map does not start a new page, it goes below the table after a 30-point
                // gap. For example, with y = 400 the title sits at 430 and the map occupies 445 to
                // 765.
                if (y > 450f) {
                    pdfDocument.finishPage(currentPage)
                    pageNumber++
                    pageInfo = PdfDocument.PageInfo.Builder(595, 842, pageNumber).create()
                    currentPage = pdfDocument.startPage(pageInfo)
                    canvas = currentPage!!.canvas
                    y = 50f; drawHeader(paint, false)
                } else { y += 30f }

                paint.isFakeBoldText = true; paint.textSize = 11f
                canvas.drawText("TRAZABILIDAD Y MAPA DE RUTA GPS", marginLeft, y, paint)
                y += 15f
                // A null result prints a red notice instead of the image.
                val staticMapBitmap = MapStorageUtils.downloadStaticMap(latLngPoints)
                if (staticMapBitmap != null) {
                    // The bitmap is stretched into a 495 by 320 box whatever its own aspect ratio.
                    canvas.drawBitmap(staticMapBitmap, null, RectF(marginLeft, y, rightLimit, y + 320f), null)
                    y += 340f
                } else {
                    paint.isFakeBoldText = false; paint.textSize = 9f; paint.color = Color.RED
                    canvas.drawText("No se pudo previsualizar el mapa (Requiere conexión / API Key válida).", marginLeft, y, paint)
                    y += 25f; paint.color = Color.BLACK
                }
            }

            // --- FIRMA ---
            if (y > 660f) {
                // The signature block needs about 110 points above the footer text at 800, so past
                // 660 it moves to a fresh page.
                pdfDocument.finishPage(currentPage)
                pageNumber++
                pageInfo = PdfDocument.PageInfo.Builder(595, 842, pageNumber).create()
                currentPage = pdfDocument.startPage(pageInfo)
                canvas = currentPage!!.canvas
                y = 50f; drawHeader(paint, false)
            } else { y += 30f }

            paint.color = Color.BLACK; paint.isFakeBoldText = true; paint.textSize = 10f
            canvas.drawText("FIRMA DEL SOCIO CONDUCTOR:", marginLeft, y, paint); y += 10f
            // The signature is scaled into a 200 by 100 box under its label.
            canvas.drawBitmap(signature, null, RectF(marginLeft, y, 250f, y + 100f), null)

            paint.textSize = 7f; paint.color = Color.GRAY; paint.isFakeBoldText = false
            // The footer is drawn at fixed positions 800 and 810 on the final page only,
            // regardless of y.
            canvas.drawText("Documento generado digitalmente por Entidad Ejemplo. Validez legal según RD-ley 8/2019.", marginLeft, 800f, paint)
            canvas.drawText("Trazabilidad GPS garantizada para inspección de trabajo y seguridad vial.", marginLeft, 810f, paint)

            pdfDocument.finishPage(currentPage)
            // Cleared so the finally block does not finish the same page a second time.
            currentPage = null

            // use closes the stream even if writeTo throws, and that exception then reaches the
            // catch below.
            FileOutputStream(pdfFile).use { out -> pdfDocument.writeTo(out) }

            // La subida se hace antes de cerrar el documento en el bloque finally.
            MapStorageUtils.uploadFileAndGetUrl(pdfFile, dni, fileName)

            // The upload call's return value is not used, and the local file is what the caller
            // receives.
            pdfFile
        } catch (e: Exception) {
            // Only the exception message is logged before returning null.
            Log.e("PDF_ERROR", "Error: ${e.message}")
            null
        } finally {
            // Cierra la página aún abierta (si la hay) y el documento.
            withContext(NonCancellable) {
                // NonCancellable lets the page and document be closed even when the coroutine was
                // cancelled during a suspending call.
                currentPage?.let { pdfDocument.finishPage(it) }
                pdfDocument.close()
            }
        }
    }
}
