package org.pritetix.utils;

/**
 * Empty abstract class with no fields or methods to call.
 */
public abstract class VoidUtils {
}
