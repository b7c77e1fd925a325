package org.pritetix.misc;

/**
 * Made where a stream is assembled, so that a later error also tells where the stream was built.
 */
public class BreadcrumbException extends Exception {
}
