package org.pritetix.adapter.articlelist.media;

/** Which kind of media a bookmark or continue-watching list shows. */
public enum ItemFilter {
    NONE, AUDIO, VIDEO
}
