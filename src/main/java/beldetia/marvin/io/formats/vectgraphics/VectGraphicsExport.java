package beldetia.marvin.io.formats.vectgraphics;

import beldetia.common.util.MProgressMonitor;
import beldetia.marvin.io.MolExportException;
import beldetia.marvin.io.image.exporter.ImageExport;
import beldetia.marvin.paint.internal.MolPainter;
import beldetia.marvin.paint.internal.MolPainterCommon;
import beldetia.marvin.swing.ExportGraphics;
import beldetia.marvin.util.CallbackIface;
import beldetia.struc.Molecule;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Transparency;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import org.freehep.graphics2d.VectorGraphics;

/**
 * An interface to the extended VectorGraphics2D versions.
 *
 */
public abstract class VectGraphicsExport extends ImageExport implements CallbackIface {

	/** Graphics class to use */
	private static Class<?> graphicsClass = null;
	
	/** Name of the graphics format */
	private static String graphicsFormat = null;
	
    /**
     * Every construction overwrites the static graphicsFormat. The class lookup runs only while
     * graphicsClass is still null, so once a lookup succeeds, later constructions skip it.
     */
    protected VectGraphicsExport(String format, String name)
    throws ClassNotFoundException, UnsupportedClassVersionError {
    	graphicsFormat = format.toUpperCase();
    	if (graphicsClass == null) {
    		try {
    			graphicsClass = Class.forName(name);
    		} catch (ClassNotFoundException ex) {
    			String error = "Error in " + graphicsFormat + " export: "
							   					+ ex.getMessage() + " is not found.";
    			System.err.println(error);
    			// The missing-class exception is printed and then rethrown unchanged to the
    			// caller.
    			throw ex;
    		} catch (UnsupportedClassVersionError ex) {
    			String jdkversion = System.getProperty("java.version");
    			String errstr = graphicsFormat + " export is not supported in this Java "
    						+ "version: " + jdkversion;
    	        System.err.println(errstr);
    	        // Rethrown with a message that names the format and the running Java version.
    	        throw new UnsupportedClassVersionError(errstr);
    	    }
    	}
    }

	/**
	 * Handles the <tt>getGraphics</tt>, <tt>doExportImage</tt>
	 * and <tt>close</tt> callbacks.
	 */
	public Object callback(String method, Object arg) {
		if (method.equals("getGraphics")) {
			// args holds the stream, the dimension and the background colour, in that order.
			Object[] args = (Object[])arg;
			return createGraphics((OutputStream)args[0], 
								  (Dimension)args[1], (Color)args[2]);
		} else if (method.equals("doExportImage")) {
			Object[] args = (Object[])arg;
			Object obj = args[0];
			MProgressMonitor pm = null;
			// A progress monitor is optional and is used only when it is the second element.
			if (args.length > 1 && args[1] instanceof MProgressMonitor) {
				pm = (MProgressMonitor)args[1];
			}
			try {
				// A MolExportException is printed and turned into a null result, so the callback
				// never throws it.
				return doExportImage(obj, pm);
			} catch (MolExportException ex) {
				ex.printStackTrace();
				return null;
			}
		} else if (method.equals("close")) {
			// Errors from ending the export are printed and ignored, and close always returns
			// null.
			try {
				if (arg instanceof VectorGraphics) {
					((VectorGraphics)arg).endExport();
				}
			} catch (Throwable ex) {
				/* if failed, simply ignore it */
				System.err.println("Error in VectorGraphics.endExport():" 
								   + ex.getMessage());
			}
		}
		/* return for unimplemented methods */
		return null;
	}
	
	/**
	 * Creates a new instance of the VectorGraphics object
	 * and associates it to the given stream and dimension.
	 * @param out The output stream
	 * @param dim The dimensions of the image
	 * @return The new <tt>VectorGraphics</tt> object
	 */
	protected abstract VectorGraphics newVectorGraphics(OutputStream out, Dimension dim);
	
	/**
	 * Creates a new graphics object for the export.
	 * @param out The output stream
	 * @param dim The dimensions of the graphics
	 * @param bg The background color.
	 */
	public Graphics createGraphics(OutputStream out, Dimension dim, Color bg) {
		try {
			VectorGraphics vg = newVectorGraphics(out, dim);
			// Device independence is set before startExport so it applies from the start of the
			// output.
			vg.setDeviceIndependent(true);
			vg.startExport();
			vg.setColor(bg);
			vg.setBackground(bg);
			// Only an opaque background is painted, so a translucent or transparent colour leaves
			// the image unfilled.
			if (bg.getTransparency() == Transparency.OPAQUE) {
				vg.fillRect(0, 0, dim.width, dim.height);
			}
			return vg;
		} catch (Throwable ex) {
			// Any failure during setup is printed and gives null instead of a graphics.
			ex.printStackTrace();
			System.err.println("Error in the initalization of " + graphicsFormat 
					+ "Graphics2D:" + ex.getMessage());
			return null;
		}
	}

	/**
	 * Converts the give molecule to the image file of this exporter.
	 */
	public Object convert(Molecule mol) throws MolExportException {
		// Order matters: the painter fixes the size and background, the ExportGraphics is built
		// from them, painting follows, and then the export is finished.
		mol = preconvert(mol);
		MolPainter pv = new MolPainter(new MolPainterCommon());
		Dimension dim = initPainter(pv, mol);
		Color bg = pv.getBackground();
		ExportGraphics graphics = new ExportGraphics(dim, bg);
		paint(mol, pv, graphics.getGraphics2D(this), dim);
		return doExportImage(graphics, null);
	}
	
	/**
	 * Returns the content of the ByteArrayOutputStream associated to an
	 * ExportGraphics, if it is passed as an argument, after ending
	 * the export of its VectorGraphics.
	 *
	 * @param obj the graphics on which the ExportGraphics2D 
	 * is built up.
	 * @param pm the progress monitor of the whole convert process.
	 * @return the byte array of the corresponding outputstream,
	 * or <tt>null</tt> if it is not available.
	 */
	public byte[] doExportImage(Object obj, MProgressMonitor pm)
	throws MolExportException {
		ByteArrayOutputStream bao = null;
		/* at this moment we assume that only the ExportGraphics
		 * class will be passed as the first argument */
		if (obj instanceof ExportGraphics) {
			Graphics2D g = ((ExportGraphics)obj).getGraphics2D(null);
			bao = ((ExportGraphics)obj).getOutputStream();
			try {
				// endExport runs before toByteArray so the trailing output is in the stream when
				// it is read.
				if (g instanceof VectorGraphics) {
					((VectorGraphics)g).endExport();
				}
			} catch (Throwable ex) {
				/* if failed, simply ignore it */
				System.err.println("Error in VectorGraphics.endExport():" 
								   + ex.getMessage());
			}
		}
		// Null when obj is not an ExportGraphics or it has no output stream.
		return ((bao == null) ? null: bao.toByteArray());
	}

}
