package beldetia.marvin.io.formats;

/**
 * Marks a graphics that writes an image to be embedded as an OLE object.
 */
public interface OleGraphics2DIface {
}
