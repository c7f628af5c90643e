/*
 * Exports PDF through MarvinPDFGraphics2D instances and drives multi-page documents through
 * callbacks. createPdfDocument returns started graphics, which callers pass to openPage and
 * closePage for each page and finally to endExport. PDF defaults are class-wide, so the version
 * set statically and the font embedding set per document carry over to later PDFGraphics2D
 * instances.
 */
package beldetia.marvin.io.formats.vectgraphics;

import beldetia.marvin.common.UserSettings;
import beldetia.marvin.io.MolExportException;
import beldetia.struc.MDocument;
import beldetia.struc.MPropertyContainer;
import beldetia.struc.Molecule;
import beldetia.util.ImageExportUtil;

import java.awt.Dimension;
import java.io.IOException;
import java.io.OutputStream;

import org.freehep.graphics2d.VectorGraphics;
import org.freehep.graphicsbase.util.UserProperties;
import org.freehep.graphicsio.pdf.PDFGraphics2D;

/**
 * Specific implementation of VectGraphicsExport to export
 * using the <code>org.freehep.graphicsio.pdf.PDFGraphics2D</code> class.
 */
public class PdfExport extends VectGraphicsExport {
	
	/**
	 * static initialization
	 */
	static {
		// Runs once at class load, so graphics from the inherited getGraphics callback, which
		// skips setExportDefaults, still get this version.
		UserProperties props = (UserProperties)PDFGraphics2D.getDefaultProperties();
		props.setProperty(PDFGraphics2D.VERSION, "Acrobat Reader 4.x");
		PDFGraphics2D.setDefaultProperties(props);
	}
	
	/**
	 * Ancestor constructor
	 */
	public PdfExport() throws ClassNotFoundException, UnsupportedClassVersionError {
		super("PDF", "org.freehep.graphicsio.pdf.PDFGraphics2D");
	}

    /**
     * Unlike the static block, this also turns on font embedding; it is called only when
     * createPdfDocument builds a document.
     */
    private void setExportDefaults() {
        UserProperties props = (UserProperties)PDFGraphics2D.getDefaultProperties();
        props.setProperty(PDFGraphics2D.VERSION, "Acrobat Reader 4.x");
        props.setProperty(PDFGraphics2D.EMBED_FONTS, true);
		PDFGraphics2D.setDefaultProperties(props);
    }
	
	/**
	 * To implement the abstract method in the parent, we just create a 
	 * new instance of the PDF graphics, using the parameters.
	 * @param out
	 * @param dim
	 * @return
	 */
	protected VectorGraphics newVectorGraphics(OutputStream out, Dimension dim) {
		 return new MarvinPDFGraphics2D(out, dim);
	}

    /**
     * Merges a fresh UserSettings with props over an empty-molecule document and hands the
     * resulting exporter parameters to the inherited open instead of str.
     */
    @Override
    public Object open(String str, MPropertyContainer props) throws MolExportException {
        UserSettings settings = new UserSettings();
        MDocument doc = new MDocument(new Molecule());
        return super.open(ImageExportUtil.createImageExporterParameter(
                ImageExportUtil.mergeProperties(settings, props, null), str, doc), props);
    }


    /**
     * Success returns null; openPage and closePage return an IOException rather than throwing it,
     * so callers must check the result.
     */
    public Object callback(String method, Object arg) {
		if (method.equals("createPdfDocument")) {
			Object[] args = (Object[])arg;
			OutputStream out = (OutputStream)args[0];
			Dimension dim = (Dimension)args[1];
			// Expects args as {output stream, size, multipage flag}; a null flag fails when
			// unboxed.
			Boolean multipage = (Boolean)args[2];
            setExportDefaults();
			VectorGraphics vg = newVectorGraphics(out, dim);
			if (vg instanceof PDFGraphics2D) {
				MarvinPDFGraphics2D pdfvg = (MarvinPDFGraphics2D)vg;
				pdfvg.setMultiPage(multipage.booleanValue());
				// Started here so the returned graphics can take openPage calls at once.
				pdfvg.startExport();
				return pdfvg;
			}
			return null;
		} else if (method.equals("openPage")) {
			Object[] args = (Object[])arg;
			// Expects {graphics, page size, page name}; anything other than PDF graphics is
			// ignored.
			if (!(args[0] instanceof PDFGraphics2D)) {
				return null;
			}
			MarvinPDFGraphics2D pdfvg = (MarvinPDFGraphics2D)args[0];
			Dimension dim = (Dimension)args[1];
			String name = (String)args[2];
			try {
				pdfvg.openPage(dim, name);
			} catch (IOException ioex) {
				return ioex;
			}
		} else if (method.equals("closePage")) {
			MarvinPDFGraphics2D pdfvg = (MarvinPDFGraphics2D)arg;
			try {
				pdfvg.closePage();
			} catch (IOException ioex) {
				return ioex;
			}
		} else if (method.equals("endExport")) {
			MarvinPDFGraphics2D pdfvg = (MarvinPDFGraphics2D)arg;
			pdfvg.endExport();
		} else {
			return super.callback(method, arg);
		}
		return null;
	}
}
