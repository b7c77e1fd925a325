/*
 * Leanback transport-control glue over VideoPlayerAdapter that adds a bookmark toggle, 10-second
 * seeks and a custom row presenter with a clickable description. setMedia decides whether there is
 * a bookmarkable current media, seeds the toggle from BookmarkRepository and shows or hides the
 * action in the secondary row. Clicking the action starts a save or remove through Rx on the main
 * thread. Only the success callbacks flip the toggle, show a toast and refresh the row. Those
 * subscriptions are held in one CompositeDisposable that is disposed in finalize.
 */
package playback;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.media.PlaybackBaseControlGlue;
import androidx.leanback.media.PlaybackTransportControlGlue;
import androidx.leanback.widget.AbstractDetailsDescriptionPresenter;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.PlaybackControlsRow;
import androidx.leanback.widget.PlaybackRowPresenter;
import androidx.leanback.widget.PlaybackTransportRowPresenter;
import androidx.leanback.widget.RowPresenter;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import app.log.ErrorFormatter;

import java.util.concurrent.TimeUnit;

import app.log.Logger;

import org.pritetix.en.R;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.ToastUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;

import app.content.BookmarkRepository;

public class VideoPlayerGlue extends PlaybackTransportControlGlue<VideoPlayerAdapter>
{

    /**
     * Two-state action: index 0 is not bookmarked and index 1 is bookmarked. Drawables and labels
     * are filled in that same order.
     */
    public static class BookmarkAction extends PlaybackControlsRow.MultiAction
    {
        public BookmarkAction(final Context context)
        {
            super(R.id.lb_action_button);

            Drawable[] iconResources = new Drawable[2];
            iconResources[0] = context.getDrawable(R.drawable.ic_bookmark_border_white_24dp);
            iconResources[1] =  context.getDrawable(R.drawable.ic_bookmark_white_24dp);
            setDrawables(iconResources);
            // The label array is sized by getActionCount() after the two drawables are set, and
            // its slots 0 and 1 are filled.
            String[] labelResources = new String[getActionCount()];
            labelResources[0] = context.getString(R.string.tv_unbookmarked);
            labelResources[1] = context.getString(R.string.tv_bookmarked);
            setLabels(labelResources);
        }

        public boolean isBookmarked()
        {
            return getIndex() == 1;
        }

        public void setBookmarked(final boolean isBookmarked)
        {
            setIndex((isBookmarked ? 1 : 0));
        }
    }

    /**
     * Holds the save and remove subscriptions started by toggleBookmark. It is disposed only in
     * finalize.
     */
    private CompositeDisposable disposables;

    private BookmarkAction bookmarkAction = null;
    /**
     * Null when there is nothing to bookmark, which also hides the bookmark action.
     */
    private Media currentMedia;
    /**
     * Ten seconds, which is 10 000 ms, used by both fastForward and rewind.
     */
    private static final long SEEK_INTERVAL_MS = TimeUnit.SECONDS.toMillis(10);

    public VideoPlayerGlue(final Context context, final VideoPlayerAdapter playerAdapter)
    {
        super(context, playerAdapter);
        bookmarkAction = new BookmarkAction(context);
        disposables = new CompositeDisposable();
    }

    /**
     * Chooses save or remove from the action's current index, not from the repository. The index
     * changes only in the success callbacks, so a failed call is logged and the toggle keeps its
     * state. The add is tracked in analytics as soon as it is subscribed, before the save succeeds
     * or fails.
     */
    private void toggleBookmark()
    {
        if (!bookmarkAction.isBookmarked())
        {
            disposables.add(BookmarkRepository.saveMediaBookmark(currentMedia)
                    .compose(RxUtils.mainThreadTransformer())
                    .subscribe(this::onBookmarkAdded, VideoPlayerGlue::logAddBookmarkError));
            AnalyticsHelper.trackBookmarkAdded(currentMedia);
        }
        else
        {
            disposables.add(BookmarkRepository.removeMediaBookmark(currentMedia)
                    .compose(RxUtils.mainThreadTransformer())
                    .subscribe(this::onBookmarkRemoved, VideoPlayerGlue::logRemoveBookmarkError));
        }
    }

