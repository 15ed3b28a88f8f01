/*
 * Collects touch strokes into a single Path and redraws after each handled event. The signed flag
 * turns true only on a move, so a bare tap leaves getBitmap() returning null. getBitmap() renders
 * the strokes on white at the view's size, and clear() drops the strokes and the flag together.
 */
package com.example.registrorutapro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Signature pad: the finger draws one black path. getBitmap() is null until something is drawn.
 */
public final class SignatureView extends View {
    public final Path path = new Path();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set only by ACTION_MOVE and reset only by clear().
     */
    public boolean signed;

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5f);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Each touch-down starts a new subpath, so separate strokes are not joined by a line.
            path.moveTo(x, y);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            path.lineTo(x, y);
            signed = true;
        } else {
            // Up, cancel and other actions are not consumed and do not redraw.
            return false;
        }
        invalidate();
        return true;
    }

    /** The drawing on a white background, or null when nothing was drawn. */
    public final Bitmap getBitmap() {
        if (!signed) return null;
        // Before layout the width and height are 0, which createBitmap rejects, so at least 1 by 1
        // is used.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new ARGB bitmap starts transparent, so white is painted under the strokes.
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
        return bitmap;
    }

    public final void clear() {
        // Removes every stroke; the next touch-down starts from an empty path.
        path.reset();
        signed = false;
        invalidate();
    }
}
