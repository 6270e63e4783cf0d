/*
 * Holds a fixed set of values and their colours for a bar or pie chart. At construction it derives
 * a scale from the data's own minimum and maximum. Each accessor ignores its constraints argument.
 */
package com.iss.ketan.gui.graph.bar;

import com.iss.ketan.util.FormatData;
import com.iss.ketan.util.KetanUtilities;
import com.iss.ketan.util.PropertyListenerHolder;

import java.awt.Color;

public  class DefaultBarPieModel extends PropertyListenerHolder implements BarPieModel{

   private final double[] data ;
   private final Color[] color ;
   private final  int dataSize ;

   protected final double[] scale = new double[3];
   protected final String[] scaleStr = new String[3];

   public DefaultBarPieModel(){
       this(0);
   }

   /**
    * Builds three sample values, (i+1)·10 + offset. Offset 5 negates all of them (−15, −25, −35),
    * any other even offset negates only the middle one (0 gives 10, −20, 30), and odd offsets
    * leave all positive; it prints scale and data to standard output.
    */
   public DefaultBarPieModel(int offset){
       this.data = new double[3] ;
       this.color = new Color[]{Color.red,Color.blue,Color.yellow };
       this.dataSize = this.data.length;

       for(int i= 0 ; i < dataSize ; i++){
           this.data[i] = ((i+1)*10)+offset;
           if(offset==5)
              this.data[i] *= -1;
           else if(i==1 && offset%2==0)
               this.data[i] *= -1;
       }

       decideScale();

       System.out.println(" ----------");
       KetanUtilities.printArray(scale);
       System.out.println(" ----------");
       KetanUtilities.printArray(data);
       System.out.println(" <<<<<>>>>>");


   }

   public DefaultBarPieModel(double[] data, Color[] color){

       this.data  = data;
       this.color = color ;
       this.dataSize = this.data.length;


       decideScale();
   }



    public int getLength(int constraints){
        return  this.dataSize  ;
    }

    public double getData(int index , int constraints){
        return this.data[index];
    }

    /**
     * Any failure in the lookup, such as an index past the end of the colour array, yields red.
     */
    public Color getColor(int index){
        try{
            return this.color[index];
        }catch(Exception e){
            e =null;
            return Color.red ;
        }
    }

    public final String valueStr(int index){
        return FormatData.formatValue(this.data[index]);
    }

    public final String[] getScaleStrToShow( ){
        return this.scaleStr ;
    }

    public String valueStr(int index , int constraints){
         return FormatData.formatValue(this.data[index]);
    }

    /**
     * Returns the internal array, not a copy.
     */
    public double[] getScale(int constraints){
        return this.scale ;
    }

    public String[] getScaleStrToShow( int constraints){
        return scaleStr;
    }


    /**
     * The scale holds minimum, maximum and range; each is formatted with one decimal for display.
     */
    private boolean decideScale(){
      final double max  =  KetanUtilities.max(this.data ) ;
      final double min =   KetanUtilities.min(this.data ) ;
      this.scale[0] = min ;
      this.scale[1] = max  ;
      this.scale[2] = this.scale[1] - this.scale[0];

      int len = this.scale.length;

      for(int i= 0 ; i < len ;i++)
          this.scaleStr[i] =  FormatData.formatValue(this.scale[i] , "0.0");

      return true;
    }



}
