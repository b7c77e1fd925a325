package playback;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.a_2;
import androidx.leanback.widget.b_2;
import androidx.leanback.widget.b1_2;
import androidx.leanback.widget.c_2;
import androidx.leanback.widget.k1_2;
import androidx.leanback.widget.x0_2;
import androidx.leanback.widget.y0_2;

import errors.ErrorFormatter;

import java.util.concurrent.TimeUnit;

import logging.Logger;

import org.pritetix.en.R;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.ToastUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;

import player.VideoPlayerAdapter;

import app.content.BookmarkRepository;

/**
 * Playback glue that adds a two-state bookmark action to the secondary row, with seeks in
 * 10-second steps.
 */
public class VideoPlayerGlue extends r1.d_2
{

    /**
     * Two-state action. Index 0 means not bookmarked and index 1 means bookmarked. The icon and
     * label arrays must keep that order.
     */
    public static class BookmarkAction extends x0_2.a_2
    {
        public BookmarkAction(final Context context)
        {
            super(R.id.lb_action_button);

            Drawable[] iconResources = new Drawable[2];
            iconResources[0] = context.getDrawable(R.drawable.ic_bookmark_border_white_24dp);
            iconResources[1] =  context.getDrawable(R.drawable.ic_bookmark_white_24dp);
            m(iconResources);
            // The label array is sized by the base class, and entries 0 and 1 must line up with
            // the icons above.
            String[] labelResources = new String[k()];
            labelResources[0] = context.getString(R.string.tv_unbookmarked);
            labelResources[1] = context.getString(R.string.tv_bookmarked);
            o(labelResources);
        }

        public boolean isBookmarked()
        {
            return l() == 1;
        }

        public void setBookmarked(final boolean isBookmarked)
        {
            n((isBookmarked ? 1 : 0));
        }
    }

    private io.reactivex.rxjava3.disposables.CompositeDisposable disposables;

    private BookmarkAction bookmarkAction = null;
    private Media currentMedia;
    private static final long SEEK_INTERVAL_MS = TimeUnit.SECONDS.toMillis(10);

    public VideoPlayerGlue(final Context context, final VideoPlayerAdapter playerAdapter)
    {
        super(context, playerAdapter);
        bookmarkAction = new BookmarkAction(context);
        disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }

    /**
     * The action's state changes only in the success callbacks, so a failed request leaves the
     * shown state as it was. Adding is tracked when the request is subscribed, before it
     * completes. Removing is not tracked.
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

    private void setBookmarked(final boolean isBookmarked)
    {
        bookmarkAction.setBookmarked(isBookmarked);
        ToastUtils.showLongTextToast(c(), bookmarkAction.toString());
        updateActionInAdapters(bookmarkAction);
    }

    /**
     * Returns null until the controls row exists, so every caller must check for null before using
     * the adapter.
     */
    private c_2 getPrimaryActionsAdapter()
    {
        if (q() == null)
        {
            Logger.log("VideoPlayerGlue ControlsRow is null, cannot return PrimaryActionsAdapter");
            return null;
        }
        return (c_2) q().m();
    }

