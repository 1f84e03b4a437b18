package com.syvanex.letgo.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;
import android.view.View;

import com.syvanex.letgo.R;

import java.text.DecimalFormat;

/**
 * Draws a bar, column or line chart straight onto the canvas; the PIE type gets only the axes,
 * title and legend here. type must not be null because onDraw calls type.equals on it.
 */
public class ChartView extends View {

    private int lineColor;//define color for lines
    private int txtColor;
    private int positveColor;
    private int negativeColor;

    /**
     * Min and max come from this array alone, and every series is scaled against them, so for the
     * line chart it holds the values of both series. The line chart points it at values1 and then
     * values2 while drawing and puts it back after, so every draw scales the same.
     */
    private float[] values;//Chart values, also used for scaling
    private String[] verlabels;
    private String[] horlabels;
    private String title;

    public static  String LINE = "line";
    public static  String BAR = "bar";
    public static  String PIE = "pie";
    public static  String COLUMN = "column";

    private String type;
    private Paint paint;
    private float[] values1;//Line chart values, first series
    private float[] values2;//Line chart values, second series
    private int[] color;//Line graph colors
    private String [] names;
    private String Xaxis;

    /**
     * Null label and name arrays become empty arrays so the label loops in onDraw simply run zero
     * times. values, title, values1, values2, color and Xaxis stay null when null is passed.
     */
    public ChartView(Context context, float[] values, String title, String[] horlabels, String[] verlabels, String[] names, String type, float[] values1, float[] values2, int[] color, String Xaxis) {
        super(context);
        if (values != null){
        	this.values = values;
        }
        if (title != null){
        	this.title = title;
        }
        if (horlabels == null)
            this.horlabels = new String[0];
        else{
        	this.horlabels = horlabels;
        }
        if(verlabels==null)
        	this.verlabels= new String[0];
        else{
        	this.verlabels = verlabels;
        }
        if(names==null)
        	this.names= new String[0];
        else{
        	this.names = names;
        }
        if(values1!=null){
        	this.values1 = values1;
        }
        if(values2!=null){
        	this.values2 = values2;
        }
        if(color!=null){
        	this.color = color;
        }
        if(Xaxis!=null){
        	this.Xaxis = Xaxis;
        }
        this.type=type;
        paint = new Paint();
        //initialize colors
        txtColor=Color.WHITE;
        lineColor=Color.GRAY;
        positveColor = Color.GREEN;
        negativeColor = Color.RED;
    }

    //draw method
    @Override
    protected void onDraw(Canvas canvas) {

        // Every side gets a 25 px margin; the left starts at 50 to leave room for the y-axis
        // numbers. For a 400x300 view: width 399, graphwidth 349, graphheight 250.
        float border =25;
        float horstart=2*border;
        float height = getHeight();
        float width = getWidth()-1;
        float max = getMax();
        float min = getMin();
        // diff is zero when all values are equal; plotting is skipped below in that case so it
        // never divides by it.
        float diff = max - min;
        float graphheight = height - (2 * border);
        float graphwidth = width - (2 * border);

       
        	//Set Background drawable bitmap
        	setBackgroundColor(Color.BLACK);
        	// Drawn at the origin without scaling, so it covers only as much of the view as its
        	// own pixel size.
        	Bitmap bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.blue_bg_landscape);
            canvas.drawBitmap(bm, 0, 0, paint);

        
        //Set text align left start from left          
        paint.setTextAlign(Align.LEFT);
        //set text color 
        paint.setColor(txtColor);
        
        //Draw Horizontal line
        int vers=verlabels.length-1;
        // Only the last row draws, giving the bottom axis at height - border. With three labels
        // vers is 2, so y = 250/2*2+25 = 275 for a 300 px view.
        for (int i = 0; i < verlabels.length; i++) {
            float y = ((graphheight / vers) * i) + border;
            if (i == vers) {
            	canvas.drawLine(horstart, y, width, y, paint);
            }
        }