    /**
     * Updates the index, shows the action's toString() as a toast, then refreshes whichever row
     * holds the action.
     */
    private void setBookmarked(final boolean isBookmarked)
    {
        bookmarkAction.setBookmarked(isBookmarked);
        ToastUtils.showLongTextToast(getContext(), bookmarkAction.toString());
        updateActionInAdapters(bookmarkAction);
    }

    /**
     * Returns null until the controls row exists, so callers must check for null.
     */
    private ArrayObjectAdapter getPrimaryActionsAdapter()
    {
        if (getControlsRow() == null)
        {
            Logger.log("VideoPlayerGlue ControlsRow is null, cannot return PrimaryActionsAdapter");
            return null;
        }
        return (ArrayObjectAdapter) getControlsRow().getPrimaryActionsAdapter();
    }

    /**
     * Same null rule as the primary adapter.
     */
    private ArrayObjectAdapter getSecondaryActionsAdapter()
    {
        if (getControlsRow() == null)
        {
            Logger.log("VideoPlayerGlue ControlsRow is null, cannot return SecondaryActionsAdapter");
            return null;
        }
        return (ArrayObjectAdapter) getControlsRow().getSecondaryActionsAdapter();
    }

    private void onBookmarkAdded(Bookmark bookmark)
    {
        setBookmarked(true);
    }

    private static void  logAddBookmarkError(Throwable e)
    {
        Logger.logError(ErrorFormatter.format(e));
    }

    private void onBookmarkRemoved(Boolean aBoolean)
    {
        setBookmarked(false);
    }

    private static void  logRemoveBookmarkError(Throwable e)
    {
        Logger.logError(ErrorFormatter.format(e));
    }

    /**
     * Searches the primary adapter first and the secondary one only if the action is absent there.
     * Only that one position is notified so the row redraws the new icon and label. If neither
     * adapter holds the action, nothing happens.
     */
    private void updateActionInAdapters(PlaybackControlsRow.MultiAction action)
    {
        int index = -1;
        if (getPrimaryActionsAdapter() != null)
        {
            index = getPrimaryActionsAdapter().indexOf(action);
        }
        if (index >= 0)
        {
            getPrimaryActionsAdapter().notifyItemRangeChanged(index, 1);
        }
        else
        {
            if (getSecondaryActionsAdapter() != null)
            {
                index = getSecondaryActionsAdapter().indexOf(action);
                if (index >= 0)
                {
                    getSecondaryActionsAdapter().notifyItemRangeChanged(index, 1);
                }
            }
        }
    }

    /**
     * Keeps the action in the secondary row exactly when currentMedia is set. For example, live
     * media removes it and ordinary media adds it once. Nothing happens before the controls row
     * exists; onCreateSecondaryActions covers that case.
     */
    private void updateBookmarkVisibility()
    {
        if (getSecondaryActionsAdapter() != null)
        {
            int index = getSecondaryActionsAdapter().indexOf(bookmarkAction);
            if (currentMedia == null && index >= 0)
            {
                getSecondaryActionsAdapter().remove(bookmarkAction);
            }
            else if (currentMedia != null && index < 0)
            {
                getSecondaryActionsAdapter().add(bookmarkAction);
            }
            updateActionInAdapters(bookmarkAction);
        }
    }

