/*
 * Dialog that passes the characters of the top field, together with an integer from the left
 * field, to Decrypter.generateDecryption when OK is pressed, and puts the returned text in the
 * middle field. The constructor lays out the fields, attaches the listener and shows the dialog
 * straight away, so main only needs to construct it.
 */
import com.iss.kam.registration.Decrypter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class HomeRegistrationCode extends JDialog{
		HomeRegistrationCode() {
		JPanel panel=new JPanel();
		panel.setLayout(new BorderLayout());
		final JTextField jf1=new JTextField();
		jf1.setPreferredSize(new Dimension(300,50));
		final  JTextField jf2=new JTextField();
		final JTextField encryptionTxt=new JTextField();
		encryptionTxt.setText("Must");
		jf2.setPreferredSize(new Dimension(300,50));
		JButton jb=new JButton("OK");
		jf2.setPreferredSize(new Dimension(300,50));
		panel.add(jf1,BorderLayout.NORTH);
		panel.add(jf2,BorderLayout.CENTER);
		panel.add(jb,BorderLayout.SOUTH);
		panel.add(encryptionTxt,BorderLayout.WEST);
		jb.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				int encryptionNO=3;
				try {
					// Non-numeric text, such as the initial "Must", fails to parse; the stack
					// trace is printed and the default of 3 is passed instead.
					encryptionNO=Integer.parseInt(encryptionTxt.getText());
				}catch (Exception e) {
					e.printStackTrace();
				}
				Decrypter d=new Decrypter();
				jf2.setText(d.generateDecryption(jf1.getText().toCharArray(),encryptionNO));
			}
		});
		panel.setPreferredSize(new Dimension(400,400));
		getContentPane().add(panel);
		this.setBounds(10,10,500,500);
	this.show();
	}
		public static void main(String[] args) {
			new HomeRegistrationCode();
		}
}
