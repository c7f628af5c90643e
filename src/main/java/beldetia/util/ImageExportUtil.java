package beldetia.util;

import beldetia.struc.MDocument;
import beldetia.struc.MPropertyContainer;

import java.util.Properties;

/**
 * Helpers that gather the options of an image export.
 */
public class ImageExportUtil {

	/**
	 * Merges the settings, the properties and the overrides, each over the former.
	 * @param settings the user's settings
	 * @param props the properties of the document, or <code>null</code>
	 * @param overrides the properties that win, or <code>null</code>
	 * @return the merged properties
	 */
	public static Properties mergeProperties(Properties settings,
			MPropertyContainer props, Properties overrides) {
		Properties merged = new Properties();
		// Each later putAll replaces earlier keys: settings, then document properties, then
		// overrides.
		merged.putAll(settings);
		if (props != null) {
			merged.putAll(props.getProperties());
		}
		if (overrides != null) {
			merged.putAll(overrides);
		}
		return merged;
	}

	/**
	 * Creates the options of ImageExport from the image options among the
	 * properties, followed by the given options, so that those win.
	 * @param properties the properties
	 * @param options the given options, or <code>null</code>
	 * @param doc the document to export
	 * @return the options string
	 */
	public static String createImageExporterParameter(Properties properties,
			String options, MDocument doc) {
		StringBuffer sb = new StringBuffer();
		// Only w, h and transbg are read; other keys are ignored.
		for (String name : new String[] {"w", "h"}) {
			if (properties.getProperty(name) != null) {
				// Each entry ends with a comma, and open skips the empty piece. Example: w=400 and
				// h=250 with options "h300" give "w400,h250,h300", so the height is 300.
				sb.append(name).append(properties.getProperty(name)).append(',');
			}
		}
		// parseBoolean is true only for "true", ignoring case.
		if (Boolean.parseBoolean(properties.getProperty("transbg"))) {
			sb.append("transbg,");
		}
		// The given options come last so that they override the properties.
		if (options != null) {
			sb.append(options);
		}
		return sb.toString();
	}
}
