/*
 * Turns a platform SearchView's query callbacks into an RxJava Observable source. Each
 * subscription installs a listener that emits a QueryEvent, tagged submit or change, with the
 * current text.
 */
package org.pritetix.misc;

import android.widget.SearchView;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public class SearchViewObserverOnSubscribe implements ObservableOnSubscribe {

    private SearchView searchView;

    public SearchViewObserverOnSubscribe(SearchView view) {
        this.searchView = view;
    }

    @Override
    public void subscribe(final ObservableEmitter e) {
        // Replaces any listener already on the view, so only the latest subscriber receives
        // events.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (!e.isDisposed()) {
                    e.onNext(new QueryEvent(EventType.EVENT_TEXT_SUBMIT, query));
                    // Returning true tells the SearchView the submit was handled; after disposal,
                    // false lets the view run its default action.
                    return true;
                }

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (!e.isDisposed()) {
                    // Each keystroke emits one event carrying the full current text, not just the
                    // change.
                    e.onNext(new QueryEvent(EventType.EVENT_TEXT_CHANGE, newText));
                    return true;
                }

                return false;
            }
        });
    }

    public enum EventType {
        EVENT_TEXT_SUBMIT, EVENT_TEXT_CHANGE
    }

    /**
     * Immutable pair of event type and query text.
     */
    public static class QueryEvent {
        private final EventType type;
        private final String query;

        public QueryEvent(EventType type, String query) {
            this.type = type;
            this.query = query;
        }

        public EventType getType() {
            return type;
        }

        public String getQuery() {
            return query;
        }
    }
}
