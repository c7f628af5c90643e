package beldetia.marvin.io.formats.vectgraphics;

import beldetia.marvin.io.formats.OleGraphics2DIface;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

import org.freehep.graphics2d.VectorGraphics;
import org.freehep.graphicsio.emf.EMFGraphics2D;

/**
 * An expansion of the EMFGraphics2D using the OleGraphics2DIface.
 *
 */
public class EmfOleGraphics2D extends EMFGraphics2D implements OleGraphics2DIface {
    /**
     *  @param file
     *  @param size
     *  @throws FileNotFoundException
     */
    public EmfOleGraphics2D(File file, Dimension size) throws FileNotFoundException {
        super(file, size);
    }

    /**
     *  @param file
     *  @param component
     *  @throws FileNotFoundException
     */
    public EmfOleGraphics2D(File file, Component component) throws FileNotFoundException {
        super(file, component);
    }

    /**
     *  @param o
     *  @param size
     */
    public EmfOleGraphics2D(OutputStream o, Dimension size) {
        super(o, size);
    }

    /**
     *  @param o
     *  @param component
     */
    public EmfOleGraphics2D(OutputStream o, Component component) {
        super(o, component);
    }

    /**
     *  @param g
     *  @param wrap
     */
    protected EmfOleGraphics2D(EmfOleGraphics2D g, boolean wrap) {
        super(g, wrap);
    }

    /**
     *  @see java.awt.Graphics#create()
     */
    public Graphics create() {
        try {
            // Writes a save record before the copy is made; the wrapped copy draws to the same
            // stream as this graphics.
            writeGraphicsSave();
        } catch (IOException ex) {
        	// A failed save is handed to handleException, and the copy is still returned.
        	handleException(ex);
        }
        return new EmfOleGraphics2D(this, true);
    }

    /**
     *  Creates a copy of this graphics, translated to (x, y) and
     *  clipped to the given width and height.
     */
    public Graphics create(double x, double y, double width, double height) {
        try {
            writeGraphicsSave();
        } catch (IOException ex) {
        	handleException(ex);
        }
        VectorGraphics g = new EmfOleGraphics2D(this, true);
        g.translate(x, y);
        // The clip is set after the translation, so it is in the copy's own coordinates. For
        // example, create(10, 20, 100, 50) covers x 10 to 110 and y 20 to 70 of this graphics.
        g.clipRect(0, 0, width, height);
        return g;
    }

    /**
     *  @return
     */
    public String toString() {
        // Produces the class name, "#", the hash code, then "[size,background]".
        StringBuffer sb = new StringBuffer();
        sb.append(this.getClass().getName());
        sb.append("#");
        sb.append(this.hashCode());
        sb.append("[");
        sb.append(getSize());
        sb.append(",");
        sb.append(getBackground());
        sb.append("]");
        return sb.toString();
    }
}
