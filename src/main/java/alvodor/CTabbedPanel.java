package alvodor;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/** A panel of one tabbed pane, the frame of the OSD's pages. */
public class CTabbedPanel extends JPanel {

	JTabbedPane m_tabbedPane = new JTabbedPane();

	CTabbedPanel() {
		super(new BorderLayout());
		add(m_tabbedPane);
	}

	JPanel addPage(String title) {
		JPanel page = new JPanel(new BorderLayout());
		m_tabbedPane.addTab(title, page);
		return page;
	}

	public void setTabbedPaneSelectedPage(int index) {
		m_tabbedPane.setSelectedIndex(index);
	}
}
