package beldetia.marvin.io.formats.vectgraphics;

import java.awt.Dimension;
import java.io.OutputStream;

import org.freehep.graphics2d.VectorGraphics;
import org.freehep.graphicsio.ps.EPSGraphics2D;

/**
 * Specific implementation of VectGraphicsExport to export
 * using the <code>org.freehep.graphicsio.ps.EPSGraphics2D</code> class, without any
 * extra implementation.
 */
public class EpsExport extends VectGraphicsExport {
	
	/**
	 * Ancestor constructor
	 */
	public EpsExport() throws ClassNotFoundException, UnsupportedClassVersionError {
		super("EPS", "org.freehep.graphicsio.ps.EPSGraphics2D");
	}
	
	/**
	 * To implement the abstract method in the parent, we just create a 
	 * new instance of the Eps graphics, using the parameters.
	 * @param out
	 * @param dim
	 * @return
	 */
	protected VectorGraphics newVectorGraphics(OutputStream out, Dimension dim) {
		 return new EPSGraphics2D(out, dim);
	}
}
