/*
 * Shared setup for the OSD tests. Before each test class it launches stubs/KvmDevice.java as a
 * child JVM on port 0 with four ports and two users. It reads the device's port from the first
 * output line, keeps collecting the later lines, and opens an IcardDialog connected to that port.
 * The static helpers run code on the event thread, poll conditions, find components by text and
 * locate showing dialogs by title.
 */
package alvodor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.Timeout;

/** Starts the device stand-in and opens the OSD dialog against it, once for each test class. */
public abstract class OsdTestBase {

	static Process device;
	static String devicePort;
	// what the stand-in printed: its log lines
	static final List<String> deviceLines = Collections.synchronizedList(new ArrayList<String>());
	static IcardDialog osd;

	@Rule
	public Timeout timeout = Timeout.seconds(30);

	@BeforeClass
	public static void openDialog() throws Throwable {
		device = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/KvmDevice.java", "port=0", "ports=4",
				"current=2", "user=1", "users=ann,bob").redirectErrorStream(true).start();
		final BufferedReader out = new BufferedReader(new InputStreamReader(device.getInputStream()));
		// Every non-digit is removed, so the first line must contain the port as its only digits.
		devicePort = out.readLine().replaceAll("\\D", "");
		new Thread(() -> {
			try {
				for (String line; (line = out.readLine()) != null;) {
					deviceLines.add(line);
				}
			} catch (IOException e) {
				// the stand-in has stopped
			}
		}).start();
		// ClientFrame's static initializer reads kvm.port once, when that class is first used, so
		// the property has to be set before the dialog is built.
		System.setProperty("kvm.port", devicePort);
		edt(() -> {
			osd = new IcardDialog(new JFrame(), false);
			osd.setVisible(true);
		});
	}

	@AfterClass
	public static void stopDevice() {
		device.destroy();
	}

	static void edt(Runnable r) throws Throwable {
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (InvocationTargetException e) {
			// Rethrows the runnable's own exception or assertion failure, so a failure on the
			// event thread surfaces with its real cause.
			throw e.getCause();
		}
	}

	static void waitFor(BooleanSupplier condition) throws Throwable {
		// The condition is evaluated on the event thread because it reads Swing state, and the
		// one-element array carries the result out of the lambda. The loop has no limit of its
		// own; the 30-second timeout rule ends a wait that never succeeds.
		final boolean[] met = { false };
		while (!met[0]) {
			Thread.sleep(50);
			edt(() -> met[0] = condition.getAsBoolean());
		}
	}

	// the label or button with that text
	static Component find(Container container, String text) {
		for (Component comp : container.getComponents()) {
			if (comp instanceof JLabel && text.equals(((JLabel) comp).getText())
					|| comp instanceof AbstractButton && text.equals(((AbstractButton) comp).getText())) {
				return comp;
			}
			// Depth first: the first match in component order wins, including matches nested
			// inside earlier siblings.
			Component found = comp instanceof Container ? find((Container) comp, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static void press(Container container, String label) {
		Component c = find(container, label);
		// Sends one synthetic MOUSE_PRESSED at (1,1) with a click count of 1 to the component
		// found by its text.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
	}

	static Window window(String title) {
		for (Window w : Window.getWindows()) {
			// Only showing dialogs count, so a disposed dialog reads as gone.
			if (w.isShowing() && w instanceof Dialog && title.equals(((Dialog) w).getTitle())) {
				return w;
			}
		}
		return null;
	}
}
