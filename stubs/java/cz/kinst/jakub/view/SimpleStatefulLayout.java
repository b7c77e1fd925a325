/*
 * Stand-in for the outside library view cz.kinst.jakub.view.SimpleStatefulLayout (not served by any registry):
 * a FrameLayout that shows either its content children or one state view (progress, empty, offline).
 */
package cz.kinst.jakub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.HashMap;
import java.util.Map;

public class SimpleStatefulLayout extends FrameLayout {
    public static final String STATE_CONTENT = "content";
    public static final String STATE_PROGRESS = "progress";
    public static final String STATE_EMPTY = "empty";
    public static final String STATE_OFFLINE = "offline";

    private final Map<String, View> stateViews = new HashMap<>();
    private String state = STATE_CONTENT;

    public SimpleStatefulLayout(Context context) {
        this(context, null);
    }

    public SimpleStatefulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Children tagged "progress", "empty" or "offline" in the layout are those states' views. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (String tag : new String[]{STATE_PROGRESS, STATE_EMPTY, STATE_OFFLINE}) {
            View view = findViewWithTag(tag);
            if (view != null && view.getParent() == this) stateViews.put(tag, view);
        }
        setState(state);
    }

    public void setStateView(String state, View view) {
        View old = stateViews.put(state, view);
        if (old != null) removeView(old);
        if (view != null) addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setState(this.state);
    }

    public void setProgressView(View view) {
        setStateView(STATE_PROGRESS, view);
    }

    public void setEmptyView(View view) {
        setStateView(STATE_EMPTY, view);
    }

    public void setOfflineView(View view) {
        setStateView(STATE_OFFLINE, view);
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        if (STATE_PROGRESS.equals(state) && !stateViews.containsKey(STATE_PROGRESS)) {
            setProgressView(new ProgressBar(getContext()));
        }
        this.state = state;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isStateView = stateViews.containsValue(child);
            boolean shown = isStateView ? child == stateViews.get(state) : STATE_CONTENT.equals(state);
            child.setVisibility(shown ? VISIBLE : GONE);
        }
    }

    public void showContent() {
        setState(STATE_CONTENT);
    }

    public void showProgress() {
        setState(STATE_PROGRESS);
    }

    public void showEmpty() {
        setState(STATE_EMPTY);
    }

    public void showOffline() {
        setState(STATE_OFFLINE);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (!stateViews.containsValue(child)) child.setVisibility(STATE_CONTENT.equals(state) ? VISIBLE : GONE);
    }
}
