/*
 * A one-tab page that lists log strings from a list model filled by other code. The nested model
 * adds removeAll, which clears every entry at once.
 */
package alvodor;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/** The Log page: the device's log entries. */
public class LogPanel extends CTabbedPanel {

	public CLogModel m_logModel = new CLogModel();

	LogPanel(IcardDialog osd) {
		addPage("Log").add(new JScrollPane(new JList<String>(m_logModel)));
	}

	public static class CLogModel extends DefaultListModel<String> {
		public void removeAll() {
			removeAllElements();
		}
	}
}
