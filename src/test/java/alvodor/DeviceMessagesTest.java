/*
 * Integration tests that drive the running device program through the OSD dialog opened by
 * OsdTestBase. They cover log retrieval, port switching from the tree, saving a new user,
 * rejecting an empty name, closing the window, and a whole program run ended by Logout. Each test
 * acts on the event thread and then polls until the device's reply or printed line arrives. main
 * lets the last test run the program in a separate JVM.
 */
package alvodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class DeviceMessagesTest extends OsdTestBase {

	@Test
	public void logShowsTheDeviceEntriesAnewAtEachClick() throws Throwable {
		final LogPanel.CLogModel log = osd.m_logDlg.m_logModel;
		edt(() -> {
			press(osd, "Log");
			assertEquals(0, log.size());
		});
		// Right after the press the model is empty, so the entries can only arrive later from the
		// reader thread; hence the polling.
		waitFor(() -> log.size() > 0);
		assertEquals("client 1 connected", log.get(0));
		int first = log.size();
		// Closing the OSD makes the device log a new entry, which the second press must show after
		// the earlier ones.
		ClientFrame.m_rfb.closeOSD();
		edt(() -> press(osd, "Log"));
		waitFor(() -> log.size() > 0);
		assertTrue(log.size() > first);
		assertEquals("client 1 closed the OSD", log.lastElement());
	}

	@Test
	public void doubleClickedPortsAreSwitchedByTheDevice() throws Throwable {
		for (final int port : new int[] { 3, 4 }) {
			edt(() -> {
				JTree tree = osd.m_portTreeDlg.m_tree;
				// Row 0 is the root, so row port is that port's own node. A synthetic two-click
				// event inside its bounds triggers the tree's double-click handler.
				Rectangle row = tree.getRowBounds(port);
				tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, 0, row.x + 5, row.y + 5, 2, false));
			});
			// Polls until the device's SWITCH_PORT reply has updated the static port, then checks
			// that all three views were refreshed.
			waitFor(() -> IcardDialog.m_currentPort == port);
			edt(() -> {
				assertEquals("Station 0  Port " + port, osd.m_portAccessDlg.m_portLabel.getText());
				assertEquals("Station 0  Port " + port, osd.m_deviceMgtDlg.m_portLabel.getText());
				assertEquals("Port " + port + "  *", osd.m_portTreeDlg.m_root.getChildAt(port - 1).toString());
			});
		}
	}

	@Test
	public void addedUsersAreSavedOnTheDevice() throws Throwable {
		edt(() -> {
			press(osd, "UserMgt");
			osd.m_userMgtDlg.m_addUserDlg.m_nameField.setText("carol");
			osd.m_userMgtDlg.m_addUserDlg.m_addButton.doClick();
			assertEquals("carol", osd.m_userMgtDlg.m_userTableDlg.getUserTable().getValueAt(2, 0));
			assertEquals("carol", osd.m_userTreeDlg.m_root.getChildAt(2).toString());
		});
		// The device prints a line when it saves. A fresh connection then reads the stored list
		// back in its greeting.
		waitFor(() -> deviceLines.contains("client 1 saved the configuration: 3 users"));
		RfbProto restarted = new RfbProto("localhost", Integer.parseInt(devicePort));
		restarted.close();
		assertEquals(Arrays.asList("ann", "bob", "carol"), restarted.config.users);
	}

	@Test
	public void anEmptyUserNameShowsAMessageAndAddsNothing() throws Throwable {
		final int users = ClientFrame.m_rfb.config.users.size();
		// Clicked through invokeLater so the test thread stays free to find and close the message
		// window.
		SwingUtilities.invokeLater(() -> osd.m_userMgtDlg.m_addUserDlg.m_addButton.doClick());
		waitFor(() -> window("Message") != null);
		edt(() -> {
			assertNotNull(find(window("Message"), "Please enter a user name."));
			((JButton) find(window("Message"), "OK")).doClick();
		});
		waitFor(() -> window("Message") == null);
		edt(() -> assertEquals(users, ClientFrame.m_rfb.config.users.size()));
	}

	@Test
	public void closingTheWindowTellsTheDevice() throws Throwable {
		// Only lines printed after this mark count, so an earlier close cannot satisfy the wait.
		final int mark = deviceLines.size();
		edt(() -> {
			osd.dispatchEvent(new WindowEvent(osd, WindowEvent.WINDOW_CLOSING));
			assertFalse(osd.isVisible());
		});
		waitFor(() -> deviceLines.subList(mark, deviceLines.size()).contains("client 1 closed the OSD"));
		// Shows the dialog again so the tests that follow find it visible.
		edt(() -> ClientFrame.getInstance().showOSDDialog(true));
	}

	@Test
	public void logoutEndsTheProgramAndTheDeviceSeesItLeave() throws Throwable {
		final int mark = deviceLines.size();
		// Runs main below in a new JVM with the test's classpath, pointed at the same device port.
		Process program = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dkvm.port=" + devicePort, "-cp",
				System.getProperty("java.class.path"), DeviceMessagesTest.class.getName()).inheritIO().start();
		try {
			assertTrue(program.waitFor(20, TimeUnit.SECONDS));
			assertEquals(0, program.exitValue());
		} finally {
			program.destroy();
		}
		// Passes once some client seen connecting in the new lines is also seen leaving; the
		// leaving line is found by swapping connected for left.
		waitFor(() -> {
			List<String> lines = new ArrayList<String>(deviceLines.subList(mark, deviceLines.size()));
			return lines.stream().filter(l -> l.endsWith(" connected")).anyMatch(l -> lines.contains(l.replace("connected", "left")));
		});
	}

	// the program as IcardDialog.main starts it; its Logout is pressed once it shows
	public static void main(String[] args) throws Throwable {
		// Starts the program as usual, waits until its OSD is showing, then presses Logout. The
		// parent test expects exit status 0 within 20 seconds.
		IcardDialog.main(args);
		waitFor(() -> ClientFrame.getInstance().m_icardOSD != null && ClientFrame.getInstance().m_icardOSD.isShowing());
		SwingUtilities.invokeLater(() -> press(ClientFrame.getInstance().m_icardOSD, "Logout"));
	}
}
