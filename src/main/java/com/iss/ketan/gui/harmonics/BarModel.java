/*
 * Feeds the harmonics bar chart through BarPieModel: each bar value comes from the owning BarView,
 * colours are loaded from the "harmonics.sets" store and can be replaced by setColor, and
 * updateScale moves the top of the axis. The constraints arguments are ignored by every method.
 */
package com.iss.ketan.gui.harmonics;

import com.iss.ketan.gui.graph.bar.BarPieModel;
import com.iss.ketan.util.FormatData;
import com.iss.ketan.util.IO;
import com.iss.ketan.util.PropertyListenerHolder;

import java.awt.Color;

public class BarModel extends PropertyListenerHolder implements BarPieModel{
    /**
     * Index 0 is the axis bottom; updateScale sets indexes 1 and 2 to the same chosen maximum.
     */
    private final double[] scale = new double[]{0,100,100};
    private final String[] scaleStr = new String[]{"0","100","100"};
    private final Color[] color = new Color[]{Color.red,Color.yellow,Color.blue};
    private final BarView bv;
    public BarModel(BarView bv) {
        try{
            // Only color[0] is tested for null below: with no stored entry for it, all three
            // revert to red, yellow and blue. A failed read or cast also restores these defaults.
            color[0] =  (Color)IO.readAny("0","harmonics.sets");
            color[1] =  (Color)IO.readAny("1","harmonics.sets");
            color[2] =  (Color)IO.readAny("2","harmonics.sets");
           if(color[0] == null){
                color[0] = Color.red;
                color[1] = Color.yellow;
                color[2] = Color.blue;
            }
        }catch(Exception e){
            e.printStackTrace();
            e = null;
            color[0] = Color.red;
            color[1] = Color.yellow;
            color[2] = Color.blue;
        }
        this.bv = bv;
    }

    public Color getColor(int index) {
        try{
            // Bars cycle through the three phase colours, so index 7 gives 7 % 3 = 1, yellow. A
            // negative index leaves a negative remainder, the array access throws, and red is
            // returned.
            index = index % 3;
           return color[index];
        }catch(Exception e){
            e.printStackTrace();
            e = null;
           return Color.red;
        }
    }

    public String valueStr(int index, int constraints) {
        return "";
    }

    public double[] getScale(int constraints) {
        return scale;
    }

    public String[] getScaleStrToShow(int constraints) {
        return scaleStr;
    }

    public double getData(int index, int constraints) {
        return bv.getData(index);
    }

    public int getLength(int constraints) {
        // 24 groups of 3 bars, matching the 72 entries in each row of BarView's data-index table.
        return 72;
    }

    protected final void updateScale(double max)
    {
        scale[1] = max;
        scale[2] = max;
        for(int i = 0; i < 3; i++)
        {
           // Labels are rounded to whole numbers, so a maximum of 125 gives "0", "125", "125".
           scaleStr[i] = FormatData.formatValue(scale[i],"#");
        }
    }

    protected final void setColor(Color newColor,int index)
    {
       color[index] = newColor;
    }
}
