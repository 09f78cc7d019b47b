/*
 * Checks the OSD dialog against the device program as OsdTestBase starts it: four ports, current
 * port 2, users ann and bob, user index 1. The tests cover the initial state, menu switching with
 * the matching tree on the left, user selection, Help, the F6 key, menus hidden by missing
 * permission flags, a current port of 255, range checks, and the restoring of unsynced access and
 * quickview copies.
 */
package alvodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class IcardDialogTest extends OsdTestBase {

	/**
	 * The exact label texts of the six menu items, in on-screen order; find matches them character
	 * for character.
	 */
	static final String[] MENUS = { "Port Access", "UserMgt", "Device Mgt", "Log", "Maintenace", "Download" };

	/**
	 * A menu item counts as selected when its icon description contains _oranhtm. Exactly the item
	 * at the given index must be selected, and the given page and tree must be the first children
	 * of the right and left panes.
	 */
	static void assertShown(int menu, Component page, Component tree) {
		for (int i = 0; i < MENUS.length; i++) {
			assertEquals(MENUS[i], i == menu, ((ImageIcon) ((JLabel) find(osd, MENUS[i])).getIcon()).getDescription().contains("_oranhtm"));
		}
		assertSame(page, osd.rightPane.getComponent(0));
		assertSame(tree, osd.leftPane.getComponent(0));
	}

	@Test
	public void opensWithTheDeviceState() throws Throwable {
		edt(() -> {
			for (String menu : MENUS) {
				assertTrue(menu, find(osd, menu).isVisible());
			}
			assertShown(0, osd.m_portAccessDlg, osd.m_portTreeDlg);
			// The device was started with ports=4 and current=2, so there are four children and
			// the one at index 1, port 2, is starred.
			assertEquals(4, osd.m_portTreeDlg.m_root.getChildCount());
			assertEquals("Port 2  *", osd.m_portTreeDlg.m_root.getChildAt(1).toString());
			assertTrue(osd.m_portAccessDlg.m_portInfoPanel.isVisible());
			assertEquals("Station 0  Port 2", osd.m_portAccessDlg.m_portLabel.getText());
			assertTrue(osd.m_deviceMgtDlg.m_tabbedPane.isEnabledAt(0));
		});
	}

	@Test
	public void eachMenuBringsItsPageAndTree() throws Throwable {
		edt(() -> {
			Component[] pages = { osd.m_portAccessDlg, osd.m_userMgtDlg, osd.m_deviceMgtDlg, osd.m_logDlg, osd.m_maintenanceDlg, osd.m_downloadDlg };
			// Starting from the last menu means the very first press already moves away from the
			// Port Access page shown at start.
			for (int i = 5; i >= 0; i--) {
				press(osd, MENUS[i]);
				assertShown(i, pages[i], i == 1 ? osd.m_userTreeDlg : osd.m_portTreeDlg);
			}
		});
	}

	@Test
	public void userMgtListsTheUsersAndSelectsThePickedOne() throws Throwable {
		edt(() -> {
			press(osd, "UserMgt");
			JTable table = osd.m_userMgtDlg.m_userTableDlg.getUserTable();
			assertEquals(2, table.getRowCount());
			assertEquals("bob", table.getValueAt(1, 0));
			assertEquals("bob", osd.m_userTreeDlg.m_root.getChildAt(1).toString());
			// Tree row 0 is the Users root, so row 2 is bob and selects table row 1. Selecting row
			// 0 picks the root and clears the table selection.
			osd.m_userTreeDlg.m_tree.setSelectionRow(2);
			assertEquals(1, table.getSelectedRow());
			osd.m_userTreeDlg.m_tree.setSelectionRow(0);
			assertEquals(-1, table.getSelectedRow());
		});
	}

	@Test
	public void helpOpensTheAboutDialog() throws Throwable {
		// Pressed through invokeLater so the test thread stays free to wait for the About window
		// and close it.
		SwingUtilities.invokeLater(() -> press(osd, "Help"));
		waitFor(() -> window("About") != null);
		edt(() -> ((JButton) find(window("About"), "OK")).doClick());
		waitFor(() -> window("About") == null);
	}

	@Test
	public void f6ReturnsToPortAccessFromAnyPage() throws Throwable {
		edt(() -> {
			JRootPane root = osd.getRootPane();
			// Fetches the action that the root pane binds to F6 while the window is focused, and
			// runs it directly.
			Action f6 = root.getActionMap().get(root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke("F6")));
			for (String menu : MENUS) {
				press(osd, menu);
				f6.actionPerformed(null);
				assertShown(0, osd.m_portAccessDlg, osd.m_portTreeDlg);
			}
		});
	}

	@Test
	public void menusWithoutTheirFlagAreHiddenAndTheRestSpread() throws Throwable {
		edt(() -> {
			int flags = ClientFrame.m_rfb.m_dwFlag;
			// Device Mgt and Maintenance only
			ClientFrame.m_rfb.m_dwFlag = 0x400000 | 0x1000000;
			// The flags are swapped in only while this dialog is built and restored at once.
			// Building it also registers it in the frame, so the shared dialog is put back.
			IcardDialog restricted = new IcardDialog(new JFrame(), false);
			ClientFrame.m_rfb.m_dwFlag = flags;
			ClientFrame.getInstance().m_icardOSD = osd;
			assertFalse(find(restricted, "UserMgt").isVisible());
			assertFalse(find(restricted, "Log").isVisible());
			assertTrue(find(restricted, "Device Mgt").isVisible());
			assertTrue(find(restricted, "Maintenace").isVisible());
			// With two menus hidden, Download is the fourth visible item, three slots after x 10.
			// One slot is 105 * 6 / 4 + 6 = 163 in integer arithmetic, so its x is 10 + 489 = 499.
			assertEquals(10 + 3 * (105 * 6 / 4 + 6), find(restricted, "Download").getX());
			restricted.dispose();
		});
	}

	@Test
	public void aPortOf255HidesThePortPages() throws Throwable {
		edt(() -> {
			// Port 255 must hide the port information panel and disable the first Device Mgt tab.
			// Port 2 is then restored and the views refreshed for the tests that follow.
			IcardDialog.m_currentPort = 255;
			osd.updatePortAccessTab();
			osd.updateDeviceMgtTab();
			assertFalse(osd.m_portAccessDlg.m_portInfoPanel.isVisible());
			assertFalse(osd.m_deviceMgtDlg.m_tabbedPane.isEnabledAt(0));
			IcardDialog.m_currentPort = 2;
			osd.updatePortAccessTab();
			osd.updateDeviceMgtTab();
		});
	}

	@Test
	public void rangesIncludeBothBounds() {
		assertTrue(IcardDialog.inRange(5, 5, 6));
		assertTrue(IcardDialog.inRange(6, 5, 6));
		assertFalse(IcardDialog.inRange(4, 5, 6));
		assertFalse(IcardDialog.inRange(7, 5, 6));
		// isFieldInRange applies the same inclusive check to a field's parsed text: "6" is in
		// 5..6, empty text gives false, and non-numeric text throws.
		assertTrue(osd.isFieldInRange(new JTextField("6"), 5, 6));
		assertFalse(osd.isFieldInRange(new JTextField(""), 5, 6));
		try {
			osd.isFieldInRange(new JTextField("x"), 5, 6);
			fail();
		} catch (NumberFormatException e) {
			// non-numeric text is the caller's to handle
		}
	}

	@Test
	public void unsyncedAccessRightsAndQuickViewAreRestored() throws Throwable {
		edt(() -> {
			CiCardOSDProfile card = ClientFrame.m_rfb.m_iCard;
			for (int i = 0; i < 3; i++) {
				// Access2 rows 0 to 2 get 1, 2 and 3. With two users only rows 0 and 1 are copied
				// into Access, so row 2 stays 0.
				card.Access2[i][0] = (byte) (i + 1);
			}
			osd.accessSynced = false;
			press(osd, "UserMgt");
			assertTrue(osd.accessSynced);
			// two users: their rows are copied, the logged-in user's (1) also to currentUserAccess
			assertEquals(1, card.Access[0][0]);
			assertEquals(2, card.Access[1][0]);
			assertEquals(0, card.Access[2][0]);
			assertEquals(2, card.currentUserAccess[0]);

			card.QuickView2[31] = 7;
			press(osd, "Device Mgt");
			// The flag is cleared only after leaving Port Access, so the next return to Port
			// Access has to copy QuickView2 into QuickView.
			osd.quickViewSynced = false;
			press(osd, "Port Access");
			assertTrue(osd.quickViewSynced);
			assertEquals(7, card.QuickView[31]);
		});
	}
}
