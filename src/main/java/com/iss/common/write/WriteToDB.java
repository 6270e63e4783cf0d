/*
 * On each timer tick, appends one line per enabled meter to the daily text file
 * data\meter\year\month\day.txt, where month is zero-based. The constructor reads the scan
 * interval, creates the Swing Timer and aligns its first tick to a multiple of that interval since
 * midnight; run() starts it. actionPerformed takes one clock reading into shared fields. Then, for
 * each meter, openFile opens fos and starts the line in sb, the loop adds the logged parameters
 * and a CRC32 checksum, and end closes fos. Because fos, sb and the time fields are shared,
 * openFile must come before the appends and end after them.
 */
package com.iss.common.write;

import com.iss.common.SuperCurrentBean;
import com.iss.ketan.util.CurrentUtilStable;
import com.iss.ketan.util.IO;
import com.iss.ketan.util.KetanUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.zip.CRC32;

import javax.swing.JOptionPane;
import javax.swing.Timer;

/**
 * Periodically appends the current meter data, one line per meter,
 * to the daily data files.
 */
public class WriteToDB
    implements IntWriteToDB,
               ActionListener
{

  private FileOutputStream fos;
  private Calendar c;
  private int hr;
  private int min;
  private int sec;
  private int mon;
  private int year;
  private int day;
  private boolean popup = false;
  final Timer timetowrite;
  private final StringBuffer sb = new StringBuffer();
  private final CRC32 crc = new CRC32();
  /**
   * Header that openFile writes as the first line of every missing or empty daily file.
   */
  public static final String firstLineText = "This is a machine generated file. Please do not alter this file. Doing this may cause loss of data. ver=2";
	CurrentUtilStable current;

  /**
   * Reads the scan interval from the configuration (5000 ms by default)
   * and sets up the write timer aligned to that interval.
   */

  public WriteToDB(Class superClass)
  {
	this.current = CurrentUtilStable.getInstance(superClass);
    // Fallback interval used when "totalscantime" under "con1" can't be read or parsed as an
    // integer.
    int timeinterval = 5000;
    try
    {

      timeinterval =
					Integer.parseInt( (String) IO.readAny("totalscantime" , "con1"));
	  System.out.println(" timeinterval---"+timeinterval);
    }
    catch (Exception ce)
    {
		ce.printStackTrace();
      Exception e = ce;
    }

    timetowrite = new Timer(timeinterval, this);
    // Aligns the first tick to the interval grid; for example, interval 5000 at 10:00:03 gives
    // 36003 s, so the next multiple is 36005 and the initial delay is 2000 ms.
    calculateStartTime(timeinterval);

  }

  public void run()
  {
    timetowrite.start();
  }

  /**
   * One clock reading per tick, so the file name and timestamps are the same for every meter
   * written in that tick.
   */
  private final void startWriting()
  {
    c = Calendar.getInstance();
    hr = c.get(Calendar.HOUR_OF_DAY);
    min = c.get(Calendar.MINUTE);
    sec = c.get(Calendar.SECOND);
    mon = c.get(Calendar.MONTH);
    year = c.get(Calendar.YEAR);
    day = c.get(Calendar.DAY_OF_MONTH);
  }

  /*
   * @param meterno   number of the meter
   * @returns   Opens or Creates The Respective file and starts the line with the time stamp
   */

  private final boolean openFile(int meterno)
  {
    try
    {
		File f = new File("data\\" + meterno + "\\" +
							   year +
							   "\\" +
							   mon + "\\" +
							   day + ".txt");

      // The header is written when the file is missing or empty; otherwise the stream appends and
      // never truncates. A missing folder makes this constructor throw FileNotFoundException.
      if (f.exists() && f.length() != 0)
        fos = new FileOutputStream(f.getAbsolutePath(), true);
      else
      {
        fos = new FileOutputStream(f.getAbsolutePath(), true);
        fos.write(getFirstLineText().getBytes());
        fos.write('\n');
      }

    }
    catch (FileNotFoundException fe)
    {

      try
      {

		  // Recovery path: creates the year and month folders and the file, then writes the header
		  // before the line is appended.
		  new File("data\\" + meterno + "\\" +year
					   + "\\"+
					   mon + "\\").mkdirs();
		  new File("data\\" + meterno + "\\" +
					   year +
					   "\\" +
					   mon + "\\" +
					   day + ".txt").createNewFile();
		  fos = new FileOutputStream("data\\" + meterno + "\\" +
									 year +
									 "\\" +
									 mon + "\\" +
									 day +
									 ".txt", true);
		  fos.write(getFirstLineText().getBytes());
		  fos.write('\n');
	  }
      catch (Exception ee)
      {
        // Disk-full errors are recognised by "enough space" in the exception text; the stream is
        // closed and false tells the caller to skip this meter.
        if (ee.toString().indexOf("enough space") > 0)
        {
          createPopUp();
        }
        if( current.DEBUG )    System.out.println( ee );
        end();
        return false;


      }
    }
	catch(Exception e1)
	{
	if( current.DEBUG )    System.out.println("Exception THrown");
	end();
	return false;
	}

    // The line starts with A plus seconds since midnight, then B plus zero-padded hh:mm:ss; for
    // example, 01:02:05 gives "A3725 B01:02:05 ".
    sb.append('A');
    sb.append(Integer.toString(hr * 60 * 60 + min * 60 + sec));
    sb.append(" ");
    sb.append('B');
    sb.append(checkLength(hr));
    sb.append(":");
    sb.append(checkLength(min));
    sb.append(":");
    sb.append(checkLength(sec));
    sb.append(" ");
    return true;

  }

  private final void createPopUp()
  {
    // The flag blocks further dialogs while one is open. Yes returns OK_OPTION, which equals
    // YES_OPTION, and re-arms the flag. No leaves it set, so later disk errors show no dialog.
    if (!popup)
    {
      popup = true;
      int s = JOptionPane.showConfirmDialog(null,
                                            "Insufficient Disk Space to log the Data. Free the disk space to continue logging",
                                            "Insufficient Disk Space",
                                            JOptionPane.YES_NO_OPTION,
                                            JOptionPane.WARNING_MESSAGE);
      if (s == JOptionPane.OK_OPTION)
        popup = false;

    }
  }

  /**
   * Pads single-digit values with a leading zero; for example, 7 becomes "07".
   */
  private final String checkLength(int x)
  {
    String str = "";
    str = Integer.toString(x);
    if (str.length() < 2)
      str = "0" + str;
    return str;
  }

  private final void end()
  {

    try
    {
      fos.close();
    }
    catch (Exception e)
    {
      if (e.toString().indexOf("enough space") > 0)
      {
        createPopUp();
      }
      if( current.DEBUG )     System.out.println("fos.close()");


    }

  }

  public void actionPerformed(ActionEvent e)
  {
    // Runs first, so a delay that would cross midnight is shortened before this tick writes.
    checkCrossingTime();
    startWriting();
    // A late tick (the event thread was busy) realigns the timer to the scan grid.
    if ((hr * 60 * 60 + min * 60 + sec) % (timetowrite.getDelay() / 1000) != 0)
      calculateStartTime(timetowrite.getDelay());

    byte[] b;
    long v;
	for (int s = 0; s < SuperCurrentBean.feederlist.length; s++)
    {
          // openFile is called only for meters whose status is true; if it returns false, fos is
          // already closed and the meter is skipped.
          if (current.meterstatus[s] && openFile(SuperCurrentBean.feederlist[s]) )
          {
              // The parameter count comes from the meter type's row in pindex. pHdd selects which
              // parameters are logged, and each one is written as [pindex entry]value.
              int len = SuperCurrentBean.pindex[SuperCurrentBean.metertype[s]].length;
              for (int i = 0; i < len; i++)
              {

                  if (current.pHdd[s][i])
                  {
                      sb.append('[');
                      sb.append(SuperCurrentBean.pindex[SuperCurrentBean.metertype[s]][i]);
                      sb.append(']');
                      try
                      {
                          sb.append(current.data[s][i]);
                      }
                      catch (Exception ex2)
                      {
                          System.out.println("WriteToDB.actionPerformed()" + current.data);
			   ex2.printStackTrace();
                      }
                      sb.append(' ');


                  }
              }
              try
              {
                  // checksum of the line, written as parameter -1
                  crc.update(sb.toString().getBytes());
                  // The stored value is the CRC32 of the text from A through the last parameter,
                  // minus 5. Resetting afterwards makes each line's checksum independent of the
                  // previous one.
                  v = crc.getValue() - 5;
                  crc.reset();
                  sb.append("[");
                  sb.append( -1);
                  sb.append("]");
                  sb.append(v);
                  sb.append(" ");
                  b = sb.toString().getBytes();
                  fos.write(b);
                  fos.write('\n');
                  sb.setLength(0);
              }
              catch (Exception ec)
              {
                  // The buffer is cleared on failure too, so a partial line never carries into the
                  // next meter's line.
                  sb.setLength(0);
                  if (ec.toString().indexOf("enough space") > 0)
                  {
                      createPopUp();
		}
              }
              // Closes this meter's file before the next meter's file is opened into the same fos
              // field.
              end();
          }
      }

  }

  /**
   * Realigns the timer to a new interval in milliseconds, using the same grid calculation as the
   * constructor.
   */
  public void updateTimer(int ln)
  {
    calculateStartTime(ln);
  }

  private final void calculateStartTime(int ln)
  {
    int inDelay = 1;
    Calendar c = Calendar.getInstance();
    int hh = c.get(Calendar.HOUR_OF_DAY);
    int mm = c.get(Calendar.MINUTE);
    int ss = c.get(Calendar.SECOND);
    int div, temp;
    // Works in whole seconds, so sub-second parts are dropped; an interval below 1000 ms gives
    // zero here and makes the division throw ArithmeticException.
    int tempLn = ln / 1000;

    System.out.println(" ln "+ln);

    temp = (hh * 60 * 60) + (mm * 60) + ss;
    div = temp / tempLn;
    inDelay = (div + 1) * tempLn;
    inDelay = inDelay - temp;
    inDelay = inDelay * 1000;
    restartTimer(inDelay, ln);
    checkCrossingTime();

  }

  /**
   * If the next tick would fall after midnight, the timer is restarted to tick at midnight; for
   * example, a 5 s delay at 86398 s gives time 86403 and an initial delay of (86400-86403+5)*1000
   * = 2000 ms.
   */
  private final void checkCrossingTime()
  {
    int delay = timetowrite.getDelay();
    delay = delay / 1000;
    int time = KetanUtilities.getTodaysSec();
    time = time + delay;
    if (time > (24 * 60 * 60))
    {
      restartTimer(
          ( ( ( ( (24 * 60 * 60) - time) + delay) * 1000)),
          delay * 1000);

    }
  }

  /**
   * stop followed by restart makes the new initial delay apply to the next tick; ticks after that
   * use delay.
   */
  private final void restartTimer(int initailDelay, int delay)
  {
    timetowrite.stop();
    System.out.println("initailDelay " + initailDelay);
    System.out.println("delay " + delay);
    timetowrite.setInitialDelay(initailDelay);
    timetowrite.setDelay(delay);
    timetowrite.restart();

  }

  public static String getFirstLineText()
  {
	  return firstLineText;
  }
}
