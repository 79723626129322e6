/*
 * Draws one filled black rectangle with rounded corners inside this view. Each constructor keeps
 * the context. setValues builds the paint, stores the corner coordinates and reads the display
 * metrics from that context, and onDraw paints the rectangle from those fields. So setValues must
 * run before the view is first drawn, and again whenever the rectangle should move.
 */
package com.selberex.linesandboxes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

public class CurrentPlayerLineShadow extends View {

    Paint paint;
    /**
     * Left, top, right and bottom edges of the rectangle in this view's own pixels, set only by
     * setValues.
     */
    int x1, y1, x2, y2;
    Path path;

    Context context;    // used to get the display metrics
    DisplayMetrics metrics;

    public CurrentPlayerLineShadow(Context context) {
        super(context);
        this.context = context;
    }

    public CurrentPlayerLineShadow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CurrentPlayerLineShadow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public CurrentPlayerLineShadow(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The rectangle is rebuilt from the current fields on each draw, with its corners rounded
        // by 15 pixels on both axes.
        RectF rectangle = new RectF(x1, y1, x2, y2);
        canvas.drawRoundRect(rectangle, 15, 15, paint);

    }

    public static int convDpToPx(float dp, DisplayMetrics metrics) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    public void setValues(int color, int x1, int y1, int x2, int y2) {


        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;

        metrics = context.getResources().getDisplayMetrics();


    }

}
