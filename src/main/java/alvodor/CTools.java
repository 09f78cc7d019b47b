/*
 * Two static helpers: one copies the first len bytes from one array into another, and one shows a
 * message dialog whose text and title are first looked up in ResourceManager.
 */
package alvodor;

import java.awt.Component;

import javax.swing.JOptionPane;

public class CTools {

	public static void copyByteArray(byte[] src, byte[] dst, int len) {
		System.arraycopy(src, 0, dst, 0, len);
	}

	public static void showMessageDialog(Component parent, String msg, String title, int type) {
		ResourceManager rm = ResourceManager.getInstance();
		JOptionPane.showMessageDialog(parent, rm.getString(msg), rm.getString(title), type);
	}
}
