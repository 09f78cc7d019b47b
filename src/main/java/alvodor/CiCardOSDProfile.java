package alvodor;

/** The OSD's profile of the device: its current port and auto scan as its greeting gives them, the access and quickview tables. */
public class CiCardOSDProfile {
	public int m_nCurrentStation;
	public int m_nCurrentPort = 255;
	public int m_nPortCount;
	public boolean ISAutoScan;
	// index of the logged-in user in the user list
	public int userID;
	public byte[][] Access = new byte[CSysConfig.MAX_USERS][64];
	public byte[][] Access2 = new byte[CSysConfig.MAX_USERS][64];
	public byte[] currentUserAccess = new byte[64];
	public byte[] QuickView = new byte[32];
	public byte[] QuickView2 = new byte[32];
}
