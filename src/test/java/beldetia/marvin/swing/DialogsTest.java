/*
 * Drives the export dialogs without a user. A Swing timer finds the showing window, ticks a check
 * box and presses a button while the modal dialog blocks the caller. Components are gathered into
 * a map keyed by button text, or by position for the rest. The chosen options are then checked as
 * strings or fed to the EMF exporter.
 */
package beldetia.marvin.swing;

import static beldetia.marvin.io.formats.vectgraphics.VectGraphicsExportTest.emfInt;
import static beldetia.marvin.io.formats.vectgraphics.VectGraphicsExportTest.molecule;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import beldetia.marvin.common.swing.modules.image.io.export.EmfExportDialog;
import beldetia.marvin.common.swing.modules.image.io.export.EpsExportDialog;
import beldetia.marvin.io.formats.vectgraphics.EmfExport;
import beldetia.marvin.paint.internal.MolPainter;
import beldetia.marvin.paint.internal.MolPainterCommon;
import beldetia.marvin.swing.modules.VectGraphicsExportOptsDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.Timer;

import org.junit.Test;

public class DialogsTest {

	/** The components of the dialog that showed last, by text or by order */
	private final Map<Object, Component> shown = new LinkedHashMap<Object, Component>();

	private void collect(Container container) {
		for (Component c : container.getComponents()) {
			// Buttons are keyed by their text so tests can find them by label, and other
			// components get the map's current size as a running index.
			shown.put(c instanceof AbstractButton ? ((AbstractButton) c).getText() : shown.size(), c);
			collect((Container) c);
		}
	}

	/** When a dialog shows, ticks the box named tick, if any, and presses the button named press. */
	private void whenShown(final String tick, final String press) {
		// Polls every 50 ms on the event thread, which keeps running while the modal dialog blocks
		// showDialog or modfunc.
		final Timer timer = new Timer(50, null);
		timer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for (Window w : Window.getWindows()) {
					if (w.isShowing()) {
						// The timer is stopped before clicking, so the buttons are pressed only
						// once.
						timer.stop();
						shown.clear();
						collect(w);
						if (tick != null) {
							((AbstractButton) shown.get(tick)).doClick();
						}
						((AbstractButton) shown.get(press)).doClick();
					}
				}
			}
		});
		timer.start();
	}

	@Test
	public void emfDialogSave() throws Exception {
		EmfExportDialog dialog = new EmfExportDialog(null);
		collect(dialog);
		int value = 400;
		// The first spinner found gets 400 and every later one gets 300, which the test expects to
		// be the width and the height.
		for (Component c : shown.values()) {
			if (c instanceof JSpinner) {
				((JSpinner) c).setValue(value);
				value = 300;
			}
		}
		whenShown("Transparent background", "Save");
		String options = dialog.showDialog();
		assertEquals("w400,h300,transbg", options);
		EmfExport export = new EmfExport();
		export.open(options, null);
		byte[] emf = (byte[]) export.convert(molecule());
		// Height 300 from the dialog must reach the EMF field at offset 20.
		assertEquals(300, emfInt(emf, 20));
	}

	@Test
	public void epsDialogSave() throws Exception {
		whenShown(null, "Save");
		String options = new EpsExportDialog(null).showDialog();
		// The spinners start at 200, and the EPS dialog shows no transparent box.
		assertEquals("w200,h200", options);
		assertNull(shown.get("Transparent background"));
	}

	@Test
	public void dialogCancel() {
		whenShown(null, "Cancel");
		assertNull(new EpsExportDialog(null).showDialog());
	}

	@Test
	public void optsDialogOk() throws Exception {
		VectGraphicsExportOptsDialog module = new VectGraphicsExportOptsDialog();
		whenShown("Transparent background", "OK");
		Object[] images = (Object[]) module.modfunc(
				new Object[] {new JFrame(), new Dimension(300, 200), Integer.valueOf(2)});
		assertEquals(2, images.length);
		// Alpha 0 shows that the ticked box made the background transparent.
		assertEquals(0, module.getBackground().getAlpha());
		EmfExport exporter = new EmfExport();
		MolPainter painter = new MolPainter(new MolPainterCommon());
		painter.setMol(molecule());
		for (Object image : images) {
			// On first use, each image asks the exporter for its graphics through the getGraphics
			// callback; doExportImage then returns the EMF bytes.
			painter.paint(((ExportGraphics) image).getGraphics2D(exporter), new Dimension(300, 200));
			byte[] emf = (byte[]) exporter.callback("doExportImage", new Object[] {image, null});
			assertEquals(200, emfInt(emf, 20));
		}
	}

	@Test
	public void optsDialogNoAlphaCancel() {
		VectGraphicsExportOptsDialog module = new VectGraphicsExportOptsDialog();
		// The test expects a string argument to show no dialog and to leave the next dialog
		// without the transparent box.
		module.modfunc("noalpha");
		whenShown(null, "Cancel");
		assertNull(module.modfunc(new Object[] {new JFrame(), new Dimension(300, 200), 1}));
		assertNull(shown.get("Transparent background"));
	}
}
