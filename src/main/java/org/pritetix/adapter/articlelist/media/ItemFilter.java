/*
 * Pairs each media filter with the two analytics views used for its lists. Screens then pick the
 * view through the filter instead of branching on it themselves.
 */
package org.pritetix.adapter.articlelist.media;

import org.pritetix.utils.analytics.ChartbeatHelper.ChartbeatView;

/** Which kind of media a bookmark or continue-watching list shows. */
public enum ItemFilter {
    NONE(ChartbeatView.Bookmarks, ChartbeatView.ContinuePlaying),
    /**
     * For example, AUDIO yields AudioBookmarks for its bookmark list and ContinueListening for its
     * continue list.
     */
    AUDIO(ChartbeatView.AudioBookmarks, ChartbeatView.ContinueListening),
    VIDEO(ChartbeatView.VideoBookmarks, ChartbeatView.ContinueWatching);

    private final ChartbeatView bookmarksView;
    private final ChartbeatView continueView;

    ItemFilter(ChartbeatView bookmarksView, ChartbeatView continueView) {
        this.bookmarksView = bookmarksView;
        this.continueView = continueView;
    }

    /** The Chartbeat view of the bookmark list showing this kind of media. */
    public ChartbeatView getChartbeatViewBookmarks() {
        return bookmarksView;
    }

    /** The Chartbeat view of the continue-watching list showing this kind of media. */
    public ChartbeatView getChartbeatViewContinue() {
        return continueView;
    }
}
