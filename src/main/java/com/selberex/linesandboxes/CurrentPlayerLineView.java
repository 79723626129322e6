/*
 * Draws one filled rounded rectangle inside this view, in a color the caller chooses. The
 * constructors keep the context. setValues creates the paint from the given color, stores the
 * corners and reads the display metrics, and onDraw paints from those fields, so setValues has to
 * be called before the first draw.
 */
package com.selberex.linesandboxes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

public class CurrentPlayerLineView extends View {

    Context context; //used to get the display metrics
    Paint paint;
    /**
     * Left, top, right and bottom edges in this view's pixels; until setValues runs they are all
     * zero.
     */
    int x1, y1, x2, y2;
    Path path;

    DisplayMetrics metrics;

    public CurrentPlayerLineView(Context context) {
        super(context);
        this.context = context;
    }

    public CurrentPlayerLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;   }

    public CurrentPlayerLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;   }

    public CurrentPlayerLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;   }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        RectF rectangle = new RectF(x1, y1, x2, y2);
        // The corner radius here is 10 pixels on both axes, a little tighter than the 15 used by
        // the black rounded rectangle.
        canvas.drawRoundRect(rectangle, 10, 10, paint);

    }

    /**
     * Converts density-independent pixels to pixels and truncates toward zero, so 10.5 dp at a
     * density of 2.0 gives 21, and at 1.5 gives 15 after the 0.75 is dropped.
     */
    public static int convDpToPx(float dp, DisplayMetrics metrics) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    public void setValues(int color, int x1, int y1, int x2, int y2) {


        paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(100);
        paint.setStyle(Paint.Style.FILL);
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;

        metrics = context.getResources().getDisplayMetrics();



    }

}
