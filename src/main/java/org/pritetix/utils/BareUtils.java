/*
 * Declares an abstract class that has no fields or methods.
 */
package org.pritetix.utils;

public abstract class BareUtils {
}
