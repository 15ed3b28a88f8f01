// Stand-in for the host's PDF writer (Android's PdfDocument): pages draw into Bitmaps at 2x; writeTo writes one Flate RGB image per page.
// It also notes what the pages were given (texts, "bitmap WxH") in text, for the tests to read.
package com.example.registrorutapro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DeflaterOutputStream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    /**
     * Each startPage sets this, so tests read the document that most recently started a page.
     */
    static ShadowPdfDocument last;
    /**
     * Holds every string passed to drawText, plus a "bitmap WxH" entry for each drawBitmap call
     * that uses source and destination rectangles, in drawing order.
     */
    final List<String> text = new ArrayList<>();
    private final List<Bitmap> pages = new ArrayList<>();
    private final ByteArrayOutputStream pdf = new ByteArrayOutputStream();
    /**
     * The byte offset of each object in pdf; its index plus one is the object number, and the xref
     * table lists the offsets in that order.
     */
    private final List<Integer> offsets = new ArrayList<>();

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
        // The bitmap is double size, so a 100x200 page becomes 200x400 pixels.
        Bitmap page = Bitmap.createBitmap(info.getPageWidth() * 2, info.getPageHeight() * 2, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        pages.add(page);
        last = this;
        Canvas canvas = new Canvas(page) {
            @Override
            public void drawText(String s, float x, float y, Paint paint) {
                text.add(s);
                super.drawText(s, x, y, paint);
            }

            @Override
            public void drawBitmap(Bitmap b, Rect src, RectF dst, Paint paint) {
                text.add("bitmap " + b.getWidth() + "x" + b.getHeight());
                super.drawBitmap(b, src, dst, paint);
            }
        };
        // Scaling by 2 lets callers draw in page units while the pixels land at double resolution.
        canvas.scale(2, 2);
        // Hands the caller a real Page that wraps this canvas, built through its non-public
        // constructor.
        return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, canvas), ClassParameter.from(PdfDocument.PageInfo.class, info));
    }

    /**
     * There is nothing to do here, because the bitmap was kept in pages when the page started.
     */
    @Implementation
    protected void finishPage(PdfDocument.Page page) {}

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        pdf.write("%PDF-1.4\n".getBytes());
        StringBuilder kids = new StringBuilder();
        // Page i is object 3 + 3i, so two pages give Kids[3 0 R 6 0 R ]; objects 1 and 2 are
        // written next, as the catalog and the page tree.
        for (int i = 0; i < pages.size(); i++) kids.append(3 + 3 * i).append(" 0 R ");
        object("<</Type/Catalog/Pages 2 0 R>>", null);
        object("<</Type/Pages/Kids[" + kids + "]/Count " + pages.size() + ">>", null);
        for (int i = 0; i < pages.size(); i++) {
            Bitmap page = pages.get(i);
            int w = page.getWidth(), h = page.getHeight();
            int[] argb = new int[w * h];
            page.getPixels(argb, 0, w, 0, 0, w, h);
            byte[] raw = new byte[w * h * 3];
            // Alpha is dropped, and each shift with its byte cast keeps red, green and blue in
            // turn: three bytes per pixel, in row order, as DeviceRGB expects.
            for (int p = 0; p < argb.length; p++) {
                raw[3 * p] = (byte) (argb[p] >> 16);
                raw[3 * p + 1] = (byte) (argb[p] >> 8);
                raw[3 * p + 2] = (byte) argb[p];
            }
            ByteArrayOutputStream rgb = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(rgb)) {
                z.write(raw);
            }
            object("<</Type/Page/Parent 2 0 R/MediaBox[0 0 " + w / 2 + " " + h / 2 + "]/Resources<</XObject<</I "
                    + (5 + 3 * i) + " 0 R>>>>/Contents " + (4 + 3 * i) + " 0 R>>", null);
            // The content stream scales the unit image square to the full page and paints it; its
            // empty dict makes object() open one.
            object("", ("q " + w / 2 + " 0 0 " + h / 2 + " 0 0 cm /I Do Q").getBytes());
            // The dict is left unclosed so that object() can add /Length and close it.
            object("<</Type/XObject/Subtype/Image/Width " + w + "/Height " + h
                    + "/ColorSpace/DeviceRGB/BitsPerComponent 8/Filter/FlateDecode", rgb.toByteArray());
        }
        // startxref must hold the offset where the xref section begins, so it is taken before the
        // tail is written.
        int xref = pdf.size();
        // Entry 0 is the required free head, so Size is the object count plus one.
        StringBuilder tail = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int at : offsets) tail.append(String.format("%010d 00000 n \n", at));
        tail.append("trailer\n<</Size " + (offsets.size() + 1) + "/Root 1 0 R>>\nstartxref\n" + xref + "\n%%EOF\n");
        pdf.write(tail.toString().getBytes());
        pdf.writeTo(out);
    }

    // Writes the next object: a dictionary, or a stream whose dictionary (opened by dict) gets its Length.
    private void object(String dict, byte[] stream) throws IOException {
        // The object number comes from the list size after adding, so the nth call writes object
        // n.
        offsets.add(pdf.size());
        pdf.write((offsets.size() + " 0 obj\n" + dict).getBytes());
        if (stream != null) {
            // A stream needs its byte length in the dictionary before the data.
            pdf.write(((dict.isEmpty() ? "<<" : "") + "/Length " + stream.length + ">>\nstream\n").getBytes());
            pdf.write(stream);
            pdf.write("\nendstream".getBytes());
        }
        pdf.write("\nendobj\n".getBytes());
    }
}
