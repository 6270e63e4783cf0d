/*
 * Prints the current date and time, formatted by a utility helper, to standard output on each
 * action event.
 */
import com.iss.ketan.util.KetanUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

class LogTimeListener implements ActionListener{
	public void actionPerformed(ActionEvent ae){
		Calendar c =Calendar.getInstance();
		System.out.println(" "+KetanUtilities.getDateTimeStr(c));
	}
}
