/*
 * Opens a TCP socket to the device and reads a fixed greeting into the permission flags, the
 * profile and the user configuration. It then starts a daemon thread that reads device messages
 * until the link fails. Each outgoing message is a code byte plus any payload, written under the
 * object's lock and flushed at once, so concurrent senders cannot interleave. Incoming LOG and
 * SWITCH_PORT messages are parsed on the reader thread and applied to Swing components through
 * invokeLater.
 */
package alvodor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

import javax.swing.SwingUtilities;

/** The link to the KVM device: reads its greeting, sends the OSD's messages and reads the device's own on a thread. */
public class RfbProto implements Runnable {

	public static final int LOG = 0x81;
	public static final int SWITCH_PORT = 0x82;
	public static final int SAVE_CONFIG = 0x83;
	public static final int CLOSE_OSD = 0x84;

	// permission flags of the logged-in user
	public int m_dwFlag;
	public CiCardOSDProfile m_iCard = new CiCardOSDProfile();
	public CSysConfig config = new CSysConfig();

	private Socket m_socket;
	private DataInputStream m_in;
	private DataOutputStream m_out;

	public RfbProto(String host, int port) throws IOException {
		m_socket = new Socket(host, port);
		m_in = new DataInputStream(new BufferedInputStream(m_socket.getInputStream()));
		m_out = new DataOutputStream(new BufferedOutputStream(m_socket.getOutputStream()));
		// The greeting order is fixed: a four-byte big-endian flag word, then station, port,
		// auto-scan flag, port count and user index as single bytes, then a four-byte length
		// followed by that many configuration bytes.
		m_dwFlag = m_in.readInt();
		m_iCard.m_nCurrentStation = m_in.readUnsignedByte();
		m_iCard.m_nCurrentPort = m_in.readUnsignedByte();
		m_iCard.ISAutoScan = m_in.readBoolean();
		m_iCard.m_nPortCount = m_in.readUnsignedByte();
		m_iCard.userID = m_in.readUnsignedByte();
		byte[] data = new byte[m_in.readInt()];
		m_in.readFully(data);
		config.loadData(data);
		// The reader starts only after the greeting has been consumed, so two threads never read
		// the stream at once. As a daemon thread it does not keep the JVM alive.
		Thread reader = new Thread(this, "device link");
		reader.setDaemon(true);
		reader.start();
	}

	public void run() {
		try {
			while (true) {
				int code = m_in.readUnsignedByte();
				if (code == LOG) {
					// All entries are read off the stream before anything is handed over; the log
					// model itself is touched only on the event thread.
					final String[] entries = new String[m_in.readInt()];
					for (int i = 0; i < entries.length; i++) {
						entries[i] = m_in.readUTF();
					}
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							for (String entry : entries) {
								ClientFrame.getInstance().m_icardOSD.m_logDlg.m_logModel.addElement(entry);
							}
						}
					});
				} else if (code == SWITCH_PORT) {
					final int station = m_in.readUnsignedByte();
					final int port = m_in.readUnsignedByte();
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							// The profile and IcardDialog's statics are both updated before the
							// three views refresh, because the views read these values.
							m_iCard.m_nCurrentStation = IcardDialog.m_currentStation = station;
							m_iCard.m_nCurrentPort = IcardDialog.m_currentPort = port;
							IcardDialog osd = ClientFrame.getInstance().m_icardOSD;
							osd.updatePortAccessTab();
							osd.updateDeviceMgtTab();
							osd.updatePortTree();
						}
					});
				}
			}
		} catch (IOException e) {
			// the link is closed
		}
	}

	// sends a message that is its code alone
	public synchronized void sendMessage(int code) throws IOException {
		m_out.write(code);
		m_out.flush();
	}

	public synchronized void switchPort(byte station, byte port, boolean autoScan) throws IOException {
		m_out.write(SWITCH_PORT);
		m_out.write(station);
		m_out.write(port);
		m_out.writeBoolean(autoScan);
		m_out.flush();
	}

	// sends the first len bytes of the configuration
	public synchronized void saveConfig(byte[] data, int len) {
		try {
			m_out.write(SAVE_CONFIG);
			m_out.writeInt(len);
			m_out.write(data, 0, len);
			m_out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void closeOSD() {
		try {
			sendMessage(CLOSE_OSD);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void close() {
		try {
			m_socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
