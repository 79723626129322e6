/*
 * Draws a semi-transparent filled rectangle in a given color. setValues sets the paint and the
 * edges and onDraw uses them, so setValues must be called before the view is drawn.
 */
package com.selberex.linesandboxes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class FillBox extends View {

    Paint paint;
    int x1, y1, x2, y2;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawRect(x1, y1, x2, y2, paint);
    }

    public FillBox(Context context) {
        super(context);
    }

    public FillBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FillBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FillBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setValues(int color, int x1, int y1, int x2, int y2){
        paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(15);
        paint.setStyle(Paint.Style.FILL);
        // This is set after setColor, because setColor replaces the alpha as well. The value 150
        // out of 255 leaves the fill about 59 percent opaque, whatever alpha the color had.
        paint.setAlpha(150);
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }
}
