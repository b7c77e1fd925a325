/*
 * A new State starts with a null status. The builder takes no settings and just returns a fresh
 * State, so the status must then be set through setStatus.
 */
package org.pritetix.misc;

/**
 * State of a stateful layout ("content", "progress", "empty", "offline") held by a view model.
 */
public class ViewStates {
    public static class State {
        private String status;

        public static Builder builder() {
            return new Builder();
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    public static class Builder {
        public State build() {
            return new State();
        }
    }
}
