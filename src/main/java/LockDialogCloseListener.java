/*
 * Treats closing the window like the dialog's yes button by calling that button's handler.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class LockDialogCloseListener extends WindowAdapter{
	private final LockDialog dialog;

	LockDialogCloseListener(LockDialog dialog){
		this.dialog=dialog;
	}
	public void windowClosing(WindowEvent we) {
		dialog.yesbtn_actionPerformed();
	}

}
