/*
 * Downloads and installs a program update. The constructor reads one control line from the update
 * server, splits it on # into update number, date and download URL, opens that URL and passes the
 * stream to a low-priority thread running downLoad. downLoad copies the stream to temp.jar while
 * advancing the ProgressMonitor, swaps it in as home.jar with the old file kept as home_bak.jar,
 * launches exeName and exits the JVM. A one-minute Timer, restarted before each read, calls
 * timeOut when no restart comes in time, and failures end in JOptionPane messages.
 */
package com.iss.ketan.util.update;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.ProgressMonitor;
import javax.swing.Timer;

public final class FileDownLoad
{
  private String update_no;
  private String update_date;
  private String update_url;

  private final ProgressMonitor pm;
  private URL url=null;
  private final JFrame parent;
  private final String productID;
  private final String exeName;

  /**
   * Maximum of the progress bar; progress rises by one per read call after step 3, so this counts
   * reads of up to 1024 bytes, not bytes.
   */
  private final int estimatedSize;

  /**
   * Not running until downLoad first calls restart; it fires timeOut when a minute passes without
   * another restart.
   */
  private Timer timer=new Timer(1*60000,new ActionListener()
  {
    public void actionPerformed(ActionEvent ae)
    {ae=null;timeOut();}
  });

  public FileDownLoad(JFrame parent,String productID,String exeName,int estimatedSize)
  {
    this.estimatedSize=estimatedSize;
    this.parent=parent;
    this.productID=productID;
    this.exeName=exeName;

    pm=new ProgressMonitor(parent,"Downloading Update",
    "Getting Control Information",0,estimatedSize);

    // Steps 1 to 3 mark progress on the control line; the read loop continues from 4.
    pm.setProgress(1);

    try
    {
      url=new URL("http://"+System.getProperty("update.host", "www.update-server.example")+"/register/update.asp?productid="+productID);

      BufferedReader buff=new BufferedReader(new InputStreamReader(url.openStream()));

      pm.setProgress(2);

      // control line: update_no#update_date#update_url
      try
      {
        update_no=buff.readLine();
      }
      finally
      {
        buff.close();
      }
      System.out.println("base line "+ update_no);
      // A null line makes the tokenizer throw, which ends in the connection-error dialog below.
      StringTokenizer st=new StringTokenizer(update_no,"#");
      update_no=st.nextToken();

      // A first token of Sorry means no update, and the constructor returns without starting a
      // download.
      if(update_no.equals("Sorry"))
      {
        JOptionPane.showMessageDialog(parent,"No Update Avaliable.");
        return;
      }

      // The parsed value is discarded; a non-numeric update number throws NumberFormatException
      // into the catch below.
      Float.parseFloat(update_no);

      pm.setProgress(3);

      update_date=st.nextToken();
      update_url=st.nextToken();

      System.out.println("update_no "+ update_no);
      System.out.println("update_date "+ update_date);
      System.out.println("update_url "+ update_url);


      url=new URL(update_url);

      // Opening the stream here keeps connect failures in this catch, so the thread only reads;
      // bis is final so the anonymous Thread can use it.
      final BufferedInputStream bis=new BufferedInputStream(url.openStream());

      Thread th= new Thread(){public void run(){downLoad(bis);}};
      th.setPriority(Thread.MIN_PRIORITY);
      th.start();

    }
    catch(Exception e)
    {
      e.printStackTrace();
      JOptionPane.showMessageDialog(parent,"An Error occured while connecting to server.\n Please Make sure that this computer is connected to internet & then Retry.");
    }
  }

  final void downLoad(BufferedInputStream is)
  {
    File updateFile=null;
    FileOutputStream fout=null;
    boolean complete=false;
    try
    {
      pm.setNote("Downloading File");
      updateFile=new File("temp.jar");
      updateFile.delete();
      updateFile.createNewFile();
      fout= new FileOutputStream(updateFile);

      int size=0;

      int counter=4;

      while(size != -1)
      {
        // On cancel the finally block still closes both streams and deletes the partial temp.jar,
        // because complete is false.
        if(pm.isCanceled())
          return;

        timer.restart();

        byte []b=new byte[1024];
        size=is.read(b);

        pm.setProgress(counter++);

        // size is -1 at end of stream, which writes nothing and ends the loop; a short read writes
        // only the bytes it got.
        if(size==1024)
          fout.write(b);
        else if(size>0)
          fout.write(b,0,size);
      }
      pm.setProgress(estimatedSize);

      pm.close();

      fout.close();
      is.close();
      // Set only after both closes, so the finally block keeps temp.jar once it is fully written.
      complete=true;

      File homeFile=new File("home.jar");
      File homeBkFile=new File("home_bak.jar");

      homeBkFile.delete();
      // With no home.jar there is nothing to back up; if the rename fails, temp.jar is left in
      // place and the install stops.
      if(homeFile.exists() && !homeFile.renameTo(homeBkFile))
      {
        JOptionPane.showMessageDialog(parent,"The update could not be installed. Please try after some time.\n If problem persist contact vendor.");
        return;
      }
      if(!updateFile.renameTo(homeFile))
      {
        // Restores the backup so home.jar is not left missing.
        homeBkFile.renameTo(homeFile);
        JOptionPane.showMessageDialog(parent,"The update could not be installed. Please try after some time.\n If problem persist contact vendor.");
        return;
      }

      JOptionPane.showMessageDialog(parent,"Update Complete.\n Software needs to restart to take effect\n\nThis software is now Exiting.");

      try
      {
        // Starts the program again before exit; a launch failure is printed and the exit still
        // happens.
        Runtime.getRuntime().exec(exeName);
      }
      catch(Exception ep)
      {
        ep.printStackTrace();
        ep=null;
      }

      System.exit(0);
    }
    catch(FileNotFoundException e)
    {
      JOptionPane.showMessageDialog(parent,"The update file cannot be located on server. Please try after some time.\n If problem persist contact vendor.");
    }
    catch(ConnectException e)
    {
      JOptionPane.showMessageDialog(parent,"An Error occured while connecting to server.\n Please Make sure that this computer is connected to internet & then Retry.");
    }
    catch(UnknownHostException e)
    {
      JOptionPane.showMessageDialog(parent,"Failed to locate server.\n Please Make sure that this computer is connected to internet & then Retry.");
    }
    catch(Exception e)
    {
      JOptionPane.showMessageDialog(parent,"An Error occurred while downloading update. Please try after some time.\n If problem persist contact vendor.");
    }
    finally
    {
      // Stopped so timeOut cannot fire after the download ends, whichever path ended it.
      timer.stop();
      try
      {
        if(fout!=null)
          fout.close();
      }
      catch(Exception e)
      {e=null;}
      try
      {
        is.close();
      }
      catch(Exception e)
      {e=null;}
      if(!complete && updateFile!=null)
        updateFile.delete();
    }
  }

  /**
   * Only shows a message and closes the progress dialog; the stream and the download thread are
   * left as they are.
   */
  private void timeOut()
  {
    JOptionPane.showMessageDialog(parent,"Server is not responding.\n Please try again.");
    try
    {
      pm.close();
    }
    catch(Exception e)
    {e=null;}

  }
}
