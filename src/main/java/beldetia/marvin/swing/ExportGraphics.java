package beldetia.marvin.swing;

import beldetia.marvin.util.CallbackIface;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.io.ByteArrayOutputStream;

/**
 * An image being exported: its size, its background and the stream that
 * the exporter's graphics writes it to.
 */
public class ExportGraphics {

	/**
	 * The exporter's graphics writes into this stream, and getOutputStream returns the same
	 * stream.
	 */
	private final ByteArrayOutputStream stream = new ByteArrayOutputStream();
	private final Dimension size;
	private final Color background;
	private Graphics2D graphics;

	/**
	 * Creates an image of the given size and background.
	 * @param size the size of the image
	 * @param background the background colour
	 */
	public ExportGraphics(Dimension size, Color background) {
		this.size = size;
		this.background = background;
	}

	/**
	 * Returns the graphics of the image, asking the exporter for it
	 * with the <tt>getGraphics</tt> callback the first time.
	 * @param cb the exporter, or <code>null</code> to get the graphics held
	 * @return the graphics
	 */
	public Graphics2D getGraphics2D(CallbackIface cb) {
		// The graphics is created only once, and later calls return it whatever cb is. Before
		// that, a null cb returns null.
		if (graphics == null && cb != null) {
			// The argument order is stream, size, background, as the getGraphics callback expects.
			graphics = (Graphics2D) cb.callback("getGraphics",
					new Object[] {stream, size, background});
		}
		return graphics;
	}

	/** @return the stream that the image is written to */
	public ByteArrayOutputStream getOutputStream() {
		return stream;
	}
}
