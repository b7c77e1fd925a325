package org.pritetix.utils;

/** Picks the item views of a list that match, by view and adapter position. */
public interface ViewFilter {

    boolean isScheduleable(Object view, int position);
}
