package beldetia.marvin.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The user's saved settings, read from <tt>.beldetia/marvin.properties</tt>
 * in the home directory.
 */
public class UserSettings extends Properties {

	private static final long serialVersionUID = 1L;

	/**
	 * Loads the settings, if the user has saved any.
	 */
	public UserSettings() {
		// The path is resolved when this object is created, so a later change to user.home has no
		// effect on it.
		File file = new File(System.getProperty("user.home"), ".beldetia/marvin.properties");
		if (file.exists()) {
			try {
				InputStream in = new FileInputStream(file);
				load(in);
				in.close();
			} catch (IOException ex) {
				System.err.println("Cannot read " + file + ": " + ex.getMessage());
			}
		}
	}
}
