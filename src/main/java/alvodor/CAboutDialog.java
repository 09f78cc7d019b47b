/*
 * Builds a dialog titled About that shows a fixed program name, padded by an empty border, above
 * an OK button. Pressing OK disposes the dialog.
 */
package alvodor;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

/** The About dialog: the program's name and an OK button. */
public class CAboutDialog extends JDialog {

	public CAboutDialog(Frame owner, boolean modal) {
		super(owner, "About", modal);
		JLabel name = new JLabel("KVM over IP Client");
		name.setBorder(BorderFactory.createEmptyBorder(20, 40, 20, 40));
		JButton ok = new JButton("OK");
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		add(name);
		add(ok, BorderLayout.SOUTH);
		// pack has to come before setLocationRelativeTo, because centring on the owner uses the
		// packed size.
		pack();
		setLocationRelativeTo(owner);
	}
}
