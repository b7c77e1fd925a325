package org.pritetix.utils;

/**
 * Declares nothing; abstract, so no instance of it exists.
 */
public abstract class StubUtils {
}
