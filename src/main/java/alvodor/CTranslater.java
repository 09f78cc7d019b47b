/*
 * Keeps a list of registered containers. On translateAll it walks each component tree depth first
 * and replaces label texts, button texts and tab titles with their ResourceManager lookups. The
 * current text is the key, so a second pass looks up text that is already translated; a key with
 * no bundle entry stays unchanged.
 */
package alvodor;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

/** Sets the texts of the labels, buttons and tab titles in its containers from ResourceManager. */
public class CTranslater {

	private List<Container> m_containers = new ArrayList<Container>();

	public void addContainer(Container container) {
		m_containers.add(container);
	}

	public void translateAll() {
		for (Container container : m_containers) {
			translate(container);
		}
	}

	private void translate(Container container) {
		ResourceManager rm = ResourceManager.getInstance();
		for (Component comp : container.getComponents()) {
			if (comp instanceof JLabel) {
				((JLabel) comp).setText(rm.getString(((JLabel) comp).getText()));
			} else if (comp instanceof AbstractButton) {
				((AbstractButton) comp).setText(rm.getString(((AbstractButton) comp).getText()));
			} else if (comp instanceof JTabbedPane) {
				JTabbedPane tabs = (JTabbedPane) comp;
				for (int i = 0; i < tabs.getTabCount(); i++) {
					tabs.setTitleAt(i, rm.getString(tabs.getTitleAt(i)));
				}
			}
			// Labels, buttons and tabbed panes are Containers too, so every component is descended
			// into after its own text is handled. The contents of the tabs are reached here as
			// children of the pane.
			if (comp instanceof Container) {
				translate((Container) comp);
			}
		}
	}
}
