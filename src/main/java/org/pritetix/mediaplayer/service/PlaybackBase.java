/*
 * Abstract base class with no members or behaviour of its own.
 */
package org.pritetix.mediaplayer.service;

public abstract class PlaybackBase {

}
