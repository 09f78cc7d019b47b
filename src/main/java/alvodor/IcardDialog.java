/*
 * Builds the fixed-size configuration window: a black top menu bar of six section labels plus help
 * and logout icons, a left layered pane holding the port and user trees, and a right layered pane
 * holding six section panels stacked in one layer. Clicking a menu label calls selectMenu to swap
 * icons and re-space the labels, then brings the matching panel and tree to the front with
 * moveToFront. Visibility of four sections depends on bits of ClientFrame.m_rfb.m_dwFlag, and the
 * access and quick-view tables are re-copied when the user enters user management or leaves device
 * management. A repeating two-second timer re-centres and re-sizes the dialog whenever the screen
 * resolution changes.
 */
package alvodor;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.Timer;

public class IcardDialog extends JDialog  {

	/** Creates new form IcardDialog */
	public IcardDialog(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		// initComponents must run first because it creates the panels that updatePortAccessTab and
		// updateDeviceMgtTab use; the handlers that reach this dialog through ClientFrame's
		// m_icardOSD only run on later events, after the next line has stored it.
		initComponents();
		ClientFrame.getInstance().m_icardOSD = this;
		updatePortAccessTab();
		updateDeviceMgtTab();
	}

		
	/**
	 * Display a message and focus the specified component.
	 * @param field The component to focus after the message is displayed.
	 * @param msg The message string.
	 */
	static void showMessageAndFocus(JComponent field, String msg) {
		// After the message call returns, focus moves to the field; for a text field its whole
		// content is also selected so the user can type over the rejected value.
		CTools.showMessageDialog(field.getParent(), msg,
				"Message",
				JOptionPane.INFORMATION_MESSAGE);
		field.requestFocus();
		if (field instanceof JTextField) {
			((JTextField) field).selectAll();
		}
	}
	
	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {

		scrollPane = new JScrollPane();
		mainPanel = new JPanel();
		topPanel = new JPanel();
		// Places the tooltip 20 pixels right of and 20 pixels above the label's top-left corner,
		// so it appears over the menu bar rather than under the pointer; the same override is
		// repeated for the other section labels.
		portAccessLabel = new JLabel(){
			public java.awt.Point getToolTipLocation(java.awt.event.MouseEvent event)  
	        {  
	            return new java.awt.Point(20, -20);
	        }
		};
		userMgtLabel = new JLabel(){
			public java.awt.Point getToolTipLocation(java.awt.event.MouseEvent event)  
	        {  
	            return new java.awt.Point(20, -20);
	        }
		};
		deviceMgtLabel = new JLabel(){
			public java.awt.Point getToolTipLocation(java.awt.event.MouseEvent event)  
	        {  
	            return new java.awt.Point(20, -20);
	        }
		};
		logLabel = new JLabel() {
			public java.awt.Point getToolTipLocation(java.awt.event.MouseEvent event) {
				return new java.awt.Point(20,-20);
			}
		};
		maintenanceLabel = new JLabel(){
			public java.awt.Point getToolTipLocation(java.awt.event.MouseEvent event)  
	        {  
	            return new java.awt.Point(20, -20);
	        }
		};
		downloadLabel = new JLabel(){
			public java.awt.Point getToolTipLocation(java.awt.event.MouseEvent event)  
	        {  
	            return new java.awt.Point(20, -20);
	        }
		};
		logoutLabel = new JLabel();
		helpLabel = new JLabel();
		logoLabel = new JLabel();
		separator = new JSeparator();

		//======== this ========
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setMinimumSize(new java.awt.Dimension(800, 600));
		setResizable(false);
		// Because the default close is disabled above, this listener is the only thing that reacts
		// to the window's close button: it hides the dialog through ClientFrame and closes the
		// session on the protocol object.
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				ClientFrame.getInstance().showOSDDialog(false);
				ClientFrame.m_rfb.closeOSD();
			}
		});
		addComponentListener(new java.awt.event.ComponentAdapter() {
			@Override
			public void componentMoved(java.awt.event.ComponentEvent e) {
			}
		});
		java.awt.Container contentPane = getContentPane();
		// The null layout and fixed bounds used throughout mean every child position is absolute;
		// resizing anything requires changing the hard-coded numbers together.
		contentPane.setLayout(null);

		//======== scrollPane ========
		{
			scrollPane.setBorder(null);

			//======== mainPanel ========
			{
				mainPanel.setLayout(null);

				//======== topPanel ========
				{
					topPanel.setBackground(new java.awt.Color(0, 0, 0));
					topPanel.setLayout(null);

					//---- portAccessLabel ----
					portAccessLabel.setForeground(new java.awt.Color(255, 255, 255));
					portAccessLabel.setText("Port Access");
					portAccessLabel.setToolTipText("Port Access");
					portAccessLabel.addMouseListener(new java.awt.event.MouseAdapter() {
						@Override
						public void mousePressed(java.awt.event.MouseEvent e) {
							selectMenu(PORT_ACCESS_COMP);
							// Each section handler follows the same order: update the menu icons
							// first, reset the panel to its first tab, then raise the panel in
							// rightPane and the matching tree in leftPane.
							m_portAccessDlg.setTabbedPaneSelectedPage(0);
							rightPane.moveToFront(m_portAccessDlg);
							leftPane.moveToFront(m_portTreeDlg);
						}
					});
					topPanel.add(portAccessLabel);
					portAccessLabel.setBounds(10, 10, 105, 60);

					//---- userMgtLabel ----
					userMgtLabel.setForeground(new java.awt.Color(255, 255, 255));
					userMgtLabel.setText("UserMgt");
					userMgtLabel.setToolTipText("User Management");
					userMgtLabel.addMouseListener(new java.awt.event.MouseAdapter() {
						@Override
						public void mousePressed(java.awt.event.MouseEvent e) {
							// if the access tables are not synchronized
							if (!accessSynced) {
								// synchronize them
								accessSynced = true;
								copyAccessRights();
							}
							userSelectionChanged = false;
							selectMenu(USER_MGT_COMP);
							m_userMgtDlg.m_addUserDlg.setTabbedPaneSelectedPage(0);
							((UserListTableModel)m_userMgtDlg.m_userTableDlg.getUserTable().getModel()).updateUserList(
									ClientFrame.m_rfb.config.users);
							m_userTreeDlg.ShowTree();
							rightPane.moveToFront(m_userMgtDlg);
							leftPane.moveToFront(m_userTreeDlg);
							// The user-management panel is told to show its detail view only when
							// a node other than the tree root is selected.
							if(m_userTreeDlg.isRootSelected())
								{m_userMgtDlg.updateDisplay(false);}
							else
								{m_userMgtDlg.updateDisplay(true);}
						}
					});
					topPanel.add(userMgtLabel);
					userMgtLabel.setBounds(140, 10, 105, 60);

					//---- deviceMgtLabel ----
					deviceMgtLabel.setForeground(new java.awt.Color(255, 255, 255));
					deviceMgtLabel.setText("Device Mgt");
					deviceMgtLabel.setToolTipText("Device Management");
					deviceMgtLabel.addMouseListener(new java.awt.event.MouseAdapter() {
						@Override
						public void mousePressed(java.awt.event.MouseEvent e) {
							selectMenu(DEVICE_MGT_COMP);
							m_deviceMgtDlg.setTabbedPaneSelectedPage(0);
							rightPane.moveToFront(m_deviceMgtDlg);
							leftPane.moveToFront(m_portTreeDlg);
						}
					});
					topPanel.add(deviceMgtLabel);
					deviceMgtLabel.setBounds(270, 10, 105, 60);

					//---- logLabel ----
					logLabel.setForeground(new java.awt.Color(255, 255, 255));
					logLabel.setText("Log");
					logLabel.setToolTipText(ResourceManager.getInstance().getString("Log"));
					logLabel.addMouseListener(new java.awt.event.MouseAdapter() {
						@Override
						public void mousePressed(java.awt.event.MouseEvent e) {
							try {
								// Clears the previous log rows before requesting fresh ones from
								// the device; if sending fails the message is printed and the log
								// panel is still shown, empty.
								ClientFrame.getInstance().m_icardOSD.m_logDlg.m_logModel.removeAll();
								ClientFrame.m_rfb.sendMessage(RfbProto.LOG);
							} catch (Exception ex) {
								System.out.println("Failed to send msg 0x81");
							}
							selectMenu(LOG_COMP);
							m_logDlg.setTabbedPaneSelectedPage(0);
							rightPane.moveToFront(m_logDlg);
							leftPane.moveToFront(m_portTreeDlg);
						}
					});
					topPanel.add(logLabel);
					logLabel.setBounds(400, 10, 105, 60);

					//---- maintenanceLabel ----
					maintenanceLabel.setForeground(new java.awt.Color(255, 255, 255));
					maintenanceLabel.setText("Maintenace");
					maintenanceLabel.setToolTipText("Maintenance");
					maintenanceLabel.addMouseListener(new java.awt.event.MouseAdapter() {
						@Override
						public void mousePressed(java.awt.event.MouseEvent e) {
							selectMenu(DEVICE_MAINTENACE_COMP);
							m_maintenanceDlg.setTabbedPaneSelectedPage(0);
							rightPane.moveToFront(m_maintenanceDlg);
							leftPane.moveToFront(m_portTreeDlg);
						}
					});
					topPanel.add(maintenanceLabel);
					maintenanceLabel.setBounds(530, 10, 105, 60);

					//---- downloadLabel ----
					downloadLabel.setForeground(new java.awt.Color(255, 255, 255));
					downloadLabel.setText("Download");
					downloadLabel.setToolTipText("Download");
					downloadLabel.addMouseListener(new java.awt.event.MouseAdapter() {
						@Override
						public void mousePressed(java.awt.event.MouseEvent e) {
							selectMenu(APP_DOWNLOAD_COMP);
							rightPane.moveToFront(m_downloadDlg);
							leftPane.moveToFront(m_portTreeDlg);
						}
					});
					topPanel.add(downloadLabel);
					downloadLabel.setBounds(660, 10, 105, 60);

					//---- logoutLabel ----
					logoutLabel.setForeground(new java.awt.Color(255, 255, 255));
					logoutLabel.setIcon(new ImageIcon(getClass().getResource("/res/top_logout.png")));
					logoutLabel.setText("Logout");
					logoutLabel.setToolTipText("Logout");
					logoutLabel.addMouseListener(new java.awt.event.MouseAdapter() {
						@Override
						public void mousePressed(java.awt.event.MouseEvent e) {
							// Logout does not close just this dialog; it exits the whole
							// application through ClientFrame.
							ClientFrame.getInstance().exitApp();
						}
					});
					topPanel.add(logoutLabel);
					logoutLabel.setBounds(860, 10, 20, 20);

					//---- helpLabel ----
					helpLabel.setForeground(new java.awt.Color(255, 255, 255));
					helpLabel.setIcon(new ImageIcon(getClass().getResource("/res/top_help.png")));
					helpLabel.setText("Help");
					helpLabel.setToolTipText("Help");
					helpLabel.addMouseListener(new java.awt.event.MouseAdapter() {
						@Override
						public void mousePressed(java.awt.event.MouseEvent e) {
							CAboutDialog aboutDlg = new CAboutDialog(ClientFrame.getInstance(), true);
							aboutDlg.setVisible(true);
						}
					});
					topPanel.add(helpLabel);
					helpLabel.setBounds(820, 10, 20, 20);

					//---- logoLabel ----
					logoLabel.setForeground(new java.awt.Color(255, 255, 255));
					logoLabel.setIcon(new ImageIcon(getClass().getResource("/res/m_altusenLogo.gif")));
					topPanel.add(logoLabel);
					logoLabel.setBounds(750, 30, 160, 35);
				}
				mainPanel.add(topPanel);
				topPanel.setBounds(0, 0, 930, 70);

				//---- separator ----
				separator.setBackground(new java.awt.Color(255, 102, 51));
				separator.setForeground(new java.awt.Color(255, 102, 51));
				separator.setBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 153, 0)));
				separator.setMinimumSize(new java.awt.Dimension(925, 2));
				mainPanel.add(separator);
				separator.setBounds(0, 70, 925, 2);
			}
			scrollPane.setViewportView(mainPanel);
		}
		contentPane.add(scrollPane);
		scrollPane.setBounds(0, 0, 925, 700);
		pack();

		// The scroll pane replaces the content pane, so the null-layout container filled above is
		// only used for the first pack.
		setContentPane(scrollPane);
		
		//synchronize the size of frame with screen size
		Toolkit tk = Toolkit.getDefaultToolkit();
		//get the size of current display 
        screenSize = tk.getScreenSize();        
        //get the available desktop area for applications
        Rectangle r = getUsableScreenBounds(null);        
        //check whether the screen resolution is at least 1024x768            
        if(screenSize.height>=768 && screenSize.width>=1024){
        	//center the dialog
        	r.x += (r.width-930)/2;
        	// Example with a 1280 by 1024 usable area at the origin: x becomes (1280-930)/2 = 175
        	// and y becomes (1024-700)/2 = 162, giving a 930 by 700 dialog centred with scroll
        	// bars turned off.
        	r.y += (r.height-700)/2;
        	r.width = 930;
        	r.height = 700;
        	setPreferredSize(r.getSize());
			setMaximumSize(r.getSize());
			setMinimumSize(r.getSize());
			scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			setBounds(r);			
        }else{
        	if(screenSize.width>=1024){//if the display width is at least 1024
        		// Example on a 1024-wide screen: x moves by (1024-930-22)/2 = 36 and the width
        		// becomes 952, leaving room for a vertical scroll bar; a dimension under its
        		// threshold keeps the full usable size, and the scroll bars stay at their default
        		// as-needed policy.
        		r.x += (r.width-930-22)/2;//22 is the size of the horizontal scroll bar
        		r.width = 952;//this makes the frame aligned to the center
        	}
        	if(screenSize.height>=768){
        		r.y += (r.height-700-22)/2;
        		//22 is the size of the vertical scroll bar thickness
        		//This must also updated if the size of the dialog changes
        		r.height = 722;
        	}
			setPreferredSize(r.getSize());
			setMaximumSize(r.getSize());
			setMinimumSize(r.getSize());
			Dimension d = new Dimension(930, 700);
			// Pinning mainPanel at 930 by 700 lets the scroll pane scroll over the full layout
			// when the window is smaller than that.
			mainPanel.setPreferredSize(d);
			mainPanel.setMaximumSize(d);
			mainPanel.setMinimumSize(d);
			setBounds(r);
        }
				
		KeyStroke f6 = KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0, false);
		Action action = new AbstractAction() {
			public void actionPerformed(ActionEvent evt) {
				// F6 works from any focused component in this window and always returns to the
				// port access section.
				ClientFrame.getInstance().m_icardOSD.resetToPortAccess();
			}
		};
		JRootPane rootpane = this.getRootPane();
		rootpane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f6, "VKF6");
		rootpane.getActionMap().put("VKF6", action);

		// Both image arrays are ordered to match the *_COMP constants, so index 0 is port access
		// and index 5 is download; adding a section means extending both arrays, the three
		// length-6 arrays and every loop bound of 6.
		final String[] selectedImages = { 
			"/res/t_portaccess_oranhtm.gif",
			"/res/t_usermanage_oranhtm.gif",
			"/res/t_devicemanage_oranhtm.gif",			
			"/res/t_log_oranhtm.gif",
			"/res/t_maintenance_oranhtm.gif",
			"/res/t_download_oranhtm.gif",
		};

		final String[] unselectedImages = { 
			"/res/t_portaccess.gif", 
			"/res/t_usermanage.gif", 
			"/res/t_devicemanage.gif",
			"/res/t_log.gif",
			"/res/t_maintenance.gif",
			"/res/t_download.gif",
		};

		menuLabels = new JLabel[6];
		selectedIcons = new ImageIcon[6];
		unselectedIcons = new ImageIcon[6];

		menuLabels[PORT_ACCESS_COMP] = portAccessLabel;
		menuLabels[USER_MGT_COMP] = userMgtLabel;
		menuLabels[DEVICE_MGT_COMP] = deviceMgtLabel;
		menuLabels[LOG_COMP] = logLabel;
		menuLabels[DEVICE_MAINTENACE_COMP] = maintenanceLabel;
		menuLabels[APP_DOWNLOAD_COMP] = downloadLabel;
			
		// Remember these images in an array.
		for (int i = 0; i < 6; i++) {
			selectedIcons[i] = new ImageIcon(getClass().getResource(selectedImages[i]));
			unselectedIcons[i] = new ImageIcon(getClass().getResource(unselectedImages[i]));
		}

		// Called before the panels exist, so it only sets icons, hides sections per the flag bits
		// and spaces the labels.
		selectMenu(PORT_ACCESS_COMP);

		// These static fields are shared by all instances and are read by updatePortAccessTab and
		// updateDeviceMgtTab.
		m_currentStation = ClientFrame.m_rfb.m_iCard.m_nCurrentStation;
		m_currentPort = ClientFrame.m_rfb.m_iCard.m_nCurrentPort;
		
		leftPane = new JLayeredPane();
		rightPane = new JLayeredPane();
      	
		//Add panels to mainPanel, they can be moved to front layer
		mainPanel.add(leftPane);
		mainPanel.add(rightPane);
      	
      	Rectangle bMain = mainPanel.getBounds();      	  	
		Insets insets = getInsets();		
      	Rectangle bTop = topPanel.getBounds();
		// The left pane fills the height below the 70-pixel top panel; for example with mainPanel
		// at 930 by 700 and zero insets, h = 700 - 0 - 70 = 630.
		int h = bMain.height-(insets.top+insets.bottom)-bTop.height;
      	leftPane.setBounds(bTop.x, bTop.height, 209, h);
      	
		Rectangle bLeft = leftPane.getBounds();
		// The right pane takes the remaining width beside the 209-pixel left pane; with the same
		// example, w = 930 - 0 - 209 = 721.
		int w = bMain.width-(insets.left+insets.right)-bLeft.width;
		h = bLeft.height; 
		rightPane.setBounds(bLeft.width, bLeft.y, w, h);
		Rectangle bRight = rightPane.getBounds();
	
	   	m_portAccessDlg = new PortAccessDlg(this);		
	   	m_userMgtDlg = new UserMgtDlg(this);
	   	m_deviceMgtDlg = new DeviceMgtPanel(this);
	   	m_logDlg = new LogPanel(this);
	   	m_maintenanceDlg = new MaintenancePanel(this);
	   	m_downloadDlg = new DownloadPanel(this);
	   	// All six section panels share layer 1, so only their order within that layer decides
	   	// which is visible; moveToFront is what switches between them.
	   	rightPane.add(m_portAccessDlg, new Integer(1));
	   	rightPane.add(m_userMgtDlg, new Integer(1));
	   	rightPane.add(m_deviceMgtDlg, new Integer(1));
	   	rightPane.add(m_logDlg, new Integer(1));
	   	rightPane.add(m_maintenanceDlg, new Integer(1));
	   	rightPane.add(m_downloadDlg, new Integer(1));
      	int len = 5;
      	// Each panel is offset 10 pixels and shrunk by 5, so with a 721 by 630 right pane every
      	// panel is 716 by 625 at (10, 10).
      	m_portAccessDlg.setBounds(10, 10, bRight.width-len, bRight.height-len);
      	m_userMgtDlg.setBounds(10, 10, bRight.width-len, bRight.height-len);
      	m_deviceMgtDlg.setBounds(10, 10, bRight.width-len, bRight.height-len);
	   	m_logDlg.setBounds(10, 10, bRight.width-len, bRight.height-len);
      	m_maintenanceDlg.setBounds(10, 10, bRight.width-len, bRight.height-len);
      	m_downloadDlg.setBounds(10, 10, bRight.width-len, bRight.height-len);
	   	
		m_portTreeDlg = new portTreePanel(this);			
		m_userTreeDlg = new userTreePanel(this);        
	   	// The two trees share layer 2 of leftPane and, like the right-hand panels, are switched
	   	// with moveToFront.
	   	leftPane.add(m_portTreeDlg, new Integer(2));
	   	leftPane.add(m_userTreeDlg, new Integer(2));
      	m_portTreeDlg.setBounds(0, 0, bLeft.width, bLeft.height);
      	m_userTreeDlg.setBounds(0, 0, bLeft.width, bLeft.height);
      	
      	pack();
      	
      	m_portAccessDlg.setTabbedPaneSelectedPage(0);
		rightPane.moveToFront(m_portAccessDlg);
		leftPane.moveToFront(m_portTreeDlg);
      	
		// Translation must run after every panel has been added so translateAll reaches all of
		// their text.
		ClientFrame.translater.addContainer(this);
		ClientFrame.translater.translateAll();
		
		//refresh the tooltips of top menu when language is changed
		ClientFrame.getInstance().m_osdbar.translate3ButtonsTooltips();
		
		// Runs after translateAll so the menu tooltips end up with the resource strings instead of
		// the fixed English texts set earlier.
		this.updateTooltipText();
		
		//check every 2 seconds to automatically change the size of frame when the display resolution changes
        displayChangeTimer = new Timer(2000, new ActionListener(){
			public void actionPerformed(ActionEvent e){
				DetectDisplayChange();
			}
        }); 
        displayChangeTimer.setRepeats(true);
        displayChangeTimer.start();
        
	}

	public void switchPort(int station, int port) {
		try {
			// Station and port are narrowed to byte, keeping only their low 8 bits; any failure is
			// printed and otherwise ignored, so callers get no signal that the switch failed.
			ClientFrame.m_rfb.switchPort((byte)station, (byte)port, ClientFrame.m_rfb.m_iCard.ISAutoScan);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updatePortAccessTab() {
		boolean isTarPortValid = true;
		// A current port of 255 is treated as no valid target, which makes the panel show its
		// no-port state.
		if(m_currentPort == 255 )
			isTarPortValid = false;
		m_portAccessDlg.showPortInformationPanel(isTarPortValid);
	}

	public void updateDeviceMgtTab() {
		boolean isTarPortValid = true;
		// Same 255 rule as updatePortAccessTab, applied to the device management port
		// configuration page.
		if(m_currentPort == 255)
			isTarPortValid = false;
		m_deviceMgtDlg.updatePortConfigPage(isTarPortValid);
	}

	public void updatePortTree() {
		m_portTreeDlg.updateTree();
	}

	// convert OS locale ID to descriptor ID
	public static int[] OSLanToUI = {0,7,4,2,10,8,12,1,11, -1,-1,-1,-1,-1,-1,-1,-1,-1,5, -1,6, -1,-1,-1,-1,-1,-1,9, -1,-1,3, -1,-1,-1,-1,-1,-1};
	// convert UI ID to OS locale ID
	public static int[] UItoOSLan = {0,7,3,30,2,18,20,1,5,27,4, 8,6};
	
	// convert Local keyboard locale ID to descriptor ID
	public static int[] LocalKBLanToUI = {0,1,2,5, 3,8,11,9,13,12, -1,-1,-1,-1,-1,-1,-1,-1,-1,6, -1,7, -1,-1,-1,-1,-1,-1,10, -1,-1,4, -1,-1,-1,-1,-1,-1};
	// convert UI ID to Local keyboard locale ID 
	public static int[] UIToLocalKBLan = {0,1,2,4,31,3,19,21,5,7,28,6,9,8};
	
	/**
	 * Shows the orange icon on the chosen label and the plain icon on the other five, using index
	 * as a *_COMP constant.
	 */
	final void selectMenu(int index) {
		for(int i=0; i<6; i++){
			if(i==index)
				menuLabels[i].setIcon(selectedIcons[i]);
			else
				menuLabels[i].setIcon(unselectedIcons[i]);
		}

		// This looks at the section being left, before selectedcomp is overwritten below;
		// re-selecting device management also runs it.
		if(this.selectedcomp == DEVICE_MGT_COMP) {
			// leaving device management: restore the quickview table if it was left unsynced
			if(! quickViewSynced) {
				copyQuickView();
				quickViewSynced = true;
			}
			portConfigChanged = false;
		}
		selectedcomp = index;
		
		// A clear flag bit both disables and hides the matching label; nothing here re-enables it,
		// and the enabled state is what the spacing loop below counts.
		if((ClientFrame.m_rfb.m_dwFlag & 0x800000) == 0){
			menuLabels[USER_MGT_COMP].setEnabled(false);
			menuLabels[USER_MGT_COMP].setVisible(false);
		}
		
		if((ClientFrame.m_rfb.m_dwFlag & 0x400000) == 0){
			menuLabels[DEVICE_MGT_COMP].setEnabled(false);
			menuLabels[DEVICE_MGT_COMP].setVisible(false);
		}
		
		if((ClientFrame.m_rfb.m_dwFlag & 0x10) == 0){
			menuLabels[LOG_COMP].setEnabled(false);
			menuLabels[LOG_COMP].setVisible(false);
		}
		
		if((ClientFrame.m_rfb.m_dwFlag & 0x1000000) == 0){
			menuLabels[DEVICE_MAINTENACE_COMP].setEnabled(false);
			menuLabels[DEVICE_MAINTENACE_COMP].setVisible(false);
		}
		
		int x = portAccessLabel.getBounds().x;
		int y = portAccessLabel.getBounds().y;
		int width = portAccessLabel.getBounds().width;
		int count = 0;
		
		for(int i=0; i<6; i++){
			if(menuLabels[i].isEnabled()) count++;
		}
		
		// spread the enabled menu labels over the space of all six
		int gap = width*6/count + 6;
		
		int k = 0;
		for(int i=0; i<6; i++){
			if(menuLabels[i].isEnabled()){
				// Enabled labels are packed left to right from the port access label's x, so
				// hidden sections leave no holes; this overrides the x positions set in
				// initComponents.
				menuLabels[i].setLocation(x+gap*k, y);
				k++;
			}
		}		
	}

	// serialize the configuration and send it
	final void saveConfig() {
		// The 30720-byte buffer is allocated on first save and reused afterwards; saveData returns
		// how many bytes it wrote and only that many are sent.
		if (configBuffer == null) {
			configBuffer = new byte[30720];
		}
		CSysConfig cfg = ClientFrame.m_rfb.config;
		int datasize = cfg.saveData(configBuffer);
		ClientFrame.m_rfb.saveConfig(configBuffer, datasize);
	}

	/**
	 * Needs the Access and Access2 tables to have at least as many rows as config.users has
	 * entries.
	 */
	static void copyAccessRights() {
		CiCardOSDProfile cfg = ClientFrame.m_rfb.m_iCard; 
		// One pass per entry of config.users copies a 64-byte row between Access2 and Access. The row
		// at userID is also copied with currentUserAccess.
		for (int user = 0; user < ClientFrame.m_rfb.config.users.size(); user++) {
			CTools.copyByteArray(cfg.Access2[user], cfg.Access[user], 64);
			if (user == cfg.userID) {
				CTools.copyByteArray(cfg.Access[cfg.userID], cfg.currentUserAccess, 64);
			}
		}

	}

	static void copyQuickView() {
		CiCardOSDProfile cfg = ClientFrame.m_rfb.m_iCard;
		// Copies the 32-byte quick-view table between QuickView2 and QuickView; selectMenu calls
		// it when device management is left unsynced.
		CTools.copyByteArray(cfg.QuickView2, cfg.QuickView, 32);
	}
	
	/**
	 * Performs the same steps as the port access label handler; used by the F6 key action.
	 */
	final void resetToPortAccess() {
		selectMenu(PORT_ACCESS_COMP);
		m_portAccessDlg.setTabbedPaneSelectedPage(0);
		rightPane.moveToFront(m_portAccessDlg);
		leftPane.moveToFront(m_portTreeDlg);
	}

	static boolean inRange(int value, int low, int high) {
		// Both bounds are inclusive, so inRange(5, 1, 5) is true.
		return (value >= low && value <= high);
	}
	
	// convenient function to be used when checking to see if a field has the correct data format
	// note: it takes as is the value of the content of the specified field, it will not change the contents
	final boolean isFieldInRange(JTextField field, int low, int high) {
		boolean valid = false;
		String value = field.getText();
		// Null or empty text gives false; text that is not an integer makes Integer.parseInt throw
		// NumberFormatException, which is not caught here.
		if (value != null && value.length() != 0) {
			valid = inRange(Integer.parseInt(value), low, high);
		}
		return valid;
	}
	
	public void updateTooltipText(){
		// Each tooltip is looked up by its English text as the resource key, so the current
		// language is applied on each call.
		portAccessLabel.setToolTipText(ResourceManager.getInstance().getString("Port Access"));
		userMgtLabel.setToolTipText(ResourceManager.getInstance().getString("User Management"));
		deviceMgtLabel.setToolTipText(ResourceManager.getInstance().getString("Device Management"));
		logLabel.setToolTipText(ResourceManager.getInstance().getString("Log"));
		maintenanceLabel.setToolTipText(ResourceManager.getInstance().getString("Maintenance"));
		downloadLabel.setToolTipText(ResourceManager.getInstance().getString("Download"));
		helpLabel.setToolTipText(ResourceManager.getInstance().getString("Help"));
		logoutLabel.setToolTipText(ResourceManager.getInstance().getString("Logout"));
	}
	
	public static void main(String args[]) {
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				// Creates the dialog with a new hidden frame as parent; closing it ends the whole
				// JVM.
				IcardDialog dialog = new IcardDialog(new javax.swing.JFrame(), true);
				dialog.addWindowListener(new java.awt.event.WindowAdapter() {
					public void windowClosing(java.awt.event.WindowEvent e) {
						System.exit(0);
					}
				});
				dialog.setVisible(true);
			}
		});
	}
	
	/**
	 * Returns the screen bounds of the usable area, excluding the tray, task bar etc
	 * @param gc GraphicsConfiguration, may be null
	 * @return Rectangle, bounds of usable area
	 */
	public static java.awt.Rectangle getUsableScreenBounds(java.awt.GraphicsConfiguration gc) {
	      if (gc == null) {
	         // With no configuration given, the default screen device's default configuration is
	         // used.
	         gc = java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
	      }
	      java.awt.Rectangle bounds = new java.awt.Rectangle(gc.getBounds());
	      try {
	         // Screen insets cover areas such as a task bar; for example a 1920 by 1080 screen
	         // with a 40-pixel bottom inset yields a usable height of 1040.
	         java.awt.Insets insets = java.awt.Toolkit.getDefaultToolkit().getScreenInsets(gc);
	         bounds.y      += insets.top;
	         bounds.x      += insets.left;
	         bounds.height -= (insets.top + insets.bottom);
	         bounds.width  -= (insets.left + insets.right);
	      } catch (Exception exc) {
	         // insets unavailable; the full screen bounds are used
	      }
	      return bounds;
	}
	
	protected void DetectDisplayChange(){
    	Toolkit tk = Toolkit.getDefaultToolkit();
		// tempScreenSize hold the new display resolution information
		Dimension tempScreenSize = tk.getScreenSize();
		// The stored screenSize is updated in place, so each change triggers one resize and later
		// ticks do nothing until the resolution changes again.
		if(screenSize.height!=tempScreenSize.height || screenSize.width!=tempScreenSize.width){			
			// update current display resolution information
			screenSize.height = tempScreenSize.height; 
			screenSize.width = tempScreenSize.width;
			
			Rectangle r = getUsableScreenBounds(null);
			
			// check whether the display size is below 1024x768          
	        if(screenSize.height<768 || screenSize.width<1024){
	        	// Same sizing as the constructor's small-screen branch, except that scroll bars
	        	// are explicitly set to appear as needed so a previous large-screen setting is
	        	// undone.
	        	if(screenSize.width>=1024){//if the display width is at least 1024
	        		r.x += (r.width-930-22)/2;
	        		r.width = 952;//this makes the frame aligned to the center
	        	}
	        	if(screenSize.height>=768){
	        		r.y += (r.height-700-22)/2;
	        		//22 is the size of the vertical scroll bar thickness
	        		//This must also updated if the size of the dialog changes
	        		r.height = 722;
	        	}
				setPreferredSize(r.getSize());
				setMaximumSize(r.getSize());
				setMinimumSize(r.getSize());				
				setBounds(r);
		        Dimension d = new Dimension(930, 700);
		        mainPanel.setPreferredSize(d);
		        mainPanel.setMaximumSize(d);
		        mainPanel.setMinimumSize(d);				
        		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
	        }else{
    		    // Scroll positions are reset to the top-left before the scroll bars are turned
    		    // off, otherwise the view could stay scrolled with no way to scroll back.
    		    scrollPane.getHorizontalScrollBar().setValue(0);
    		    scrollPane.getVerticalScrollBar().setValue(0);
        		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        		r.x += (r.width-930)/2;
        		r.y += (r.height-700)/2;
        		r.width = 930;
        		r.height = 700;
	        	setPreferredSize(r.getSize());
				setMaximumSize(r.getSize());
				setMinimumSize(r.getSize());
				setBounds(r);			
			}
		}
    }
	
	// icons for tabs
	private ImageIcon[] selectedIcons;
	/**
	 * Loaded once in initComponents and indexed by the *_COMP constants, parallel to menuLabels.
	 */
	private ImageIcon[] unselectedIcons;
	
	JLayeredPane leftPane;//Port Tree / User Tree
	JLayeredPane rightPane;//Configuation Dialog
	
	/**
	 * These constants index menuLabels and both icon arrays and are the values stored in
	 * selectedcomp, so they must stay 0 to 5 and match the image array order.
	 */
	public static final int PORT_ACCESS_COMP = 0;
	public static final int USER_MGT_COMP = 1;
	public static final int DEVICE_MGT_COMP = 2;
	public static final int LOG_COMP = 3;
	public static final int DEVICE_MAINTENACE_COMP = 4;
	public static final int APP_DOWNLOAD_COMP = 5;
	
	// dialogs		
	public PortAccessDlg m_portAccessDlg;
	public UserMgtDlg m_userMgtDlg;
	public LogPanel m_logDlg;
	public DeviceMgtPanel m_deviceMgtDlg;
	public MaintenancePanel m_maintenanceDlg;
	public portTreePanel 	m_portTreeDlg;
	public userTreePanel 	m_userTreeDlg;
	public DownloadPanel m_downloadDlg;
	
	// current port
	public static int m_currentStation = 0;
	/**
	 * 255 is the value updatePortAccessTab and updateDeviceMgtTab treat as no valid port.
	 */
	public static int m_currentPort = 255;
		
	// user index selected in the user table
	public int m_userIndex;
		
	// buffer for the serialized configuration data
	private byte[] configBuffer = null;

	// true if the contents of the access tables are in sync
	boolean accessSynced = true;

	// false if user selection has changed
	boolean userSelectionChanged = false;

	// if quickview isn't synced, then it has to be restored
	// note: quickview is just a set of port numbers
	boolean quickViewSynced = true;

	// this is used to determine if the port config changed when switching tabs
	boolean portConfigChanged = false;
	
	// currently selected component (tab)
	public int selectedcomp = PORT_ACCESS_COMP;
        
	// Timer to check the desktop change 
    public Timer displayChangeTimer;
    
    /**
     * Last known screen resolution, compared against the current one on every timer tick.
     */
    private Dimension screenSize;
    
	private JScrollPane scrollPane;
	private JPanel mainPanel;
	private JPanel topPanel;
	private JLabel portAccessLabel;
	private JLabel userMgtLabel;
	private JLabel deviceMgtLabel;
	private JLabel logLabel;
	private JLabel maintenanceLabel;
	private JLabel downloadLabel;
	private JLabel logoutLabel;
	private JLabel helpLabel;
	private JLabel logoLabel;
	private JSeparator separator;
	/**
	 * Holds the six section labels in *_COMP order; the help, logout and logo labels are not in it
	 * and are never moved by selectMenu.
	 */
	private JLabel[] menuLabels;
	
}
