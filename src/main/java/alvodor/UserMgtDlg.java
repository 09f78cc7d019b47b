/*
 * Stacks a user table above a one-tab Add User form. Adding appends the typed name to the
 * configuration held by ClientFrame's link and asks the dialog to save it. It then rebuilds both
 * the table model and the dialog's user tree from that same list. updateDisplay mirrors the user
 * tree's choice into the table's row selection, using the index the dialog holds.
 */
package alvodor;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/** The User Mgt page: the user table and the Add User page. */
public class UserMgtDlg extends JPanel {

	private IcardDialog m_osd;
	public UserTablePanel m_userTableDlg = new UserTablePanel();
	public AddUserPanel m_addUserDlg = new AddUserPanel();

	UserMgtDlg(IcardDialog osd) {
		super(new BorderLayout());
		m_osd = osd;
		add(m_userTableDlg);
		add(m_addUserDlg, BorderLayout.SOUTH);
	}

	// true selects the user picked in the user tree, false selects none
	public void updateDisplay(boolean userSelected) {
		JTable table = m_userTableDlg.getUserTable();
		if (userSelected) {
			// Selects exactly one row: the dialog's m_userIndex, which the user tree sets from the
			// child picked under its root.
			table.setRowSelectionInterval(m_osd.m_userIndex, m_osd.m_userIndex);
		} else {
			table.clearSelection();
		}
	}

	public class UserTablePanel extends JPanel {
		private JTable m_table = new JTable(new UserListTableModel());

		UserTablePanel() {
			super(new BorderLayout());
			add(new JScrollPane(m_table));
		}

		public JTable getUserTable() {
			return m_table;
		}
	}

	public class AddUserPanel extends CTabbedPanel {
		JTextField m_nameField = new JTextField(16);
		JButton m_addButton = new JButton("Add");

		AddUserPanel() {
			JPanel page = addPage("Add User");
			page.setLayout(new FlowLayout(FlowLayout.LEFT));
			page.add(new JLabel("User Name"));
			page.add(m_nameField);
			page.add(m_addButton);
			m_addButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String name = m_nameField.getText();
					// An empty name stops here with a message and leaves the list untouched; a
					// name made only of spaces is not empty and passes.
					if (name.length() == 0) {
						IcardDialog.showMessageAndFocus(m_nameField, "Please enter a user name.");
						return;
					}
					ClientFrame.m_rfb.config.users.add(name);
					m_osd.saveConfig();
					((UserListTableModel) m_userTableDlg.getUserTable().getModel()).updateUserList(ClientFrame.m_rfb.config.users);
					// The tree is rebuilt from the same list as the table, so their row orders
					// stay aligned for updateDisplay.
					m_osd.m_userTreeDlg.ShowTree();
					m_nameField.setText("");
				}
			});
		}
	}
}
