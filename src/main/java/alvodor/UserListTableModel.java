/*
 * A read-only, one-column table model over a private copy of a list of user names. updateUserList
 * replaces the copy and fires a full data change so attached tables reload.
 */
package alvodor;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/** The user table's model: one column, the user name. */
public class UserListTableModel extends AbstractTableModel {

	private List<String> m_users = new ArrayList<String>();

	public void updateUserList(List<String> users) {
		// Because this is a copy, later edits to the caller's list appear only after the next
		// updateUserList call.
		m_users = new ArrayList<String>(users);
		fireTableDataChanged();
	}

	public int getRowCount() {
		return m_users.size();
	}

	public int getColumnCount() {
		return 1;
	}

	public String getColumnName(int column) {
		return "User Name";
	}

	public Object getValueAt(int row, int column) {
		return m_users.get(row);
	}
}
