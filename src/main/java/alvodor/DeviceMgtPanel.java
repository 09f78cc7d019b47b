package alvodor;

import java.awt.BorderLayout;

import javax.swing.JLabel;

/** The Device Mgt page: its port configuration page is for a valid current port only. */
public class DeviceMgtPanel extends CTabbedPanel {

	JLabel m_portLabel = new JLabel();

	DeviceMgtPanel(IcardDialog osd) {
		addPage("Port Configuration").add(m_portLabel, BorderLayout.NORTH);
	}

	public void updatePortConfigPage(boolean enable) {
		m_portLabel.setText("Station " + IcardDialog.m_currentStation + "  Port " + IcardDialog.m_currentPort);
		m_portLabel.setVisible(enable);
		m_tabbedPane.setEnabledAt(0, enable);
	}
}
