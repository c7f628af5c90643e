package beldetia.common.util;

/**
 * Monitors the progress of a long task.
 */
public interface MProgressMonitor {
}
