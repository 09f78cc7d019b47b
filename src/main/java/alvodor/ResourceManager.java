package alvodor;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** The texts of the program, from the bundle res/strings for the default locale; a key without a text is its own text. */
public class ResourceManager {

	private static ResourceManager s_instance;
	private ResourceBundle m_bundle;

	private ResourceManager() {
		try {
			m_bundle = ResourceBundle.getBundle("res.strings");
		} catch (MissingResourceException e) {
			// no bundle: the keys are the texts
		}
	}

	public static synchronized ResourceManager getInstance() {
		if (s_instance == null) {
			s_instance = new ResourceManager();
		}
		return s_instance;
	}

	public String getString(String key) {
		return m_bundle != null && m_bundle.containsKey(key) ? m_bundle.getString(key) : key;
	}
}
