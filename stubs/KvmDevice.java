// Stand-in for the KVM switch, a device these machines lack: a small TCP server that greets each
// client with its state and answers the OSD's messages as the device would. Its state comes from
// key=value arguments; the defaults grant every menu. Start it with:
//   java stubs/KvmDevice.java port=5900 flags=0xFFFFFFFF station=0 current=1 ports=8 autoscan=false user=0 users=admin,guest
// port=0 takes a free port; the first line printed names it. Each log line is printed as it is logged.
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class KvmDevice {

	// the message codes of alvodor.RfbProto
	static final int LOG = 0x81, SWITCH_PORT = 0x82, SAVE_CONFIG = 0x83, CLOSE_OSD = 0x84;

	static int flags, station, port, ports, userID, clientCount;
	static boolean autoScan;
	static byte[] config;
	static final List<String> log = new ArrayList<>();
	static final List<DataOutputStream> clients = new ArrayList<>();

	public static void main(String[] args) throws IOException {
		Properties p = new Properties();
		for (String arg : args) {
			String[] kv = arg.split("=", 2);
			p.setProperty(kv[0], kv[1]);
		}
		flags = Long.decode(p.getProperty("flags", "0xFFFFFFFF")).intValue();
		station = Integer.parseInt(p.getProperty("station", "0"));
		port = Integer.parseInt(p.getProperty("current", "1"));
		ports = Integer.parseInt(p.getProperty("ports", "8"));
		autoScan = Boolean.parseBoolean(p.getProperty("autoscan", "false"));
		userID = Integer.parseInt(p.getProperty("user", "0"));
		// the configuration: a count byte, then each user name as a length byte and its UTF-8 bytes
		String[] users = p.getProperty("users", "admin,guest").split(",");
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		data.write(users.length);
		for (String user : users) {
			byte[] name = user.getBytes(StandardCharsets.UTF_8);
			data.write(name.length);
			data.write(name);
		}
		config = data.toByteArray();
		ServerSocket server = new ServerSocket(Integer.parseInt(p.getProperty("port", "5900")));
		System.out.println("KVM device stand-in listening on port " + server.getLocalPort());
		while (true) {
			Socket socket = server.accept();
			new Thread(() -> serve(socket)).start();
		}
	}

	static synchronized void log(String line) {
		log.add(line);
		System.out.println(line);
	}

	static void serve(Socket socket) {
		int id;
		DataOutputStream out = null;
		synchronized (KvmDevice.class) {
			id = ++clientCount;
		}
		try (Socket s = socket) {
			DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
			synchronized (KvmDevice.class) {
				log("client " + id + " connected");
				out.writeInt(flags);
				out.write(station);
				out.write(port);
				out.writeBoolean(autoScan);
				out.write(ports);
				out.write(userID);
				out.writeInt(config.length);
				out.write(config);
				out.flush();
				clients.add(out);
			}
			for (int code; (code = in.read()) >= 0;) {
				if (code == LOG) {
					synchronized (KvmDevice.class) {
						out.write(LOG);
						out.writeInt(log.size());
						for (String line : log) {
							out.writeUTF(line);
						}
						out.flush();
					}
				} else if (code == SWITCH_PORT) {
					int newStation = in.read(), newPort = in.read();
					boolean newAutoScan = in.readBoolean();
					synchronized (KvmDevice.class) {
						station = newStation;
						port = newPort;
						autoScan = newAutoScan;
						log("client " + id + " switched to station " + station + " port " + port);
						for (DataOutputStream client : clients) {
							client.write(SWITCH_PORT);
							client.write(station);
							client.write(port);
							client.flush();
						}
					}
				} else if (code == SAVE_CONFIG) {
					byte[] saved = new byte[in.readInt()];
					in.readFully(saved);
					synchronized (KvmDevice.class) {
						config = saved;
						log("client " + id + " saved the configuration: " + (saved[0] & 0xff) + " users");
					}
				} else if (code == CLOSE_OSD) {
					log("client " + id + " closed the OSD");
				}
			}
		} catch (IOException e) {
			System.out.println("client " + id + ": " + e);
		}
		synchronized (KvmDevice.class) {
			clients.remove(out);
			log("client " + id + " left");
		}
	}
}
