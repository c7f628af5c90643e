/*
 * Checks the PDF, EPS and EMF exporters by converting a small molecule and then searching the
 * output text or reading binary fields. Options are merged from the settings file, the document
 * properties and the open string, and each later source wins. Other tests call the exporters'
 * named callbacks, as a host would. Each bond draws as many lines as its order.
 */
package beldetia.marvin.io.formats.vectgraphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import beldetia.example.ExportExample;
import beldetia.marvin.io.MolExportException;
import beldetia.marvin.paint.internal.MolPainter;
import beldetia.marvin.paint.internal.MolPainterCommon;
import beldetia.struc.MPropertyContainer;
import beldetia.struc.Molecule;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Test;

public class VectGraphicsExportTest {

	/** The end of the PDF path that fills a 300 pixels high background */
	private static final String BACKGROUND_FILL = "300.00 l\n0.0000 0.0000 l\nh\nf";

	/** N#C-C=O: five lines, two labels */
	public static Molecule molecule() {
		Molecule mol = new Molecule();
		int c = mol.addAtom("C", 0, 0);
		// C=O and C#N draw 2 + 3 = 5 lines, and only O and N get labels.
		mol.addBond(c, mol.addAtom("O", 0, 1.2), 2);
		mol.addBond(c, mol.addAtom("N", -1.1, -0.6), 3);
		return mol;
	}

	/** Counts the occurrences of part in text. */
	static int count(String text, String part) {
		// The limit -1 keeps trailing empty pieces, so "aXbX" split on "X" gives three pieces,
		// which counts as two matches.
		return text.split(part, -1).length - 1;
	}

	/** Reads an int of an EMF at the given position. */
	public static int emfInt(byte[] emf, int pos) {
		return ByteBuffer.wrap(emf).order(ByteOrder.LITTLE_ENDIAN).getInt(pos);
	}

	@Test
	public void pdfMergesSettingsPropertiesAndOptions() throws Exception {
		File home = Files.createTempDirectory("home").toFile();
		new File(home, ".beldetia").mkdir();
		Files.write(new File(home, ".beldetia/marvin.properties").toPath(),
				"w=100\nh=100\ntransbg=true".getBytes());
		// Points UserSettings at a temporary home that holds w=100, h=100 and transbg=true.
		System.setProperty("user.home", home.getPath());
		MPropertyContainer props = new MPropertyContainer();
		props.set("w", "400");
		props.set("h", "250");
		PdfExport export = new PdfExport();
		export.open("h300", props);
		String pdf = new String((byte[]) export.convert(molecule()), "ISO-8859-1");
		assertTrue(pdf.startsWith("%PDF"));
		// Width 400 from the properties beats the settings' 100, and height 300 from the option
		// beats the properties' 250.
		assertTrue(pdf.contains("400.00 300.00 l"));
		// The background is not filled, because transbg comes from the settings.
		assertFalse(pdf.contains(BACKGROUND_FILL));
		assertEquals(5, count(pdf, "l\nS\n"));
	}

	@Test
	public void exampleExportsEps() throws Exception {
		File file = File.createTempFile("example", ".eps");
		ExportExample.main(new String[] {"eps:w400,h300", "example/cyanoacetic-acid.mol", file.getPath()});
		String eps = new String(Files.readAllBytes(file.toPath()), "ISO-8859-1");
		assertTrue(eps.startsWith("%!PS-Adobe-3.0 EPSF-3.0"));
		assertTrue(eps.contains("400.000 300.000 l"));
		assertEquals(8, count(eps, "l\nS\n"));
	}

	@Test
	public void emfPlainAndOle() throws Exception {
		for (String options : new String[] {"w400,h300", "ole,h300,w400"}) {
			EmfExport export = new EmfExport();
			export.open(options, null);
			byte[] emf = (byte[]) export.convert(molecule());
			// The ints at offsets 16 and 20 must be the width and height, in either option order.
			assertEquals(400, emfInt(emf, 16));
			assertEquals(300, emfInt(emf, 20));
			int lines = 0;
			// Steps by the record size read at pos + 4, and counts the records whose type, read at
			// pos, is 54.
			for (int pos = 0; pos < emf.length; pos += emfInt(emf, pos + 4)) {
				lines += emfInt(emf, pos) == 54 ? 1 : 0;
			}
			assertEquals(5, lines);
			Object g = export.callback("getGraphics",
					new Object[] {new ByteArrayOutputStream(), new Dimension(10, 10), Color.white});
			// Only the ole option yields the OLE graphics.
			assertEquals(options.startsWith("ole"), g instanceof EmfOleGraphics2D);
		}
	}

	@Test
	public void unknownOptionsAreRefused() throws Exception {
		for (String options : new String[] {"w400,foo", "w", "w40x", "ole", "transbgx"}) {
			try {
				new EpsExport().open(options, null);
				fail(options);
			} catch (MolExportException ex) {
				// The message must name the refused part, which is the text after the first comma,
				// or the whole string when there is no comma, since indexOf then gives -1. "w" has
				// no digits, and "transbgx" parses only seven of its eight characters.
				assertTrue(ex.getMessage().contains(options.substring(options.indexOf(',') + 1)));
			}
		}
	}

	@Test
	public void hostCallbacks() throws Exception {
		PdfExport export = new PdfExport();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Closing the graphics returned by getGraphics must finish the PDF with the background
		// filled.
		export.callback("close", export.callback("getGraphics",
				new Object[] {out, new Dimension(400, 300), Color.white}));
		String pdf = out.toString("ISO-8859-1");
		assertTrue(pdf.endsWith("%%EOF\n"));
		assertTrue(pdf.contains(BACKGROUND_FILL));
	}

	@Test
	public void multiPagePdf() throws Exception {
		PdfExport export = new PdfExport();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Dimension size = new Dimension(300, 200);
		Object pdfvg = export.callback("createPdfDocument", new Object[] {out, size, Boolean.TRUE});
		MolPainter painter = new MolPainter(new MolPainterCommon());
		painter.setMol(molecule());
		for (int i = 0; i < 2; i++) {
			assertEquals(null, export.callback("openPage", new Object[] {pdfvg, size, "page" + i}));
			painter.paint((Graphics2D) pdfvg, size);
			assertEquals(null, export.callback("closePage", pdfvg));
		}
		export.callback("endExport", pdfvg);
		String pdf = out.toString("ISO-8859-1");
		assertEquals(2, count(pdf, "/Type /Page\n"));
		// Two pages of five lines each give 10.
		assertEquals(10, count(pdf, "l\nS\n"));
	}
}
