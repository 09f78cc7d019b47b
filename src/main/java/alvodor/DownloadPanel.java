/*
 * A page that is empty apart from a titled border reading Download.
 */
package alvodor;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/** The Download page. */
public class DownloadPanel extends JPanel {

	DownloadPanel(IcardDialog osd) {
		setBorder(BorderFactory.createTitledBorder("Download"));
	}
}
