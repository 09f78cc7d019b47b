/*
 * A toolbar of three buttons whose clicks go to the singleton ClientFrame. OSD shows the frame's
 * OSD dialog, Help opens a modal About dialog owned by the frame, and Exit closes the device link
 * and ends the process. Tooltips are set separately by translate3ButtonsTooltips.
 */
package alvodor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JToolBar;

/** The OSD bar of the client's window: OSD, Help and Exit. */
public class COSDBar extends JToolBar {

	private JButton m_osdButton = new JButton("OSD");
	private JButton m_helpButton = new JButton("Help");
	private JButton m_exitButton = new JButton("Exit");

	COSDBar() {
		add(m_osdButton);
		add(m_helpButton);
		add(m_exitButton);
		m_osdButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ClientFrame.getInstance().showOSDDialog(true);
			}
		});
		m_helpButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Because the dialog is modal, setVisible blocks this listener until OK disposes
				// the dialog.
				new CAboutDialog(ClientFrame.getInstance(), true).setVisible(true);
			}
		});
		m_exitButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ClientFrame.getInstance().exitApp();
			}
		});
	}

	/**
	 * Only tooltips are looked up here; the captions stay as built. A key with no bundle entry
	 * comes back unchanged as its own text.
	 */
	public void translate3ButtonsTooltips() {
		ResourceManager rm = ResourceManager.getInstance();
		m_osdButton.setToolTipText(rm.getString("OSD"));
		m_helpButton.setToolTipText(rm.getString("Help"));
		m_exitButton.setToolTipText(rm.getString("Exit"));
	}
}
