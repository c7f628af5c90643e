package beldetia.marvin.io.formats.vectgraphics;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.freehep.graphicsio.pdf.PDFGraphics2D;

/**
 * An extension of PDFGraphics2D holding a font map and a table of
 * default font substitutions.
 */
public class MarvinPDFGraphics2D extends PDFGraphics2D {

    /**
     * Font map held per instance.
     */
    private final Map<Font, Font> fontMap = new HashMap<Font, Font>();

    /**
     * Static table, shared by every instance, mapping logical and common font names to one
     * substitute font.
     */
    private static Map<String, String> defaultFonts = new HashMap<String, String>();
    static {
        defaultFonts.put("Dialog", "Lucida Sans Unicode");
        defaultFonts.put("SansSerif", "Lucida Sans Unicode");
        defaultFonts.put("Helvetica", "Lucida Sans Unicode");
    }

    /**
     *  @param file
     *  @param component
     *  @throws FileNotFoundException
     */
    public MarvinPDFGraphics2D(File file, Component component) throws FileNotFoundException {
        super(file, component);
    }

    /**
     *  @param o
     *  @param component
     */
    public MarvinPDFGraphics2D(OutputStream o, Component component) {
        super(o, component);
    }

	/**
	 *  @param size
	 *  @param file
	 *  @throws FileNotFoundException
	 */
	public MarvinPDFGraphics2D(File file, Dimension size) throws FileNotFoundException {
		super(file, size);
	}

	/**
	 *  @param o
	 *  @param size
	 */
	public MarvinPDFGraphics2D(OutputStream o, Dimension size) {
		super(o, size);
	}
}
