/*
 * Abstract holder for one public compile-time integer constant, VERSION.
 */
package eu.inloop.viewmodel;

public abstract class ViewModelConstants {
	public static final int VERSION = 6;
}
