/*
 * A one-tab page. At its top is a bordered panel with one label naming the station and port held
 * in IcardDialog's static fields.
 */
package alvodor;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** The Port Access page: its port information panel shows the current station and port. */
public class PortAccessDlg extends CTabbedPanel {

	JPanel m_portInfoPanel = new JPanel();
	JLabel m_portLabel = new JLabel();

	PortAccessDlg(IcardDialog osd) {
		m_portInfoPanel.setBorder(BorderFactory.createTitledBorder("Port Information"));
		m_portInfoPanel.add(m_portLabel);
		addPage("Port Access").add(m_portInfoPanel, BorderLayout.NORTH);
	}

	/**
	 * The label text is rebuilt on every call, whether showing or hiding, so the next show
	 * displays the latest values.
	 */
	public void showPortInformationPanel(boolean show) {
		m_portLabel.setText("Station " + IcardDialog.m_currentStation + "  Port " + IcardDialog.m_currentPort);
		m_portInfoPanel.setVisible(show);
	}
}
