package beldetia.marvin.io.formats.vectgraphics;

import java.awt.Dimension;
import java.io.OutputStream;

import org.freehep.graphics2d.VectorGraphics;
import org.freehep.graphicsio.emf.EMFGraphics2D;

/**
 * Interface to the extended VectorGraphics2D version
 * of the EMFGraphics2D class.
 */
public class EmfExport extends VectGraphicsExport {

	/**
	 * User specified OLE flag
	 */
	private boolean ole = false;
	
	/**
	 * Calls the VectGraphicsExport constructor with the
	 * corresponding parameters of EMFExport, and
	 * initializes the <code>ole<code> flag with a default value.
	 * @throws ClassNotFoundException if the EMFExport is not found in the class path
	 * @throws UnsupportedClassVersionError if the base class cannot be correctly linked
	 */
	public EmfExport() throws ClassNotFoundException, UnsupportedClassVersionError {
		super("EMF", "org.freehep.graphicsio.emf.EMFGraphics2D");
	}
	
	/**
	 * Create a new EMFGraphics2D implementation as a VectorGraphics implementation.
	 * @param out
	 * @param dim
	 * @return
	 */
	protected VectorGraphics newVectorGraphics(OutputStream out, Dimension dim) {
		// The OLE variant is chosen only if the "ole" option was parsed beforehand.
		if (ole) {
	        return new EmfOleGraphics2D(out, dim);
		}
        return new EMFGraphics2D(out, dim);
	}
	
    /**
     * Parses argument list for EmfExport.
     * <ul>
     * <li><tt>ole</tt>: applies OLE specific export</li>
     * </ul>
     *
     * @param format
     * @param pos
     * @return
     */
	protected int parseOption(String format, int pos) throws IllegalArgumentException {
		// Options the base class knows are tried first, and "ole" is checked only when the base
		// class consumed nothing.
		int res = super.parseOption(format, pos);
		if (res != pos) {
			return res;
		} 
        else if (format.substring(pos).startsWith("ole")) {
			ole = true;
            // Returns the position just past the keyword, so "ole" at position 0 gives 3.
            // Returning pos unchanged means nothing was consumed.
            return pos + "ole".length();
        }
        return pos;
	}
}
