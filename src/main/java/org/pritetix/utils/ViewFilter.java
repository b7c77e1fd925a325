/*
 * Declares a test that callers use to decide, for each item view and its adapter position, whether
 * that view qualifies.
 */
package org.pritetix.utils;

/** Picks the item views of a list that match, by view and adapter position. */
public interface ViewFilter<T> {

    boolean isScheduleable(T view, int position);
}
