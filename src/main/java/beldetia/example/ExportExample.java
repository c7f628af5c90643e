package beldetia.example;

import beldetia.marvin.io.formats.vectgraphics.EmfExport;
import beldetia.marvin.io.formats.vectgraphics.EpsExport;
import beldetia.marvin.io.formats.vectgraphics.PdfExport;
import beldetia.marvin.io.formats.vectgraphics.VectGraphicsExport;
import beldetia.struc.Molecule;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

/**
 * Exports a molfile as a PDF, EPS or EMF image, as the editor does.
 */
public class ExportExample {

	private static final String USAGE =
			"Usage: ExportExample pdf|eps|emf[:<options>] <in.mol> <out>";

	/**
	 * Runs the export.
	 * @param args the format with its options, the molfile and the output file
	 */
	public static void main(String[] args) throws Exception {
		if (args.length != 3) {
			exit(USAGE);
		}
		// Everything after the first colon is passed to open as options. For example,
		// "eps:w400,h300" gives the format "eps" and the options "w400,h300", while "pdf" alone
		// gives null options.
		int colon = args[0].indexOf(':');
		String format = colon < 0 ? args[0] : args[0].substring(0, colon);
		String options = colon < 0 ? null : args[0].substring(colon + 1);
		VectGraphicsExport exporter = null;
		if (format.equalsIgnoreCase("pdf")) {
			exporter = new PdfExport();
		} else if (format.equalsIgnoreCase("eps")) {
			exporter = new EpsExport();
		} else if (format.equalsIgnoreCase("emf")) {
			exporter = new EmfExport();
		} else {
			exit(USAGE);
		}
		// Options are applied at open, so open must come before convert for the size and
		// background to take effect.
		exporter.open(options, null);
		byte[] image = (byte[]) exporter.convert(readMolfile(args[1]));
		FileOutputStream out = new FileOutputStream(args[2]);
		out.write(image);
		out.close();
	}

	/**
	 * Reads the atoms and bonds of a V2000 molfile.
	 * @param path the path of the molfile
	 * @return the molecule
	 */
	static Molecule readMolfile(String path) throws IOException {
		BufferedReader in = new BufferedReader(new FileReader(path));
		try {
			// The three header lines of the molfile are skipped; the fourth line holds the counts.
			in.readLine();
			in.readLine();
			in.readLine();
			String counts = in.readLine();
			// The atom count is in columns 0 to 2 and the bond count in columns 3 to 5.
			int atoms = Integer.parseInt(counts.substring(0, 3).trim());
			int bonds = Integer.parseInt(counts.substring(3, 6).trim());
			Molecule mol = new Molecule();
			for (int i = 0; i < atoms; i++) {
				String line = in.readLine();
				// The symbol is in columns 31 to 33, x in 0 to 9 and y in 10 to 19; z is not read.
				mol.addAtom(line.substring(31, 34).trim(),
						Double.parseDouble(line.substring(0, 10).trim()),
						Double.parseDouble(line.substring(10, 20).trim()));
			}
			for (int i = 0; i < bonds; i++) {
				String line = in.readLine();
				// Molfile atom numbers start at 1 and Molecule indices at 0, hence the -1. The
				// order is in columns 6 to 8.
				mol.addBond(Integer.parseInt(line.substring(0, 3).trim()) - 1,
						Integer.parseInt(line.substring(3, 6).trim()) - 1,
						Integer.parseInt(line.substring(6, 9).trim()));
			}
			return mol;
		} finally {
			in.close();
		}
	}

	private static void exit(String message) {
		System.err.println(message);
		System.exit(1);
	}
}