    @Override
    protected PlaybackRowPresenter onCreateRowPresenter()
    {
        final AbstractDetailsDescriptionPresenter detailsPresenter = new AbstractDetailsDescriptionPresenter()
        {
            private void onTextClicked(final TextView textView, final View view)
            {
                // The description click hands the body text to the player adapter.
                VideoPlayerGlue.this.getPlayerAdapter().onDescriptionClicked((String) textView.getText());
            }

            @Override
            protected void onBindDescription(final ViewHolder viewHolder, final Object item)
            {
                // The bound item is cast to PlaybackBaseControlGlue; its title fills the title
                // view and its subtitle fills the body.
                PlaybackBaseControlGlue detailsOverview = (PlaybackBaseControlGlue) item;
                int padding = VideoPlayerGlue.this.getContext().getResources().getDimensionPixelOffset(R.dimen.global_spacing_xs);

                TextView title = viewHolder.getTitle();
                title.setText(detailsOverview.getTitle());
                title.setPadding(padding, padding, padding, 0);

                TextView body = viewHolder.getBody();
                body.setText(detailsOverview.getSubtitle());
                body.setBackgroundResource(R.drawable.tv_text_background);
                // The body is made focusable so it can take focus and receive the click listener
                // set below. The title gets no bottom padding.
                body.setFocusable(true);
                body.setFocusableInTouchMode(true);
                body.setPadding(padding, padding, padding, padding);

                body.setOnClickListener(view -> onTextClicked(body, view));
            }
        };
        PlaybackTransportRowPresenter presenter = new PlaybackTransportRowPresenter()
        {
            @Override
            protected void onUnbindRowViewHolder(final RowPresenter.ViewHolder viewHolder)
            {
                super.onUnbindRowViewHolder(viewHolder);
                // Clears the key listener set in onBindRowViewHolder, so an unbound holder stops
                // forwarding keys to this glue.
                viewHolder.setOnKeyListener(null);
            }

            @Override
            protected void onBindRowViewHolder(final RowPresenter.ViewHolder viewHolder, final Object item)
            {
                super.onBindRowViewHolder(viewHolder, item);
                viewHolder.setOnKeyListener(VideoPlayerGlue.this);
                if (viewHolder instanceof PlaybackTransportRowPresenter.ViewHolder)
                {
                    View playbackProgress = viewHolder.view
                            .findViewById(R.id.playback_progress);
                    if (playbackProgress != null)
                    {
                        // Each bind requests focus for the progress view, when the layout has one.
                        playbackProgress.requestFocus();
                    }
                }
            }
        };
        presenter.setDescriptionPresenter(detailsPresenter);
        return presenter;
    }

    @Override
    protected void onCreateSecondaryActions(final ArrayObjectAdapter secondaryActionsAdapter)
    {
        super.onCreateSecondaryActions(secondaryActionsAdapter);
        // The action is added at setup only when there is a current media. updateBookmarkVisibility
        // later adds or removes it as the media changes.
        if (currentMedia != null)
        {
            secondaryActionsAdapter.add(bookmarkAction);
        }
    }

    @Override
    public void onActionClicked(final Action action)
    {
        // Compares by identity with the single bookmarkAction instance. All other actions get the
        // default glue handling.
        if (action == bookmarkAction)
        {
            toggleBookmark();
        }
        else
        {
            super.onActionClicked(action);
        }
    }

    @Override
    protected void finalize() throws Throwable
    {
        // Disposal depends on garbage-collection timing, so pending bookmark calls may still
        // deliver results before this runs.
        if (!disposables.isDisposed())
        {
            disposables.dispose();
        }
        super.finalize();
    }

    public void fastForward()
    {
        // Skipped when getDuration() is -1 or lower. Otherwise the target is capped at it. For example,
        // position 55 000 and duration 60 000 give 60 000, not 65 000.
        if (getDuration() > -1)
        {
            long newPosition = getCurrentPosition() + SEEK_INTERVAL_MS;
            if (newPosition > getDuration())
            {
                newPosition = getDuration();
            }
            // The player adapter is asked to seek to the capped target.
            getPlayerAdapter().seekTo(newPosition);
        }
    }

    public void rewind()
    {
        // Clamped at 0. For example, position 4 000 gives 0 rather than -6 000.
        long newPosition = getCurrentPosition() - SEEK_INTERVAL_MS;
        if (newPosition < 0)
        {
            newPosition = 0;
        }
        // The player adapter is asked to seek to the clamped target.
        getPlayerAdapter().seekTo(newPosition);
    }

    public void setMedia(final Media media)
    {
        // Null media, live media, or media equal under Media.equals to PlaybackManager's previous
        // media all clear currentMedia, which hides the bookmark action.
        if (media == null
                || media.isLive()
                || media.equals(PlaybackManager.getInstance().getPreviousMedia()))
        {
            currentMedia = null;
        }
        else
        {
            currentMedia = media;
            // The toggle is seeded synchronously from the repository before the visibility update,
            // so a shown action starts in the right state.
            bookmarkAction.setBookmarked(BookmarkRepository.isMediaBookmarked(currentMedia));
        }
        // Runs on both paths, so clearing the media also removes an action that is already shown.
        updateBookmarkVisibility();
    }
 }
