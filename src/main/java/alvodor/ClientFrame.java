package alvodor;

import java.awt.BorderLayout;
import java.io.IOException;

import javax.swing.JFrame;

/** The client's window: the link to the device (at the system properties kvm.host and kvm.port), the OSD dialog and the OSD bar. */
public class ClientFrame extends JFrame {

	public static RfbProto m_rfb;
	public static CTranslater translater = new CTranslater();

	static {
		try {
			m_rfb = new RfbProto(System.getProperty("kvm.host", "localhost"), Integer.getInteger("kvm.port", 5900));
		} catch (IOException e) {
			throw new IllegalStateException("No link to the device", e);
		}
	}

	private static ClientFrame s_instance;

	public IcardDialog m_icardOSD;
	public COSDBar m_osdbar = new COSDBar();

	private ClientFrame() {
		super("KVM Client");
		getContentPane().add(m_osdbar, BorderLayout.NORTH);
	}

	public static synchronized ClientFrame getInstance() {
		if (s_instance == null) {
			s_instance = new ClientFrame();
		}
		return s_instance;
	}

	public void showOSDDialog(boolean show) {
		m_icardOSD.setVisible(show);
	}

	public void exitApp() {
		m_rfb.close();
		System.exit(0);
	}
}
