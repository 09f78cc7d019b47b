/*
 * Shows a tree rooted at the current station with one child per port, numbered from 1. The child
 * matching the profile's current port is starred. updateTree rebuilds the tree from the profile on
 * ClientFrame's link. A double click on a port row asks the dialog to switch to that port.
 */
package alvodor;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/** The ports of the current station, the current one marked; a double click switches to a port. */
public class portTreePanel extends JPanel {

	DefaultMutableTreeNode m_root = new DefaultMutableTreeNode();
	JTree m_tree = new JTree(m_root);

	portTreePanel(final IcardDialog osd) {
		super(new BorderLayout());
		add(new JScrollPane(m_tree));
		m_tree.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				TreePath path = m_tree.getPathForLocation(e.getX(), e.getY());
				// A path count of 2 means a port child, not the root. Its zero-based child index
				// plus one gives the port number; for example, the third child is port 3.
				if (e.getClickCount() == 2 && path != null && path.getPathCount() == 2) {
					osd.switchPort(IcardDialog.m_currentStation, m_root.getIndex((TreeNode) path.getLastPathComponent()) + 1);
				}
			}
		});
		updateTree();
	}

	public void updateTree() {
		CiCardOSDProfile card = ClientFrame.m_rfb.m_iCard;
		m_root.setUserObject("Station " + card.m_nCurrentStation);
		m_root.removeAllChildren();
		// Node labels read like "Port 2  *" for the current port and "Port 3" otherwise.
		for (int port = 1; port <= card.m_nPortCount; port++) {
			m_root.add(new DefaultMutableTreeNode("Port " + port + (port == card.m_nCurrentPort ? "  *" : "")));
		}
		((DefaultTreeModel) m_tree.getModel()).reload();
	}
}
