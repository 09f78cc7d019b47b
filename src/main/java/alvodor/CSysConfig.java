package alvodor;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The device's configuration: a count byte, then each user name as a length byte and its UTF-8 bytes. */
public class CSysConfig {
	// the count byte holds at most 255 users
	public static final int MAX_USERS = 255;

	public List<String> users = new ArrayList<String>();

	public int saveData(byte[] buf) {
		ByteBuffer data = ByteBuffer.wrap(buf);
		data.put((byte) users.size());
		for (String name : users) {
			byte[] bytes = name.getBytes(StandardCharsets.UTF_8);
			data.put((byte) bytes.length).put(bytes);
		}
		return data.position();
	}

	public void loadData(byte[] buf) {
		ByteBuffer data = ByteBuffer.wrap(buf);
		users.clear();
		for (int n = data.get() & 0xff; n > 0; n--) {
			byte[] bytes = new byte[data.get() & 0xff];
			data.get(bytes);
			users.add(new String(bytes, StandardCharsets.UTF_8));
		}
	}
}
