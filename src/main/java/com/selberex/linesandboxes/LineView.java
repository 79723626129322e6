/*
 * Custom view that paints one filled rounded rectangle between two stored corners over a
 * semi-transparent black rounded shadow shifted down and to the right. setValues supplies the
 * colour, corners and display metrics that onDraw reads, so it must run before the view is drawn.
 */
package com.selberex.linesandboxes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class LineView extends View {

    int x1, x2, y1, y2;
    DisplayMetrics metrics;
    Paint paint;

    Context context;
    public LineView(Context context) {
        super(context);
        this.context = context;
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public LineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public LineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setAlpha(180);
        // A fresh Paint is black by default, and alpha 180 makes it partly see-through; the shadow
        // starts 3dp and ends 4dp past the corners, with wider corner radii than the fill.
        canvas.drawRoundRect(new RectF(x1+convDpToPx(3, metrics), y1+convDpToPx(3, metrics), x2+convDpToPx(4, metrics), y2+convDpToPx(4, metrics)), 15, 15, shadowPaint);

        canvas.drawRoundRect(new RectF(x1, y1, x2, y2), 10, 10, paint);
    }

    //For converting dp to pixel
    public static int convDpToPx(float dp, DisplayMetrics metrics)
    {
        return (int) (metrics.density * dp);
    }

    /**
     * colorId goes straight to Paint.setColor, which takes a packed ARGB value; the corners are in
     * this view's pixel space.
     */
    public void setValues(int colorId, int x1, int y1, int x2, int y2){
        paint = new Paint();
        paint.setColor(colorId);
        paint.setStyle(Paint.Style.FILL);

        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;

        metrics = context.getResources().getDisplayMetrics();
    }


}
