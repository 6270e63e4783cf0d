/*
 * Holds one row of values per line series and one color per series. For each row it keeps a
 * three-entry scale and its formatted labels, computed once at construction from the row's
 * maximum.
 */
package com.iss.ketan.gui.graph.line;

import java.awt.Color;

public class DefaultLineModel extends com.iss.ketan.util.PropertyListenerHolder implements
		com.iss.ketan.gui.graph.bar.BarPieModel {

	/**
	 * Row index is the series (constraints); column index is the point.
	 */
	private final double[][] data;
	private final Color[] color;
	private final int dataSize;

	protected final double[][] scale;
	protected final String[][] scaleStr;

	public DefaultLineModel(){
		// Default model: one empty series drawn in red.
		data = new double[1][0];
		scale = new double[1][3];
		color = new Color[]{Color.red};
		scaleStr = new String[1][3];
		dataSize = data[0].length;
		decideScale();
	}

	public DefaultLineModel(double[][] data, Color[] color){
		this.data = data;
		this.color = color;
		// dataSize counts rows, that is series, not points.
		dataSize = data.length;
		scale = new double[dataSize][3];
		scaleStr = new String[dataSize][3]; 

		decideScale();
	}

	public  int getLength(int c){
		return data[c].length;
	}

	public  double getData(int index, int constraints){
		return data[constraints][index];
	}

	public  Color getColor(int index){
		try{
			return color[index];
		}catch(Exception e){
			Exception e1=null;
			return Color.red;
		}
	}

	public  String valueStr(int index, int constraints){
		try{
			return com.iss.ketan.util.FormatData.formatValue(data[constraints][index]);
		}catch(Exception e){
			return "ERROR71";
		}
	}

	public double[] getScale(int constraints) {
		return scale[constraints];
	}

	public String[] getScaleStrToShow(int constraints) {
		return scaleStr[constraints];
	}

	private boolean decideScale(){
		for(int j=0;j<dataSize;j++){

			double max = com.iss.ketan.util.KetanUtilities.max(data[j]);
			double min = 0;

			// Fills scale[j] in place from the row maximum with a 1.3 factor; each entry is then
			// formatted with the "0.0" pattern.
			com.iss.ketan.util.KetanUtilities.decideScale(max, scale[j], 1.3, true);

			int len = scale[j].length;
			for(int i=0;i<len;i++){
				scaleStr[j][i]=com.iss.ketan.util.FormatData.formatValue(scale[j][i], "0.0");
			}
		}
		return true;
	}

	public void addPropertyListener(java.beans.PropertyChangeListener pce) {
		// Registering an AdLineChart first sets its line count to this model's row count, ignoring
		// any failure there.
		if(pce instanceof AdLineChart) {
			try{
				AdLineChart a=(AdLineChart)pce;
				a.setNoOfLines(data.length);
			}catch(Exception e){
			}
		}
		super.addPropertyListener(pce);
	}

}
