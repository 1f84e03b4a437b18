/*
 * Draws a pie chart over a background image, with a legend of coloured dots, percentages and names
 * to its right. The constructor turns raw values into slice sweeps in degrees and builds one
 * colour per value. onDraw lays out the title, the pie square and the legend from the view's
 * current width and height each time it draws. names needs at least as many entries as values.
 */
package com.syvanex.letgo.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;

import com.syvanex.letgo.R;

import java.text.DecimalFormat;
import java.util.Random;

public class PieChartView extends View {

    int startAngle = 0;
    RectF rectf;

    private String[] names;
    private float[] values;
    /**
     * Holds the same degree sweeps as values once the constructor has run.
     */
    private float[] value_degree;
    private float total;
    private int[] COLORS;
    private Random random;
    private String title;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChartView(Context context, float[] values,String[] names,String title) {
        super(context);

        // calculateData writes degrees into the caller's array and returns that array, so the copy
        // loop below reads degrees and total comes to 360; onDraw's values[i]/total is then each
        // slice's share.
        this.values = calculateData(values);
        this.names = names;
        this.title = title;
        random = new Random();
        // values needs at least one entry because COLORS[0] is always set; each later colour is
        // the previous int plus 20000.
        COLORS = new int[values.length];
        COLORS[0] = Color.BLUE;
        for (int i = 1; i < values.length; i++) {
            COLORS[i] = COLORS[i - 1] + 20000;
        }
        value_degree = new float[values.length];
        for (int i = 0; i < values.length; i++) {
            value_degree[i] = values[i];
            total += values[i];
        }


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        float width = getWidth();
        float initial_y = height/4;
        System.out.print(width);

        Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.cloud_bg_landscape);
        canvas.drawBitmap(image, 0, 0, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize((height/10));
        canvas.drawText(title,width/4,initial_y-40,paint);

          // The pie square is 6/16 of the width on each side, placed at width/16 across and
          // height/5 down; for an 800x400 view it spans (50,80) to (350,380).
          rectf = new RectF(width / 16, height / 5, 7 * width / 16,
                height / 5 + (6 * width / 16));
        paint.setTextSize((height/15));
        startAngle = 0;
        for (int i = 0; i < value_degree.length; i++) {
            if (i == 0) {
                paint.setColor(COLORS[i]);
                canvas.drawArc(rectf, 0, value_degree[i], true, paint);
            } else {
                             // Each start angle is the running sum of the earlier sweeps, each cut
                             // to whole degrees; for sweeps 90.5 and 269.5 the slices start at 0
                             // and 90.
                             startAngle += (int) value_degree[i - 1] ;
                paint.setColor(COLORS[i]);
                canvas.drawArc(rectf, startAngle, value_degree[i], true, paint);

            }
            // Legend rows start at height/4 and move down by height/10 each, below the title drawn
            // 40 pixels above height/4.
            initial_y += (height/10) ;
            canvas.drawCircle((width/2),initial_y,8 , paint);
            DecimalFormat df = new DecimalFormat("0.00");
            String formate = df.format((values[i]/total)*100);
            canvas.drawText(formate + " % " + names[i],(width/2)+20,5+(initial_y),paint);

        }
    }

    private float[] calculateData(float[] data) {
        float total = 0;
        float nowTotal = 0;
        for (int i = 0; i < data.length; i++) {
            total += data[i];
        }
        for (int i = 0; i < data.length; i++) {
                       // The last slice takes 360 minus the others instead of its own ratio, so
                       // the sweeps close the circle; {1, 3} gives 90 and then 270.
                       if (i == data.length - 1) {
                data[i] = 360 - nowTotal;
            } else {
                data[i] = data[i] / total * 360;
                nowTotal += data[i];
            }
        }
        return data;
    }

    private Bitmap getResizedBitmapImage(Bitmap bm, float newHight,
                                         float newWidth) {

        Bitmap resizedBitmap = null;

        try {
            int width = bm.getWidth();
            int height = bm.getHeight();

            // postScale takes scale factors, so newWidth and newHight multiply the source size
            // rather than set it in pixels.
            Matrix matrix = new Matrix();
            // resize the bit map
            matrix.postScale(newWidth, newHight);
            // recreate the new Bitmap

            if (bm != null && bm.isRecycled()) {
                bm.recycle();
            } else {
                Log.d("LetGO image", "bitmap is already recycled");
            }

            resizedBitmap = Bitmap
                    .createBitmap(bm, 0, 0, width, height, matrix, true);

        } catch (Exception e) {
            // On any exception it logs the message and returns null.
            Log.d("Exception", e.toString());
            return resizedBitmap;
        }

        return resizedBitmap;
    }

}
