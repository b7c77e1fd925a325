/*
 * Plain enum with no fields or methods; callers only compare or switch on its constants.
 */
package org.pritetix.leanback.model;

/**
 * Where the TV player's current playlist came from. It picks the episode header and the up-next
 * queue.
 */
public enum MediaType {
  NONE,
  HOME,
  SAVED,
  SEARCH,
  LIVE,
  AUDIO,
  SHOW,
  WATCHLIST
}
