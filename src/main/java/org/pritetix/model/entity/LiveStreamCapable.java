/*
 * Lets callers get a live stream without knowing the media's concrete type.
 */
package org.pritetix.model.entity;

/** Media that plays from a live stream. */
public interface LiveStreamCapable {
    LiveFeed.LiveStream getLiveStream();
}
