/*
 * Shows a root named Users with one child per configuration user, rebuilt by ShowTree. Every
 * selection change tells the dialog's user page whether a user is picked. When one is, the picked
 * child's index is stored first as the dialog's m_userIndex.
 */
package alvodor;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/** The users of the configuration; picking one selects it in the user table. */
public class userTreePanel extends JPanel {

	DefaultMutableTreeNode m_root = new DefaultMutableTreeNode("Users");
	JTree m_tree = new JTree(m_root);

	userTreePanel(final IcardDialog osd) {
		super(new BorderLayout());
		add(new JScrollPane(m_tree));
		m_tree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				if (!isRootSelected()) {
					// The child index under the root equals the user's position in the list,
					// because ShowTree adds the names in list order.
					osd.m_userIndex = m_root.getIndex((TreeNode) m_tree.getLastSelectedPathComponent());
				}
				osd.m_userMgtDlg.updateDisplay(!isRootSelected());
			}
		});
	}

	public void ShowTree() {
		m_root.removeAllChildren();
		for (String name : ClientFrame.m_rfb.config.users) {
			m_root.add(new DefaultMutableTreeNode(name));
		}
		((DefaultTreeModel) m_tree.getModel()).reload();
	}

	public boolean isRootSelected() {
		// An empty selection counts as the root, so clearing the tree also clears the table's row
		// selection.
		return m_tree.isSelectionEmpty() || m_tree.getLastSelectedPathComponent() == m_root;
	}
}
