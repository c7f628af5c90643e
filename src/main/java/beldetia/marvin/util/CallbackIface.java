package beldetia.marvin.util;

/**
 * An object that a host can call back by method name.
 */
public interface CallbackIface {

	/**
	 * Calls the named method.
	 * @param method the name of the method
	 * @param arg the argument of the method, often an <code>Object[]</code>
	 * @return the result of the method, or <code>null</code>
	 */
	Object callback(String method, Object arg);
}
