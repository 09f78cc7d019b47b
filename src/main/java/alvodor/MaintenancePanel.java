/*
 * A tabbed page with one empty tab titled Maintenance.
 */
package alvodor;

/** The Maintenance page. */
public class MaintenancePanel extends CTabbedPanel {

	MaintenancePanel(IcardDialog osd) {
		addPage("Maintenance");
	}
}