    private c_2 getSecondaryActionsAdapter()
    {
        if (q() == null)
        {
            Logger.log("VideoPlayerGlue ControlsRow is null, cannot return SecondaryActionsAdapter");
            return null;
        }
        return (c_2) q().n();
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
     * Looks in the primary adapter first. The secondary adapter is searched only when the primary
     * one is missing or doesn't hold the action. Nothing happens when neither holds it.
     */
    private void updateActionInAdapters(x0_2.a_2 action)
    {
        int index = -1;
        if (getPrimaryActionsAdapter() != null)
        {
            index = getPrimaryActionsAdapter().t(action);
        }
        if (index >= 0)
        {
            getPrimaryActionsAdapter().u(index, 1);
        }
        else
        {
            if (getSecondaryActionsAdapter() != null)
            {
                index = getSecondaryActionsAdapter().t(action);
                if (index >= 0)
                {
                    getSecondaryActionsAdapter().u(index, 1);
                }
            }
        }
    }

    /**
     * The bookmark action is shown only while there is a current media. The index check keeps it
     * from being added twice or removed when absent.
     */
    private void updateBookmarkVisibility()
    {
        if (getSecondaryActionsAdapter() != null)
        {
            int index = getSecondaryActionsAdapter().t(bookmarkAction);
            if (currentMedia == null && index >= 0)
            {
                getSecondaryActionsAdapter().v(bookmarkAction);
            }
            else if (currentMedia != null && index < 0)
            {
                getSecondaryActionsAdapter().q(bookmarkAction);
            }
            updateActionInAdapters(bookmarkAction);
        }
    }

    @Override
    protected y0_2 D()
    {
        final a_2 detailsPresenter = new a_2()
        {
            private void onTextClicked(final TextView textView, final View view)
            {
                ((VideoPlayerAdapter) VideoPlayerGlue.this.u()).onDescriptionClicked((String) textView.getText());
            }

            @Override
            protected void j(final a_3 viewHolder, final Object item)
            {
                r1.a_2 detailsOverview = (r1.a_2) item;
                int padding = VideoPlayerGlue.this.c().getResources().getDimensionPixelOffset(R.dimen.global_spacing_xs);

                TextView title = viewHolder.e();
                title.setText(detailsOverview.w());
                // The title has no bottom padding, so it sits directly above the body.
                title.setPadding(padding, padding, padding, 0);

                TextView body = viewHolder.d();
                body.setText(detailsOverview.v());
                body.setBackgroundResource(R.drawable.tv_text_background);
                // The body is made focusable so D-pad navigation can reach it and its click
                // listener can fire.
                body.setFocusable(true);
                body.setFocusableInTouchMode(true);
                body.setPadding(padding, padding, padding, padding);

                body.setOnClickListener(view -> onTextClicked(body, view));
            }
        };
        b1_2 presenter = new b1_2()
        {
            @Override
            protected void B(final k1_2.b_2 viewHolder)
            {
                super.B(viewHolder);
                // Cleared on unbind and set to this glue again on bind, so a recycled holder does
                // not keep the old reference.
                viewHolder.m(null);
            }

            @Override
            protected void v(final k1_2.b_2 viewHolder, final Object item)
            {
                super.v(viewHolder, item);
                viewHolder.m(VideoPlayerGlue.this);
                // On bind, focus moves to the progress view when the row has one.
                if (viewHolder instanceof y0_2.a_2)
                {
                    View playbackProgress = viewHolder.view
                            .findViewById(R.id.playback_progress);
                    if (playbackProgress != null)
                    {
                        playbackProgress.requestFocus();
                    }
                }
            }
        };
        presenter.R(detailsPresenter);
        return presenter;
    }

    @Override
    protected void E(final c_2 secondaryActionsAdapter)
    {
        super.E(secondaryActionsAdapter);
        // The action is always added at setup. updateBookmarkVisibility later removes it when
        // there is no current media.
        secondaryActionsAdapter.q(bookmarkAction);
    }

    @Override
    public void a(final b_2 action)
    {
        // Compares by identity. Every other action goes to the base handling.
        if (action == bookmarkAction)
        {
            toggleBookmark();
        }
        else
        {
            super.a(action);
        }
    }

    @Override
    protected void finalize() throws Throwable
    {
        // Pending bookmark requests are disposed only here, when the object is finalized.
        if (!disposables.isDisposed())
        {
            disposables.dispose();
        }
        super.finalize();
    }

    public void fastForward()
    {
        // Skipped when s() is -1 or lower. Otherwise the target is capped at s(). For example,
        // r()=55 000 and s()=60 000 give 60 000, not 65 000.
        if (s() > -1)
        {
            long newPosition = r() + SEEK_INTERVAL_MS;
            if (newPosition > s())
            {
                newPosition = s();
            }
            ((VideoPlayerAdapter) u()).seekTo(newPosition);
        }
    }

    public void rewind()
    {
        // Clamped at 0. For example, r()=4 000 gives 0 rather than -6 000.
        long newPosition = r() - SEEK_INTERVAL_MS;
        if (newPosition < 0)
        {
            newPosition = 0;
        }
        ((VideoPlayerAdapter) u()).seekTo(newPosition);
    }

    public void setMedia(final Media media)
    {
        // Null, live, or the same as the previous media means no bookmark: the action is hidden.
        // Otherwise its state is read synchronously from the repository.
        if (media == null
                || media.isLive()
                || media.equals(PlaybackManager.getInstance().getPreviousMedia()))
        {
            currentMedia = null;
        }
        else
        {
            currentMedia = media;
            bookmarkAction.setBookmarked(BookmarkRepository.isMediaBookmarked(currentMedia));
        }
        updateBookmarkVisibility();
    }
 }