        //Vertical lines
        int hors = horlabels.length - 1;
        // Only the first and last x positions get an axis line, but every position gets a label.
        for (int i = 0; i < horlabels.length; i++) {
        	//set line color
        	paint.setColor(lineColor);
        	//draw line
            // A single label has no gaps to divide by; it stands at the start.
            float x = ((graphwidth / Math.max(hors, 1)) * i) + horstart;
            if (i == 0 || i == hors)
                canvas.drawLine(x, height - border, x, border, paint);
            
            //set text align center for vertical text
            paint.setTextAlign(Align.CENTER);
           //set color for text
            paint.setColor(txtColor);
            // The edge labels are aligned inward so they stay inside the view; the middle ones are
            // centred.
            if (i == horlabels.length - 1)
            	//vertical text align the end of the vertical line
                paint.setTextAlign(Align.RIGHT);
            if (i == 0)
            	//vertical text align the begining of the vertical line
                paint.setTextAlign(Align.LEFT);
            //horizontal values
            canvas.drawText(horlabels[i], x, height - 4, paint);
        }
        
        //Draw Title of the chart
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Align.RIGHT);
        paint.setTextSize(18);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // Right-aligned, so the title ends at this x; the column chart starts at 5 px instead of
        // horstart.
        if(type.equals(COLUMN))
        {
        	canvas.drawText(title, (graphwidth / 2)+5, border - 4, paint);
        }else
        {
        	canvas.drawText(title, (graphwidth / 2) + horstart, border - 4, paint);	
        }
        
        //Draw Y axis name
        paint.setTypeface(Typeface.DEFAULT);
        paint.setColor(txtColor);
        paint.setTextSize(12);
        
        // Midpoint of the graph area, e.g. (25+250)/2 = 137.5. The letters below step down 20 px
        // each so the word reads top to bottom.
        float valYname=(border+graphheight)/2;
        
        //write "count" vertically along the y axis
        canvas.drawText("c", 10, valYname, paint);
        canvas.drawText("o", 10, valYname+20, paint);
        canvas.drawText("u", 10, valYname+40, paint);
        canvas.drawText("n", 10, valYname+60, paint);
        canvas.drawText("t", 10, valYname+80, paint);
        
        //Draw legend labels Positive//Negative
        if(type.equals(COLUMN))
        {
        	//Negative Circle//Text negative
        	paint.setColor(negativeColor);
        	// Legend dots have a 6 px radius and sit at border-8, a little above the text baseline
        	// at border-4, and are offset from the centre of the graph width.
        	canvas.drawCircle(((graphwidth/2)-32)+70, border-8, 6, paint); 
        	paint.setColor(txtColor);
        	canvas.drawText("Negatve",(graphwidth/2)+90, border -4, paint);
        	
            //Positive Circle//Text positive
            paint.setColor(positveColor);
            canvas.drawCircle(((graphwidth/2)+80-30)+65, border-8, 6, paint); 
            paint.setColor(txtColor);
            canvas.drawText("Positve",(graphwidth/2) +73+100, border -4, paint);
            
            paint.setColor(Color.WHITE);
            canvas.drawCircle(((graphwidth/2)+160-32)+65, border-8, 6, paint); 
            paint.setColor(txtColor);
            canvas.drawText("No-Reaction",(graphwidth/2)+160+105,border-4, paint);
        }else
        {

            //Positive Circle//Text positive
            paint.setColor(positveColor);//positve
            canvas.drawCircle(((graphwidth/2)+horstart-32)+75, border-8, 6, paint); 
            paint.setColor(txtColor);
            canvas.drawText("Positve",(graphwidth/2) +horstart+100, border -4, paint);

            paint.setColor(negativeColor);//negative
            canvas.drawCircle(((graphwidth/2)+horstart+80-32)+75, border-8, 6, paint); 
            paint.setColor(txtColor);
            canvas.drawText("Negatve",(graphwidth/2)+horstart+80+103,border-4, paint);
        }
  
        // With equal max and min no data is plotted, which keeps val / diff from dividing by zero.
        if (max != min) {
            paint.setColor(Color.LTGRAY);
            //Draw bar chart
            if(type.equals(BAR))
            {
            	// One bar per value, each graphwidth / n wide with a 1 px gap. The height is
            	// graphheight*(v-min)/diff, so the minimum gets a zero-height bar and the maximum
            	// a full one.
            	float datalength = this.values.length;
                float colwidth = (width - (2 * border)) / datalength;
                for (int i = 0; i < values.length; i++) {
                    float val = values[i] - min;
                    float rat = val / diff;
                    float h = graphheight * rat;
                    canvas.drawText(""+values[i], 20, (border - h) + graphheight, paint);
                    // Only indexes 0-4 get their own colour; later bars keep the white left by the
                    // previous pass.
                    setGraphColor(i);
                    canvas.drawRect((i * colwidth) + horstart, (border - h) + graphheight,(i * colwidth) + horstart + (colwidth - 1),height - (border - 1), paint);
                paint.setColor(Color.LTGRAY);//For graph backgroung 
                paint.setColor(Color.WHITE);//For Graph lines (Not in drawRect function)	
                canvas.drawLine(horstart, (border - h) + graphheight, width, (border - h)+ graphheight, paint);
                }
            }
            //Draw column chart
            else if(type.equals(COLUMN))
            {
                // Values come in triples (negative, positive, no reaction); j picks one name per
                // triple, so names needs at least one entry per triple.
                int j=0;
            	float gap = 5;//Gap to be kept between two bars
                float datalength = this.values.length;
                // One gap between each pair of triples: 12 values give 5*(4-1) = 15 px, and
                // colwidth = (width - 65) / 12.
                float allGapSize = gap*(datalength/3-1);//each 3 bar has a gap exept last
                float horstartCol=horstart;
                DecimalFormat df = new DecimalFormat("0");
                float colwidth = (width - (2 * border+allGapSize)) / datalength;
                
                for (int i = 0; i < values.length; i++) {
                    float val = values[i] - min;
                    float rat = val / diff;
                    float h = graphheight * rat;

                    // Each new triple after the first shifts by a further 5 px, so the shift adds
                    // up across triples.
                    if(i%3==0 && i!=0)
            		{
                    	horstartCol= horstartCol+gap; 
            		}

                    //Set text color for the bars
                    paint.setColor(txtColor);
                    paint.setTextSize(10);
                    //format the value without decimal places
                    String formate=df.format(values[i]);
                    // The values are percentages of their triple (see calculateBarChartData),
                    // shown rounded at x = 40.
                    canvas.drawText(formate+" %", 40, (border - h) + graphheight, paint);
                    paint.setTextSize(12);
                   //set colors for columns
                    if(i%3==0){
                    	paint.setColor(negativeColor);//negative
                    }else if(i%3==1){
                    	paint.setColor(positveColor);//positve
                    }else{
                    	paint.setColor(Color.WHITE);//No Reaction
                    }
                    //draw the bars
                    canvas.drawRect((i * colwidth) + horstartCol, (border - h) + graphheight,
                            (i * colwidth) + horstartCol + (colwidth - 1),
                            height - (border - 1), paint);
                    //set x axis names "day, time, month etc.. "
                    if(i%3==0){
                    	paint.setColor(txtColor);
                    	// The triple's label is placed 30 px right of the first bar's right edge.
                    	canvas.drawText(names[j++], (i * colwidth) + (horstartCol+colwidth) + 30, height - 4, paint);
                    }
                  paint.setColor(txtColor);
                  canvas.drawLine(horstart, (border - h) + graphheight, width, (border - h)+ graphheight, paint); 	   
                }
            }
            //Draw line chart
            else if(!type.equals(PIE))
            {
                // k = 2 draws values1 in color[0], and k = 1 draws values2 in color[1]. Both
                // series use the min and max computed before values is reassigned here.
                float[] allValues = values;
                int k=2;
            	while (k>0) {
                
                float datalength;
            	if(k==2){
            		datalength = this.values1.length;
            		values=values1;
            	}
            	else{
            		datalength = this.values2.length;
            		values=values2;
            		}
        		// Points sit at column centres. For 5 points over 349 px, colwidth is 69.8 and the
        		// first x is 34.9+50+1.
        		float colwidth = (width - (2 * border)) / datalength;
        		float halfcol= colwidth/2; //Fin the half column width to draw the circles
        		float lasth = 0;//Hold the last value
        		for (int i = 0; i < values.length; i++) {
        			float val = values[i] - min;
        			float rat = val / diff;
        			float h = graphheight * rat;  
        			paint.setColor(lineColor);
        			//Draw Horizontal line
        			canvas.drawLine(horstart, (border - h) + graphheight, width, (border - h)+ graphheight, paint);
        			paint.setColor(txtColor);
        			// Draw the value on the y axis
        			paint.setTextSize(10);
        			paint.setTextAlign(Align.RIGHT);
        			canvas.drawText(""+(int)values[i], 25, (border - h) + graphheight, paint);
        			paint.setTextSize(12);

        			//Draw Vertical line 
        			paint.setColor(lineColor);
        			canvas.drawLine(halfcol+(i * colwidth) + horstart, height - border, halfcol+(i * colwidth) + horstart, border, paint);

        			// Each pass joins the previous point to the current one and marks the previous
        			// point; the last index also marks itself, so every point of a series with two
        			// or more values gets a circle.
        			if(i > 0)
        			{
        				//Draw Circle 	
        				paint.setColor(txtColor);     			
        				canvas.drawCircle((i-1) * colwidth + (1 + horstart) + halfcol,(border - lasth) + graphheight, 5, paint);
        				if(i==datalength-1){
        					canvas.drawCircle((i * colwidth) + (1 + horstart)+halfcol, (border - h) + graphheight, 5, paint);
        					}
        				//Draw the line
        				paint.setColor(color[2-k]);
        				// Thick stroke only for the series line; it is reset to 0 (hairline) so
        				// the grid lines stay thin.
        				paint.setStrokeWidth(6);
        				canvas.drawLine((i-1) * colwidth + (1 + horstart) + halfcol,(border - lasth) + graphheight,(i * colwidth) + (1 + horstart)+halfcol, (border - h) + graphheight, paint);
        				paint.setStrokeWidth(0);
        				}
        				lasth = h;
        				//Draw texts on x axis (day of month, week of month)             
                        paint.setColor(txtColor);
        				// One name per point, so names must be at least as long as each series.
        				canvas.drawText(names[i],(i * colwidth) + halfcol+horstart+20 , height - 4, paint);
                    }
                k--;
                }
                values = allValues;
            }
            }
        }
        
    /**
    * Calculates and returns the Max value of the chart values
    * @return Max value
    */
    private float getMax() {
        // An empty array returns this start value, and getMin then returns Integer.MAX_VALUE.
        float largest = -Integer.MAX_VALUE;
        for (int i = 0; i < values.length; i++)
            if (values[i] > largest)
                largest = values[i];
        return largest;
    }

    /**
     * Calculates and returns the Min value of the chart values
     * @return Min value
     */
    private float getMin() {
        float smallest = Integer.MAX_VALUE;
        for (int i = 0; i < values.length; i++)
            if (values[i] < smallest)
                smallest = values[i];
        return smallest;
    }
    
    /**
     * Selects a color for a graph bar
     * @param i the index of the current bar
     */
    private void setGraphColor(int i) {
        // Sets a colour only for indexes 0-4; any other index leaves the paint colour unchanged.
        if (i == 0)
            paint.setColor(Color.GREEN);
        else if (i == 1)
            paint.setColor(Color.BLUE);
        else if (i == 2)
            paint.setColor(Color.YELLOW);
        else if (i == 3)
            paint.setColor(Color.MAGENTA);
        else if (i == 4)
            paint.setColor(Color.RED);
    }
}
