package com.syvanex.letgo.chart;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.syvanex.letgo.Emotion;

import java.util.ArrayList;

/**
 * Builds the chart from the intent extras. chartType must be present because equals is called on
 * it, and for bar and line charts so must Xaxis.
 */
public class ChartViewActivity extends Activity {

	private int emotionValue;
	private String Xaxis="";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
      	emotionValue=this.getIntent().getIntExtra("emotionValue",1);
      	Xaxis=this.getIntent().getStringExtra("Xaxis");
    	
    	//Bar chart
    	if(this.getIntent().getStringExtra("chartType").equals(ChartView.BAR)){
    		String[] verlabels = new String[] { "great", "ok", "bad" };
        	String[] horlabels = new String[] { "", "", "", "" };
        	String[] names;

        	if(Xaxis.equalsIgnoreCase("day of week")){
        		names = getDayName();
        	}else if(Xaxis.equalsIgnoreCase("time")){
        		names = getTimeNames();
        	}else
        	{
        		// Defaults to 5 when the extra is absent; getXnames then returns 6 names, the last
        		// one blank.
        		names =getXnames(this.getIntent().getIntExtra("chartDays",5));
        	}
        	String title = this.getIntent().getStringExtra("chartTitle");        	
        	ArrayList<Integer> valuesArray=getIntent().getIntegerArrayListExtra("chartValue");
        	float[] values = calculateBarChartData(valuesArray);
        	// A BAR request is shown as the grouped COLUMN chart, so chartValue must hold counts
        	// in threes.
        	ChartView graphView = new ChartView(this, values, title, horlabels, verlabels, names,ChartView.COLUMN,null,null,null,Xaxis);
        	setContentView(graphView);
    	}else if(this.getIntent().getStringExtra("chartType").equals(ChartView.PIE)){
    		String[] names = Emotion.activeEmotionName.toArray(new String[Emotion.emotionName.size()]);
        	String title = this.getIntent().getStringExtra("chartTitle");        	
        	ArrayList<Integer> valuesArray=getIntent().getIntegerArrayListExtra("chartValue");
        	float[] values = new float[valuesArray.size()];
        	for(int i=0;i<valuesArray.size();i++){
        		values[i]= valuesArray.get(i);
        	}
        	
        	PieChartView pieChartView = new PieChartView(this, values, names, title);
        	setContentView(pieChartView);
    	}else if(this.getIntent().getStringExtra("chartType").equals(ChartView.LINE)){
    		String[] verlabels = new String[] { "great", "ok", "bad" };
        	String[] horlabels = new String[] { "", "", "", "" };
        	String[] names;

        	if(Xaxis.equalsIgnoreCase("day of week")){
        		names = getDayName();
        	}else if(Xaxis.equalsIgnoreCase("time")){
        		names = getTimeNames();
        	}else
        	{
        		names =getXnames(this.getIntent().getIntExtra("chartDays",5));
        	}

        	String title = this.getIntent().getStringExtra("chartTitle");        	   	
        	ArrayList<Integer> valuesArray=getIntent().getIntegerArrayListExtra("chartValue");
        	//Split the data into negative and positive arrays
        	float[] values1 = calculateLineChartDataNegative(convertListToArray(valuesArray));//Negative
        	float[] values2 = calculateLineChartDataPositive(convertListToArray(valuesArray));//Positive
        	int[] color;
        	float MaxValue2=getMaxValueOfArray(values2);//Get the max of the positive	
        	float MaxValue1=getMaxValueOfArray(values1);//Get the max of negative array
	
        	//Set the graph line color (values1 holds the graph with the larger value)
        	if(MaxValue2 < MaxValue1){
        		color= new int[]{Color.GREEN,Color.RED};
        		Log.d("Max","Negative");
        	}
        	else{
        		float[] values3= values1;
        		values1=values2;
        		values2=values3;
        		color= new int[]{Color.RED,Color.GREEN};
        		Log.d("Max ","Positve");
        	}
        	
        	ChartView graphView;
        	//Set no data availble if all values are zero
        	if(MaxValue2 == 0 && MaxValue1==0){
        		Log.d("Test","All Zero");
        		values2=values1;
        		graphView = new ChartView(this, values1, title, horlabels, verlabels, names,ChartView.LINE,values2,values1,color,Xaxis);
        		Toast.makeText(this,"No Data Available...",Toast.LENGTH_LONG).show();
        	}else
        	{
        		// Scaled against the values of both lines together, so neither leaves the graph.
        		graphView = new ChartView(this, convertListToArray(valuesArray), title, horlabels, verlabels, names,ChartView.LINE,values2,values1,color,Xaxis);
        	}
        	setContentView(graphView);
    	}
    }
	
	/**
	 * Index 0 is the weekend. The column chart uses one name per triple, so this fits four
	 * triples.
	 */
	private String[] getDayName(){
		String[] name = new String[4];
		name[3] = "Beginning of Week";
		name[2] = "Middle of Week";
		name[1] = "End of Week days";
		name[0] = "Week end";
		return name;
	}
	
	/**
	 * Five four-hour slots.
	 */
	private String[] getTimeNames(){
		return new String[]{"4AM-8AM","8AM-12PM","12PM-4PM","4PM-8PM","8PM-12AM"};
	}
	
	/**
	 * Gives X axis names
	 * @param len Length of the X axis
	 * @return X axis names
	 */
	public String[] getXnames(int len){
		// Returns len+1 names, Xaxis followed by 1..len, then a blank. For example, Xaxis "W" and
		// len 3 give "W1","W2","W3","".
		String[] name = new String[len+1];
		for(int i=1;i<len+2;i++){
			//if last day put blanck
		  	if(i==len+1){
		  		name[i-1]="";
		  	}else
		  	{
		  		name[i-1] = Xaxis+i;
		  	}
		  	Log.d("XnamesArray=>",(i-1)+name[i-1]);
		}
		return name;
	}
	
	
	/**
	 * Calculate and convert the Bar charts data into percentage
	 * @param valArray
	 * @return Array of tha values converted into percentage
	 */
	public float[] calculateBarChartData(ArrayList<Integer> valArray)
	{
		// Reads forward with j and writes backward with i, so the output is reversed. Each entry
		// becomes its share of its triple: [2,1,1] gives 50,25,25. The size must be a multiple of
		// 3, or get(j+1)/get(j+2) runs past the end.
		int j=0;
		float taotal=0;
		Log.d("BarChartArraySize=>",""+valArray.size());
		float[] values = new float[valArray.size()];
    	for(int i=(valArray.size()-1);i>=0;i--){
    		int k = i %3;
    		int l = j %3;
    		Log.d("mod=>","i="+i+"=="+k);
    		Log.d("mod=>","j="+j+"=="+l);
    		//find the total value for three adjacent item
    		taotal=0;
    		if(l==0){
    			taotal = valArray.get(j+1)+valArray.get(j)+valArray.get(j+2);
    		}else if(l==1){
    			taotal = valArray.get(j+1)+valArray.get(j)+valArray.get(j-1);
    		}else if(l==2){
    			taotal = valArray.get(j-1)+valArray.get(j)+valArray.get(j-2);
    		}else{
    			taotal=0;
    		}
    		
    		//find the percentage
    		if(taotal>0){
    			// taotal is a float, so this divides in floating point without truncating.
    			float parcentage=valArray.get(j)/taotal*100;
    			values[i]=parcentage;
    		}else
    			{
    				values[i]=0;
    			}
    		j++;
    		Log.d("convertListToArray=>","i"+i+"=="+values[i]);
    	}
    	return values;
	}
	
	/**
	 * Convert arraylist to array in reverse order
	 * @param valArray Array list to be convert to array
	 * @return Converted array list
	 */
	public float[] convertListToArray(ArrayList<Integer> valArray){
		// Reverses the list: [1,2,3] becomes [3,2,1].
		float[] values = new float[valArray.size()];
		int j=0;
    	for(int i=(valArray.size()-1);i>=0;i--){
    		values[i]= valArray.get(j).floatValue();
    		Log.d("convertListToArray=>",""+i+"=="+values[i]);
    		j++;
    	}
    	return values;
	}
	/**
	 * Convert the array of values into percentage
	 * @param dataArray arrays to be converted into percentage
	 * @return Returns array of values converted into percentage
	 */
	public float[] calculateLineChartData(float[] dataArray){
		//define a new array
		int j=0;
		// Each pair becomes its second item's share of the pair, e.g. (1,3) gives 75. An odd last
		// item is dropped, and a 0/0 pair gives NaN, stored as 0.
		float[] values = new float[dataArray.length/2];
		Log.d("calculateLineChartDataLength=>",""+values.length);
		
		for(int i=0;i<dataArray.length-1;i+=2){//Incremment by 2
			if(i==dataArray.length-1)
				values[j++]=0;
			else{
				float val =dataArray[i+1]/(dataArray[i]+dataArray[i+1])*100;
				if(Float.isNaN(val))
				{
					values[j++]=0;//if the value is not a number,make it 0	
				}else
				{
					values[j++]=val;
				}
			}
	    		Log.d("calculateLineChartData=>",j-1+"=="+values[j-1]);
		}
		return values;
	}
	
	/**
	 * Select and return the negative values from the list
	 * @param dataArray List to be seperated
	 * @return Negative values list
	 */
	public float[] calculateLineChartDataNegative(float[] dataArray){
		//define a new array
		int j=0;
		int k=0;
		// Takes the even indexes; dataArray must have even length, or the last even index has no
		// slot.
		float[] values = new float[dataArray.length/2];
		Log.d("calculateLineChartDataLength=>",""+values.length);
		
		for(int i=0;i<dataArray.length;i++){
			k=i%2;//Modular with 2
			if(k==0){
				values[j++]=dataArray[i];
			}
		}
		return values;
	}
	

	/**
	 * Select and return the positive values from the list
	 * @param dataArray List to be seperated
	 * @return Positive values list
	 */
	public float[] calculateLineChartDataPositive(float[] dataArray){
		//define a new array
		int j=0;
		int k=0;
		// Takes the odd indexes; an odd-length input leaves no empty slot here.
		float[] values = new float[dataArray.length/2];
		Log.d("calculateLineChartDataLength=>",""+values.length);
		
		for(int i=0;i<dataArray.length;i++){
			k=i%2;
			if(k!=0){
				values[j++]=dataArray[i];
			}
		}
		return values;
	}
	/**
	 * Find and return the Maximum value inside the values
	 * @param numbers Values to find the max
	 * @return Max value in the values
	 */
	public static float getMaxValueOfArray(float[] numbers){  
	     // numbers must not be empty, since element 0 is read first.
	     float maxValue = numbers[0];  
	     for(int i=1;i < numbers.length;i++){  
	      if(numbers[i] > maxValue){  
	         maxValue = numbers[i];  
	        }  
	     }  
		Log.d("Max Arr1",""+maxValue);
		return maxValue;  
	}


}
