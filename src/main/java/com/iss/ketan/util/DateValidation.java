/*
 * Checks whether a year, month and day form a real calendar date, counts the days in a month,
 * formats dates and times as padded text, and gives the difference between two calendars in a
 * chosen unit. The validation methods and daysCounter all set fields on one shared static Calendar
 * and read them back, so calls from different threads can overwrite each other's values. The
 * Calendar is lenient, so an impossible date rolls over into a later one, and the validators catch
 * this by comparing the fields they set with the fields they read back.
 */
package com.iss.ketan.util;

import java.util.Calendar;

 public final   class DateValidation 
  {
    private static int days=0;
   private  static boolean bdate=false;
   /**
    * The one Calendar that validation, validationString and daysCounter all change; its
    * time-of-day fields stay at whatever they were when the class loaded.
    */
   private static final   Calendar c=Calendar.getInstance();

    public static boolean validation(int y,int m,int d) 
     {
         // Month is zero-based here. For example, validation(2023,1,30) rolls over to 2 March, so
         // DAY_OF_MONTH is 2 rather than 30 and the method returns false.
         c.set(y,m,d);
         
         if (d!=c.get(Calendar.DAY_OF_MONTH) || (m!=c.get(Calendar.MONTH)))
           {
         return(false);
           }
           
        if(y==c.get(Calendar.YEAR))
          {
           return(true);
          }
        return false;
      }
     
public static boolean validationString(String yy,String mm,String dd)
     {
     // The month text is one-based and is turned into Calendar's zero-based month. For example,
     // "2024","02","29" gives m=1 and passes, since 2024 has a 29 February; text that is not a
     // number makes parseInt throw NumberFormatException.
     int y=Integer.parseInt(yy);int m=Integer.parseInt(mm)-1;int d=Integer.parseInt(dd);
              
         c.set(y,m,d);
         
         if (d!=c.get(Calendar.DAY_OF_MONTH) || (m!=c.get(Calendar.MONTH)))
           {
         return(false);
           }
           
        if(y==c.get(Calendar.YEAR))
          {
           return(true);
          }
        return false;
      }
     
 public static int daysCounter(int y,int m)
 {
      // start from the first day so a leftover day of month cannot roll into the next month
      c.set(Calendar.DAY_OF_MONTH,1);
      c.set(Calendar.YEAR,y);
      c.set(Calendar.MONTH,m);
      // Gives the length of zero-based month m in year y, for example 29 for daysCounter(2024,1).
      return(c.getActualMaximum(Calendar.DAY_OF_MONTH));
 }
         


   public static String getDateStr(int stdd,int stmm,int styyyy)
       {
                return(getDateStr(new StringBuffer(),stdd,stmm,styyyy));
       }

       public static String getDateStr(StringBuffer sb,int stdd,int stmm,int styyyy)
       {
           // The month is zero-based and is printed plus one; the day and month are padded to two
           // digits, and the year only when it is 9 or less. For example, (5,0,2024) gives
           // "05-01-2024".
           if(stdd<=9){sb.append('0');}  sb.append(stdd);sb.append('-');
            if(stmm+1<=9){sb.append('0');} sb.append(stmm+1);sb.append('-');
            if(styyyy<=9){sb.append('0');}  sb.append(styyyy);
                // The result holds everything in sb, including any text the caller had already put
                // there, which is how getDateTimeStr joins the date and the time.
                return(new String(sb));
       }
     public static String getTimeStr(int hh,int mm,int ss)
     {
         return(getTimeStr(new StringBuffer(),hh,mm,ss));
     }

     public static String getTimeStr(StringBuffer sb,int hh,int mm,int ss)
     {
         if(hh<10){sb.append('0');} sb.append(hh);sb.append(':');
            if(mm<10){sb.append('0');}sb.append(mm);sb.append(':');
            if(ss<10){sb.append('0');}sb.append(ss);
            return(new String(sb));
     }

     public static String getDateTimeStr(Calendar c)
     {
          StringBuffer sb=new StringBuffer();

          int date=c.get(Calendar.DAY_OF_MONTH);
          int month=c.get(Calendar.MONTH);
          int year=c.get(Calendar.YEAR);
          int hh=c.get(Calendar.HOUR_OF_DAY);
          int mm=c.get(Calendar.MINUTE);
          int ss=c.get(Calendar.SECOND);
          // Both helpers append to the same buffer, which gives text such as "05-01-2024
          // 09:07:03".
          getDateStr(sb,date,month,year);
          sb.append(' ');
          getTimeStr(sb,hh,mm,ss);
         return(new String(sb));
     }

    public static long getDiffBetnCals(
                Calendar c1, Calendar c2, int inType)
    {
        long startCal = MyCalendar.getLongTime(c1);
        long endCal =  MyCalendar.getLongTime(c2);
        // Integer division cuts off the remainder, so 90 minutes is 0 for DAY_OF_MONTH and 1 for
        // HOUR; any other inType returns the raw difference.
        long diff =	  endCal - startCal;
        if(inType==Calendar.DAY_OF_MONTH)
        {
            return(diff/86400000L);
        }
        else if(inType == Calendar.HOUR)
        {
            return(diff/3600000L);
        }
        else if(inType == Calendar.MINUTE)
        {
            return(diff/60000L);
        }
        else if(inType == Calendar.SECOND)
        {
            return(diff/1000L);
        }
        return(diff);
    }
}
