/*
 * Builds the scrolling article detail screen as a RecyclerView adapter. buildItems flattens the
 * ArticleDetail into rows: header graphic, title header, one row per content item, optional
 * authors and related stories framed by dashed dividers, and a share footer. Each row's layout id
 * is its view type, which selects a nested holder and derives a stable id. Audio and video rows
 * get an ExoPlayer from createPlayer, whose listener hands the active playable to the app-wide
 * player manager through startPlayback. currentPlayable, currentPlayerView, playables and embeds
 * are static, shared by all instances and replaced by each constructor, so releasePlayers must run
 * when leaving the page.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.databinding2.ArticleDetailAudioBinding;
import app.databinding2.ArticleDetailEmbedBinding;
import app.databinding2.ArticleDetailFooterBinding;
import app.databinding2.ArticleDetailHeaderAudioBinding;
import app.databinding2.ArticleDetailHeaderGalleryBinding;
import app.databinding2.ArticleDetailHeaderPhotoBinding;
import app.databinding2.ArticleDetailMediaImageBinding;
import app.databinding2.ArticleDetailStoriesHeaderBinding;
import app.databinding2.ArticleEmbedUnsupportedBinding;
import app.databinding2.AuthorDetailBinding;
import app.databinding2.DashedDividerBinding;
import app.databinding2.ItemArticleDetailHeaderBinding;
import app.databinding2.ItemArticleDetailHeaderVideoBinding;
import app.databinding2.ItemArticleDetailMediaVideoBinding;
import app.databinding2.ItemArticleDetailRelatedStoryBinding;
import app.databinding2.ItemArticleDetailTextBinding;
import app.databinding2.MediaGalleryBinding;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import datasource.MediaDataSource;
import listeners.PlayButtonListener;
import listeners.VideoRenderListener;
import app.callbacks.BasePlayer;
import app.callbacks.MediaPlayer;

import org.pritetix.RfeApplication;
import org.pritetix.activity.FullScreenActivity;
import org.pritetix.en.R;
import org.pritetix.fragment.FullScreenVideoPlayerFragment;
import org.pritetix.misc.ForegroundDetector;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.ArticleDetail;
import org.pritetix.model.entity.Author;
import org.pritetix.model.entity.Photo;
import org.pritetix.model.entity.Service;
import org.pritetix.model.entity.articlecontent.ArticleContentEmbed;
import org.pritetix.model.entity.articlecontent.ArticleContentHtml;
import org.pritetix.model.entity.articlecontent.ArticleContentItem;
import org.pritetix.model.entity.articlecontent.media.ArticleContentMediaAudio;
import org.pritetix.model.entity.articlecontent.media.ArticleContentMediaGallery;
import org.pritetix.model.entity.articlecontent.media.ArticleContentMediaImage;
import org.pritetix.model.entity.articlecontent.media.ArticleContentMediaPlayable;
import org.pritetix.model.entity.articlecontent.media.ArticleContentMediaVideo;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.ArticleUtils;
import org.pritetix.utils.HtmlUtils;
import org.pritetix.viewmodel.item.ArticleItem;

public class ArticleDetailAdapter extends RecyclerView.Adapter {

    /**
     * Weak reference to the playable most recently made current by startPlayback.
     * pauseCurrentPlayer, stopPlayback, onResume and bindPlayable read it, and releasePlayers
     * clears it. Because it is static, a second adapter instance sees and replaces the same value.
     */
    private static WeakReference currentPlayable;
    /**
     * Whether the mini player should show, recomputed by updateMiniPlayerVisibility. The footer
     * holder binds to this same object, so setting it updates the footer without rebinding the
     * row.
     */
    private static ObservableBoolean miniPlayerVisible = new ObservableBoolean(false);

    // Keep track so we can release them when we leave the details page
    private static List playables;
    /**
     * Embeds collected in onBindViewHolder, without duplicates, so releasePlayers can call release
     * on each one.
     */
    private static List embeds;

    /**
     * The screen's Context, held weakly so the adapter does not keep it alive; createPlayer reads
     * it to build each ExoPlayer.
     */
    private WeakReference contextRef;

    /**
     * One data source shared by all players of the page, created anew in each constructor and
     * passed to prepare by bindPlayable and by the player listener.
     */
    private static MediaDataSource playerDataSource;
    private ArticleDetail article;
    /**
     * Fonts come from the article's service in the constructor; they are static so the static
     * nested holders can apply them at creation, which means they must be set before any holder is
     * created.
     */
    private static Typeface primaryFont;
    private static Typeface secondaryRegularFont;
    private static Typeface secondaryBoldFont;
    /**
     * Flat row model built by buildItems; a position in this list is the adapter position used by
     * every adapter callback.
     */
    private List items = new ArrayList<>();
    private int screenWidth;
    private ArticleDetailListener listener;
    /**
     * Weak reference to the PlayerView showing currentPlayable, used by onResume to reattach the
     * player; null when the current playable had no view.
     */
    private static WeakReference currentPlayerView;
    /**
     * Set by pauseCurrentPlayer before another screen opens; onResume uses it once to give the
     * ExoPlayer back to the manager and then clears it.
     */
    private static boolean pausedForFullScreen;
    /**
     * Set by an out-of-memory while building a player or by error code 4001; nothing here clears
     * it. While set, bindPlayable no longer prepares players and startPlayback stops and saves the
     * previous playable instead of pausing it.
     */
    private static boolean playbackFailed;

    /**
     * Replaces the static lists and data source, so an earlier adapter's players must be released
     * through releasePlayers before a new adapter is constructed, or they are no longer reachable
     * from here.
     */
    public ArticleDetailAdapter(ArticleDetail article, int screenWidth, ArticleDetailListener listener, Context context) {
        this.article = article;
        // Content is split before buildItems counts it, so each content row's index refers to the
        // split list that onBindViewHolder and getItemId read.
        this.article.splitHtml();
        this.listener = listener;

        primaryFont = article.getService().getPrimaryFont();
        secondaryRegularFont = article.getService().getSecondaryRegularFont();
        secondaryBoldFont = article.getService().getSecondaryBoldFont();

        this.screenWidth = screenWidth;

        playerDataSource = new MediaDataSource("NativeArticlePlayer");

        contextRef = new WeakReference<>(context);

        playables = new ArrayList<>();
        embeds = new ArrayList<>();

        // Stable ids let RecyclerView match rows by getItemId rather than by position when
        // notified of changes.
        setHasStableIds(true);

        // Computes miniPlayerVisible before any footer binds to it.
        updateMiniPlayerVisibility(listener);

        buildItems();
    }

    /**
     * Tells the screen to hide its mini player, then recomputes miniPlayerVisible, which reads
     * listener.isHiddenMiniPlayer, so the footer's bound state follows the change.
     */
    private static void hideMiniPlayerAndRefresh(ArticleDetailListener listener) {
        listener.hideMiniPlayer();
        updateMiniPlayerVisibility(listener);
    }

    /**
     * Called before opening a gallery, photo or related article. It acts only when a current
     * playable still has a player: it detaches the ExoPlayer from the manager, stops the manager,
     * pauses the local player and sets pausedForFullScreen so onResume later hands the player
     * back.
     */
    private static void pauseCurrentPlayer() {
        if (currentPlayable != null && currentPlayable.get() != null && ((ArticleContentMediaPlayable) currentPlayable.get()).getPlayer() != null) {
            pausedForFullScreen = true;
            MediaPlayer playerManager = RfeApplication.getInstance().getServiceRepo();
            playerManager.setExoPlayer(null);
            playerManager.stop(false);

            ((ArticleContentMediaPlayable) currentPlayable.get()).getPlayer().setPlayWhenReady(false);
        }
    }

    /**
     * Rebuilds items from scratch. Example: 3 content items, 2 authors and no related stories give
     * header graphic, header, 3 content rows with the third flagged last, divider, 2 author rows
     * with the second flagged last, closing divider and footer, 10 rows in all.
     */
    private void buildItems() {
        items.clear();
        // The first row's view type is taken from the article; onCreateViewHolder maps the header
        // photo, gallery, audio and video layouts to their holders and anything else to a text
        // holder.
        items.add(new ArticleDetailItem(article.getHeaderGraphicLayout()));
        items.add(new ArticleDetailItem(R.layout.item_article_detail_header));
        // Each content row keeps its index into getContent and its own view type, which decides
        // the holder that renders it.
        for (int itemPosition = 0; itemPosition < article.getContent().size(); itemPosition++) {
            boolean isLastItem = itemPosition == article.getContent().size() - 1;
            items.add(new ArticleDetailItem(article.getContent().get(itemPosition).getViewType(), itemPosition, isLastItem));
        }
        // A divider above the authors is added only when there is at least one author.
        if (!article.getAuthors().isEmpty()) {
            items.add(new ArticleDetailItem(R.layout.item_article_detail_divider_dashed));
        }
        for (int itemPosition = 0; itemPosition < article.getAuthors().size(); itemPosition++) {
            boolean isLastItem = itemPosition == article.getAuthors().size() - 1;
            items.add(new ArticleDetailItem(R.layout.item_article_detail_author, itemPosition, isLastItem));
        }
        if (!article.getRelatedStoryList().isEmpty()) {
            items.add(new ArticleDetailItem(R.layout.item_article_detail_related_stories_header));
        }
        for (int itemPosition = 0; itemPosition < article.getRelatedStoryList().size(); itemPosition++) {
            boolean isLastItem = itemPosition == article.getRelatedStoryList().size() - 1;
            items.add(new ArticleDetailItem(R.layout.item_article_detail_related_story, itemPosition, isLastItem));
        }
        // One closing divider serves both sections and is added when either list is non-empty, so
        // an article with neither has no dividers at all.
        if (!article.getAuthors().isEmpty() || !article.getRelatedStoryList().isEmpty()) {
            items.add(new ArticleDetailItem(R.layout.item_article_detail_divider_dashed));
        }
        items.add(new ArticleDetailItem(R.layout.item_article_detail_footer));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case R.layout.item_article_detail_header_photo:
                viewHolder = HeaderPhotoViewHolder.create(inflater, parent);
                break;
            case R.layout.item_article_detail_header_gallery:
                viewHolder = GalleryViewHolder.createCompact(inflater, parent, listener, Resources.getSystem().getDisplayMetrics().widthPixels, article);
                break;
            case R.layout.item_article_detail_header_audio:
                viewHolder = AudioViewHolder.createCompactAudio(inflater, parent, listener);
                break;
            case R.layout.item_article_detail_header_video:
                viewHolder = VideoViewHolder.createCompactVideo(inflater, parent, listener, Resources.getSystem().getDisplayMetrics().widthPixels);
                break;
            case R.layout.item_article_detail_header:
                viewHolder = HeaderViewHolder.create(inflater, parent);
                break;
            case R.layout.item_article_detail_embed:
                viewHolder = EmbedViewHolder.create(inflater, parent);
                break;
            case R.layout.item_article_detail_embed_unsupported:
                viewHolder = UnsupportedViewHolder.create(inflater, parent);
                break;
            case R.layout.item_article_detail_media_audio:
                viewHolder =  AudioViewHolder.createAudio(inflater, parent, listener);
                break;
            case R.layout.item_article_detail_media_video:
                viewHolder = VideoViewHolder.createVideo(inflater, parent, listener, screenWidth);
                break;
            case R.layout.item_article_detail_text:
                viewHolder = TextViewHolder.create(inflater, parent, listener);
                break;
            case R.layout.item_article_detail_media_image:
                viewHolder = ImageViewHolder.create(inflater, parent, screenWidth, article, listener);
                break;
            case R.layout.item_article_detail_media_gallery:
                viewHolder = GalleryViewHolder.create(inflater, parent, listener, screenWidth, article);
                break;
            case R.layout.item_article_detail_divider_dashed:
                viewHolder = DividerViewHolder.create(inflater, parent);
                break;
            case R.layout.item_article_detail_author:
                viewHolder = AuthorViewHolder.create(inflater, parent);
                break;
            case R.layout.item_article_detail_related_stories_header:
                // Localized strings are resolved through the article once per created holder, not
                // on every bind.
                viewHolder = RelatedHeaderViewHolder.create(inflater, parent, ArticleUtils.getLocalizedString(article, R.string.article_detail_related_stories));
                break;
            case R.layout.item_article_detail_related_story:
                viewHolder = RelatedStoryViewHolder.create(inflater, parent, listener, article.getService());
                break;
            case R.layout.item_article_detail_footer:
                viewHolder = FooterViewHolder.create(inflater, parent, listener, ArticleUtils.getLocalizedString(article, R.string.button_share));
                break;
            default:
                viewHolder = TextViewHolder.create(inflater, parent, listener);
                break;
        }
        return viewHolder;
    }

    /**
     * Builds a new ExoPlayer for a playable and registers the playable in playables so
     * releasePlayers and the error handler can reach it. The attached listener stores the latest
     * playWhenReady and playback state and runs onStateChanged after a change of either, keeping
     * the app-wide player manager in step with this local player.
     */
    public ExoPlayer createPlayer(ArticleContentMediaPlayable playable) {
        ExoPlayer player;
        try {
            player = new ExoPlayer.Builder((Context) contextRef.get())
                    .setTrackSelector(new DefaultTrackSelector((Context) contextRef.get()))
                    .build();
        } catch (OutOfMemoryError e) {
            // On out-of-memory, playbackFailed is set, which stops bindPlayable from preparing
            // players, and the build is attempted once more; a second failure propagates to the
            // caller.
            playbackFailed = true;
            player = new ExoPlayer.Builder((Context) contextRef.get())
                    .setTrackSelector(new DefaultTrackSelector((Context) contextRef.get()))
                    .build();
        }

        // contains prevents duplicates when the same playable is given another player.
        if (!playables.contains(playable)) {
            playables.add(playable);
        }
        player.addListener(new Player.Listener() {

            // Latest values reported by the player; both start at Java defaults until the first
            // callback, and onStateChanged always reads the pair together.
            private boolean playWhenReady;
            private int playbackState;

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                this.playWhenReady = playWhenReady;
                onStateChanged();
            }

            @Override
            public void onPlaybackStateChanged(int state) {
                playbackState = state;
                onStateChanged();
            }

            // Runs when the local player is paused: only if the manager holds this playable's
            // media does it stop the playback service, so pausing one article player leaves
            // unrelated manager playback alone.
            private static void pausePlayback(MediaPlayer playerManager, ArticleContentMediaPlayable playable) {
                if (playerManager.isSameEpisode(playable.getMedia())) {
                    playerManager.stopPlaybackService();
                } else {
                    Log.d("NATIVE", "Manager is not playing current media, not pausing");
                }
            }

            // Runs when the local player resumes media the manager already holds; it calls
            // releaseService on the manager instead of starting playback again.
            private static void resumePlayback(MediaPlayer playerManager, ArticleContentMediaPlayable playable) {
                if (playerManager.isSameEpisode(playable.getMedia())) {
                    playerManager.releaseService();
                } else {
                    Log.d("NATIVE", "Manager is not set to play current media, not resuming");
                }
            }

            // While buffering or ready with playWhenReady, a saved non-zero position is applied
            // via seekAndResetPosition. In READY and playing, media the manager does not hold
            // becomes current through startPlayback, otherwise the resume goes through
            // handleDelayedAction. In READY and paused, a pause is deferred only for media the
            // manager holds. In IDLE or ENDED with playWhenReady, an unprepared playable is
            // prepared again, and after ENDED it is also rewound and the manager's service
            // released.
            protected void onStateChanged() {
                if (playbackState == Player.STATE_BUFFERING || playbackState == Player.STATE_READY) {
                    if (playWhenReady && playable.getPosition() != 0) {
                        playable.seekAndResetPosition();
                    }
                }
                if (playbackState == Player.STATE_READY) {
                    final MediaPlayer playerManager = RfeApplication.getInstance().getServiceRepo();
                    if (playWhenReady) {
                        if (!playerManager.isSameEpisode(playable.getMedia())) {
                            // Passes true for transferInternalPlayerState, unlike openFullScreen,
                            // which passes false.
                            startPlayback(listener, playerManager, playable, true);
                        } else {
                            playable.handleDelayedAction(() -> resumePlayback(playerManager, playable));
                        }
                    } else {
                        if (playerManager.isSameEpisode(playable.getMedia())) {
                            playable.handleDelayedAction(() -> pausePlayback(playerManager, playable));
                        }
                    }
                } else if (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED) {
                    if (!playable.isPrepared() && playWhenReady) {
                        playable.prepare(playerDataSource);
                        if (playbackState == Player.STATE_ENDED) {
                            playable.seekAndResetPosition();
                            RfeApplication.getInstance().getServiceRepo().releaseService();
                        }
                    }
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // Only error code 4001 is handled here; other player errors leave the state
                // unchanged.
                if (error.errorCode == 4001) {
                    playbackFailed = true;
                    // Release all current players
                    for (ArticleContentMediaPlayable playable : (List<ArticleContentMediaPlayable>) playables) {
                        // Playables that currently have no player are skipped, since stopAndSave
                        // is only called when getPlayer returns non-null.
                        if (playable.getPlayer() != null) {
                            playable.stopAndSave();
                        }
                    }
                }
            }

        });
        return player;
    }

    /**
     * Call when leaving the screen: clears the static current playable and view so onResume and
     * pauseCurrentPlayer do nothing afterwards, releases every tracked player and embed, and turns
     * off the manager's mini mode. The lists themselves are kept, so a second call releases the
     * same objects again.
     */
    public void releasePlayers() {
        currentPlayable = null;
        currentPlayerView = null;
        for (ArticleContentMediaPlayable playable : (List<ArticleContentMediaPlayable>) playables) {
            playable.releasePlayer();
        }
        for (ArticleContentEmbed embed : (List<ArticleContentEmbed>) embeds) {
            embed.release();
        }

        RfeApplication.getInstance().getServiceRepo().setMiniMode(false);
    }

    /**
     * Exposes the data source shared by this page's players to code outside the adapter.
     */
    public MediaDataSource getDataSource() {
        return playerDataSource;
    }

    /**
     * Recomputes mini player visibility, then, if a current playable with a player and its
     * remembered PlayerView are still reachable, reattaches them through onResume. Only after
     * pauseCurrentPlayer does it also give the ExoPlayer back to the manager with autoplay off;
     * clearing the flag makes that happen once per pause.
     */
    public void onResume() {
        updateMiniPlayerVisibility(listener);

        if (currentPlayable != null && currentPlayable.get() != null && ((ArticleContentMediaPlayable) currentPlayable.get()).getPlayer() != null && currentPlayerView != null && currentPlayerView.get() != null) {
            ((ArticleContentMediaPlayable) currentPlayable.get()).onResume((PlayerView) currentPlayerView.get());
            if (pausedForFullScreen) {
                pausedForFullScreen = false;
                MediaPlayer playerManager = RfeApplication.getInstance().getServiceRepo();
                playerManager.setExoPlayer(((ArticleContentMediaPlayable) currentPlayable.get()).getPlayer());
                playerManager.setAutoPlay(false);
                // The autoplay preference is persisted as off, matching what startPlayback does.
                AppPreferences.setMediaAutoPlay(false);
            }
        }
    }

    /**
     * Stops and saves the current playable and stops the manager; does nothing when no current
     * playable is reachable. Unlike releasePlayers, it keeps the players and the static
     * references.
     */
    public void stopPlayback() {
        if (currentPlayable != null && currentPlayable.get() != null) {
            ((ArticleContentMediaPlayable) currentPlayable.get()).stopAndSave();
            RfeApplication.getInstance().getServiceRepo().stop(false);
        }
    }

    /**
     * Makes playable the current one. A different previous playable is paused, or stopped and
     * saved once playbackFailed is set, so one article player runs at a time. The mini player is
     * hidden, the manager is put in mini mode with this ExoPlayer and autoplay off, and playback
     * starts in the manager only while the app is in the foreground. currentPlayerView follows the
     * playable's view, or becomes null when it has none.
     */
    private static void startPlayback(ArticleDetailListener listener, MediaPlayer playerManager, ArticleContentMediaPlayable playable, boolean transferInternalPlayerState) {
        if (currentPlayable != null && currentPlayable.get() != null && !playable.equals(currentPlayable.get())) {
            if (playbackFailed) {
                ((ArticleContentMediaPlayable) currentPlayable.get()).stopAndSave();
            } else {
                ((ArticleContentMediaPlayable) currentPlayable.get()).getPlayer().setPlayWhenReady(false);
            }
        }
        currentPlayable = new WeakReference<>(playable);
        hideMiniPlayerAndRefresh(listener);
        playerManager.setMiniMode(true);
        playerManager.setExoPlayer(playable.getPlayer());
        playerManager.setAutoPlay(false);
        AppPreferences.setMediaAutoPlay(false);
        if (ForegroundDetector.getInstance().isInForeground()) {
            playerManager.startPlayback(playable.getMedia(), true, true, transferInternalPlayerState);
        }
        if (playable.hasPlayerView()) {
            currentPlayerView = new WeakReference<>(playable.getPlayerView());
        } else {
            currentPlayerView = null;
        }
    }

    /**
     * The mini player shows only if the screen has not hidden it and the manager's current item is
     * audio; a null current item hides it. The cast requires the manager's current item to be a
     * Media.
     */
    private static void updateMiniPlayerVisibility(ArticleDetailListener listener) {
        BasePlayer playerManager = RfeApplication.getInstance().getServiceRepo();
        boolean showMiniPlayer = !listener.isHiddenMiniPlayer()
                && playerManager.getCurrentItem() != null
                && ((Media) playerManager.getCurrentItem()).isAudio();
        miniPlayerVisible.set(showMiniPlayer);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        ArticleDetailItem item = (ArticleDetailItem) items.get(position);

        switch (item.getViewType()) {
            case R.layout.item_article_detail_header_photo:
            case R.layout.item_article_detail_header_gallery:
            case R.layout.item_article_detail_header_audio:
            case R.layout.item_article_detail_header_video:
                return 0L;

            case R.layout.item_article_detail_header:
                return 1L;

            case R.layout.item_article_detail_text:
            case R.layout.item_article_detail_embed:
            case R.layout.item_article_detail_media_image:
            case R.layout.item_article_detail_media_video:
            case R.layout.item_article_detail_media_audio:
            case R.layout.item_article_detail_media_gallery:
                return article.getContent().get(item.getIndex()).getAdapterId();

            case R.layout.item_article_detail_embed_unsupported:
                return article.getContent().get(item.getIndex()).getAdapterId();

            case R.layout.item_article_detail_divider_dashed:
                return 2L;

            case R.layout.item_article_detail_author:
                return article.getAuthors().get(item.getIndex()).getId();

            case R.layout.item_article_detail_related_stories_header:
                return 3L;

            case R.layout.item_article_detail_related_story:
                return article.getRelatedStoryList().get(item.getIndex()).getId();

            case R.layout.item_article_detail_footer:
                return 4L;

            default:
                return RecyclerView.NO_ID;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return ((ArticleDetailItem) items.get(position)).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        try {
            ArticleDetailItem item = (ArticleDetailItem) items.get(position);

            switch (item.getViewType()) {
                case R.layout.item_article_detail_header_photo:
                    ((HeaderPhotoViewHolder) holder).bindDetail(article);
                    break;
                case R.layout.item_article_detail_header_gallery:
                    ((GalleryViewHolder) holder).bindGallery(article.getMainGallery());
                    break;
                case R.layout.item_article_detail_header_audio:
                    ArticleContentMediaAudio audio = article.getMainAudio();
                    // The entity's createPlayer(this) runs before binding so the holder finds a
                    // player on the playable.
                    audio.createPlayer(this);
                    ((AudioViewHolder) holder).bindAudio(audio);
                    break;
                case R.layout.item_article_detail_header_video:
                    ArticleContentMediaVideo video = article.getMainVideo();
                    video.createPlayer(this);
                    ((VideoViewHolder) holder).bindVideo(video);
                    break;

                case R.layout.item_article_detail_header:
                    ((HeaderViewHolder) holder).bindDetail(article);
                    break;

                case R.layout.item_article_detail_text:
                    ((TextViewHolder) holder).bindHtml((ArticleContentHtml) article.getContent().get(item.getIndex()));
                    break;

                case R.layout.item_article_detail_embed:
                    ArticleContentEmbed contentEmbed = (ArticleContentEmbed) article.getContent().get(item.getIndex());
                    // The embed receives the adapter and is tracked for releasePlayers the first
                    // time it is bound.
                    contentEmbed.setAdapter(this);
                    if (!embeds.contains(contentEmbed)) {
                        embeds.add(contentEmbed);
                    }
                    ((EmbedViewHolder) holder).bindEmbed(contentEmbed);
                    break;

                case R.layout.item_article_detail_embed_unsupported:
                    // Unsupported embeds need no per-item data; their holder's layout is static.
                    Log.d("NATIVE", "Unsupported embedded content");
                    break;
                case R.layout.item_article_detail_media_audio:
                    ArticleContentMediaAudio mediaAudio = (ArticleContentMediaAudio) article.getContent().get(item.getIndex());
                    mediaAudio.createPlayer(this);
                    ((AudioViewHolder) holder).bindAudio(mediaAudio);
                    break;
                case R.layout.item_article_detail_media_image:
                    ((ImageViewHolder) holder).bindImage((ArticleContentMediaImage) article.getContent().get(item.getIndex()));
                    break;
                case R.layout.item_article_detail_media_video:
                    ArticleContentMediaVideo mediaVideo = (ArticleContentMediaVideo) article.getContent().get(item.getIndex());
                    mediaVideo.createPlayer(this);
                    ((VideoViewHolder) holder).bindVideo(mediaVideo);
                    break;
                case R.layout.item_article_detail_media_gallery:
                    ((GalleryViewHolder) holder).bindGallery((ArticleContentMediaGallery) article.getContent().get(item.getIndex()));
                    break;
                case R.layout.item_article_detail_related_story:
                    ((RelatedStoryViewHolder) holder).bindTo(article.getRelatedStoryList().get(item.getIndex()), item.isLastItem());
                    break;
                case R.layout.item_article_detail_footer:
                    ((FooterViewHolder) holder).bindShareState(miniPlayerVisible);
                    break;
                case R.layout.item_article_detail_author:
                    ((AuthorViewHolder) holder).bindAuthor(article.getAuthors().get(item.getIndex()), item.isLastItem());
                    break;
                // These rows carry no per-item data; the header text and fonts are set when the
                // holder is created.
                case R.layout.item_article_detail_related_stories_header:
                case R.layout.item_article_detail_divider_dashed:
                    // Do nothing
                    break;
                default:
                    Log.d("NATIVE", "Not yet implemented");
                    break;
            }
        } catch (NullPointerException e) {
            throw new RuntimeException("Could not bind view holder in article with ID " + article.getId() + " in service " + article.getService().getServiceUrl(), e);
        }
    }

    /**
     * Header image row; all content comes from data binding on the article.
     */
    static public class HeaderPhotoViewHolder extends RecyclerView.ViewHolder {
        ArticleDetailHeaderPhotoBinding binding;

        public HeaderPhotoViewHolder(ArticleDetailHeaderPhotoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static HeaderPhotoViewHolder create(LayoutInflater inflater, ViewGroup parent) {
            ArticleDetailHeaderPhotoBinding binding = ArticleDetailHeaderPhotoBinding.inflate(inflater, parent, false);
            return new HeaderPhotoViewHolder(binding);
        }

        void bindDetail(ArticleDetail article) {
            binding.setArticle(article);
        }
    }

    /**
     * Serves both the in-body gallery row and the compact header gallery. Each public-facing
     * constructor binds itself to its own layout and sets that layout's fonts, while the private
     * constructor stores the shared state. title and previewUrl are observable fields read by the
     * layout.
     */
    static public class GalleryViewHolder extends RecyclerView.ViewHolder {

        public final ObservableField title = new ObservableField<>();
        public final ObservableField previewUrl = new ObservableField<>();

        private ArticleContentMediaGallery gallery;

        ArticleDetailListener listener;

        private int index;
        private ArticleDetail article;

        GalleryViewHolder(MediaGalleryBinding binding, ArticleDetailListener listener, int index, ArticleDetail article) {
            // The cast to ViewDataBinding selects the private shared constructor instead of this
            // one.
            this((ViewDataBinding) binding, listener, index, article);
            binding.setMedia(this);

            binding.captionText.setTypeface(primaryFont);
            binding.creditText.setTypeface(secondaryBoldFont);
        }

        GalleryViewHolder(ArticleDetailHeaderGalleryBinding binding, ArticleDetailListener listener, int index, ArticleDetail article) {
            this((ViewDataBinding) binding, listener, index, article);
            binding.setItem(this);

            binding.titleView.setTypeface(primaryFont);
            binding.subtitleView.setTypeface(secondaryBoldFont);
        }

        private GalleryViewHolder(ViewDataBinding binding, ArticleDetailListener listener, int index, ArticleDetail article) {
            super(binding.getRoot());
            this.index = index;
            this.article = article;
            this.listener = listener;
        }

        /**
         * The value passed as screenWidth is stored in index and later given to
         * getPreviewPhotoUrl.
         */
        public static GalleryViewHolder create(LayoutInflater inflater, ViewGroup parent, ArticleDetailListener listener, int screenWidth, ArticleDetail article) {
            MediaGalleryBinding binding = MediaGalleryBinding.inflate(inflater, parent, false);
            return new GalleryViewHolder(binding, listener, screenWidth, article);
        }

        public static GalleryViewHolder createCompact(LayoutInflater inflater, ViewGroup parent, ArticleDetailListener listener, int screenWidth, ArticleDetail article) {
            ArticleDetailHeaderGalleryBinding binding = ArticleDetailHeaderGalleryBinding.inflate(inflater, parent, false);
            return new GalleryViewHolder(binding, listener, screenWidth, article);
        }

        /**
         * Keeps the gallery for openGallery and publishes its title and preview URL to the
         * observable fields.
         */
        void bindGallery(ArticleContentMediaGallery gallery) {
            this.gallery = gallery;
            title.set(gallery.getTitle());
            previewUrl.set(gallery.getPreviewPhotoUrl(index));
        }

        /**
         * Pauses any playing article media first, then asks the screen to show this gallery;
         * bindGallery must have run, or gallery is null.
         */
        public void openGallery() {
            pauseCurrentPlayer();
            listener.showGallery(article.asArticleForGallery(gallery), gallery.getId());
        }
    }

    /**
     * Shared base for audio and video rows. It finds the player view, title and the play, pause
     * and fullscreen buttons by id, so every media layout must contain those ids. bindPlayable
     * connects the holder to one playable's ExoPlayer, and a PlayButtonListener built around this
     * holder is added to that player.
     */
    public abstract static class MediaViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        PlayerView playerView;
        ImageButton playButton;
        ImageButton pauseButton;
        protected ArticleContentMediaPlayable playable;
        protected ExoPlayer player;
        protected ArticleDetailListener listener;
        /**
         * Context held weakly; bindPlayable skips preparing when it is gone and openFullScreen
         * uses it to start the activity.
         */
        protected WeakReference contextRef;
        PlayButtonListener playButtonListener;

        MediaViewHolder(ViewDataBinding binding, Context context, ArticleDetailListener listener) {
            super(binding.getRoot());
            this.titleView = binding.getRoot().findViewById(R.id.article_detail_media_video_title);
            this.playerView = binding.getRoot().findViewById(R.id.article_detail_media_player);

            playButton = binding.getRoot().findViewById(R.id.exo_play);
            playButton.setOnClickListener(this::onPlayClick);

            pauseButton = binding.getRoot().findViewById(R.id.exo_pause);
            pauseButton.setOnClickListener(this::onPauseClick);

            this.contextRef = new WeakReference<Context>(context);
            this.listener = listener;

            titleView.setTypeface(primaryFont);

            binding.getRoot().findViewById(R.id.exo_fullscreen).setOnClickListener(this::onFullscreenClick);

            playButtonListener = new PlayButtonListener(this);
        }

        /**
         * Play and pause hand the current player to media3's Util helpers; the player field stays
         * null until bindPlayable has run.
         */
        private void onPlayClick(View view) {
            Util.handlePlayButtonAction(this.player);
        }

        private void onPauseClick(View view) {
            Util.handlePauseButtonAction(this.player);
        }

        private void onFullscreenClick(View view) {
            openFullScreen();
        }

        /**
         * A PlayerView is moved off the previously bound playable first, so two playables never
         * point at one recycled view. If this playable is the current one and its player reports
         * true from getPlayWhenReady(), the remembered view is updated so onResume reattaches to this holder.
         */
        void bindPlayable(ArticleContentMediaPlayable playable) {
            if (!playable.equals(this.playable)) {
                if (this.playable != null) {
                    this.playable.setPlayerView(null);
                }
                this.playable = playable;
            }
            this.playable.setPlayerView(this.playerView);
            if (currentPlayable != null && playable.equals(currentPlayable.get()) && ((ArticleContentMediaPlayable) currentPlayable.get()).getPlayer().getPlayWhenReady()) {
                currentPlayerView = new WeakReference(playable.getPlayerView());
            }
            // Removes the playable's stored play button listener from the player this holder bound
            // before, so a recycled holder does not leave it attached when switching players.
            if (this.player != null && playable.getPlayButtonListener() != null) {
                this.player.removeListener(playable.getPlayButtonListener());
            }
            this.player = playable.getPlayer();

            this.playerView.setPlayer(player);
            this.player.addListener(playButtonListener);
            // The playable remembers this holder's listener so its next bind can remove it again.
            playable.setPlayButtonListener(playButtonListener);

            updateControls(player.getPlayWhenReady());

            // Preparing is skipped when the playable is already prepared, when the Context is
            // gone, or after playbackFailed; all three cases share the same log message.
            if (playable.isPrepared() || this.contextRef.get() == null || playbackFailed) {
                Log.d("NATIVE", "Not preparing player, it is already prepared");
            } else {
                playable.prepare(playerDataSource);
            }

            this.titleView.setText(playable.getTitle());
        }

        /**
         * Makes this playable current without transferring internal player state, then launches
         * the full-screen player activity with the dark theme. startPlayback runs first so the
         * manager already holds this ExoPlayer when the activity starts.
         */
        void openFullScreen() {
            final MediaPlayer playerManager = RfeApplication.getInstance().getServiceRepo();

            startPlayback(listener, playerManager, this.playable, false);

            Intent intent = FullScreenActivity.createBuilder((Context) contextRef.get(), FullScreenVideoPlayerFragment.class)
                    .withArguments(FullScreenVideoPlayerFragment.createArguments())
                    .withFullScreen(true)
                    .withContentView(R.layout.activity_fullscreen_player)
                    .withTheme(R.style.AppTheme_DarkTheme)
                    .build();
            ((Context) contextRef.get()).startActivity(intent);
        }

        public void updateControls(boolean isPlaying) {
            // Visibility comes from Util.shouldShowPlayButton on the bound player, and exactly one
            // of the play and pause buttons is shown.
            boolean showPlay = Util.shouldShowPlayButton(this.player);
            this.playButton.setVisibility(showPlay ? View.VISIBLE : View.GONE);
            this.pauseButton.setVisibility(!showPlay ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Audio row in two layouts, full and compact header, which differ only in how the binding
     * receives this holder.
     */
    static public class AudioViewHolder extends MediaViewHolder {

        AudioViewHolder(ArticleDetailAudioBinding binding, ArticleDetailListener listener, Context context) {
            super(binding, context, listener);
            binding.bind(this);
        }

        AudioViewHolder(ArticleDetailHeaderAudioBinding binding, ArticleDetailListener listener, Context context) {
            super(binding, context, listener);
            binding.setViewModel(this);
        }

        public static AudioViewHolder createAudio(LayoutInflater inflater, ViewGroup parent, ArticleDetailListener listener) {
            ArticleDetailAudioBinding binding = ArticleDetailAudioBinding.inflate(inflater, parent, false);
            return new AudioViewHolder(binding, listener, inflater.getContext());
        }

        public static AudioViewHolder createCompactAudio(LayoutInflater inflater, ViewGroup parent, ArticleDetailListener listener) {
            ArticleDetailHeaderAudioBinding binding = ArticleDetailHeaderAudioBinding.inflate(inflater, parent, false);
            return new AudioViewHolder(binding, listener, inflater.getContext());
        }

        void bindAudio(ArticleContentMediaAudio playable) {
            super.bindPlayable(playable);

            // A timeout of 0 keeps the controller shown, and touches no longer hide it.
            this.playerView.setControllerShowTimeoutMs(0);
            this.playerView.setControllerHideOnTouch(false);

            playable.markMediaBackground();
        }

    }

    /**
     * Video row that adds its own play and pause views and a placeholder image over the player.
     * Its VideoRenderListener is attached to the bound player in bindVideo and handed to the
     * playable so the next bind can detach it.
     */
    static public class VideoViewHolder extends MediaViewHolder {
        final View playView;
        final View pauseView;
        ImageView placeholderView;
        private VideoRenderListener renderListener;
        private int index;

        VideoViewHolder(ItemArticleDetailMediaVideoBinding binding, ArticleDetailListener listener, Context context, int index) {
            // The cast selects the private shared constructor; the render listener is created
            // after it returns.
            this((ViewDataBinding) binding, listener, context, index);
            binding.setMediaHandler(this);
            renderListener = new VideoRenderListener(this);
        }

        VideoViewHolder(ItemArticleDetailHeaderVideoBinding binding, ArticleDetailListener listener, Context context, int index) {
            this((ViewDataBinding) binding, listener, context, index);
            binding.setViewModel(this);
            renderListener = new VideoRenderListener(this);
        }

        private VideoViewHolder(ViewDataBinding binding, ArticleDetailListener listener, Context context, int index) {
            super(binding, context, listener);
            this.playView = binding.getRoot().findViewById(R.id.article_detail_media_video_play);
            this.pauseView = binding.getRoot().findViewById(R.id.article_detail_media_video_pause);

            this.playView.setOnClickListener(this::onPlayClick);
            this.pauseView.setOnClickListener(this::onPauseClick);

            // The placeholder is looked up inside the PlayerView, so the player layout must
            // contain that id.
            this.placeholderView = playerView.findViewById(R.id.video_placeholder);
            this.index = index;
        }

        private void onPlayClick(View view) {
            // These overlay views set playWhenReady directly, while the inherited controller
            // buttons go through Util.
            this.player.setPlayWhenReady(true);
        }

        private void onPauseClick(View view) {
            this.player.setPlayWhenReady(false);
        }

        /**
         * The value passed as screenWidth ends up in index, which is passed to getPreviewImageUrl.
         */
        public static VideoViewHolder createVideo(LayoutInflater inflater, ViewGroup parent, ArticleDetailListener listener, int screenWidth) {
            ItemArticleDetailMediaVideoBinding binding = ItemArticleDetailMediaVideoBinding.inflate(inflater, parent, false);
            return new VideoViewHolder(binding, listener, inflater.getContext(), screenWidth);
        }

        public static VideoViewHolder createCompactVideo(LayoutInflater inflater, ViewGroup parent, ArticleDetailListener listener, int screenWidth) {
            ItemArticleDetailHeaderVideoBinding binding = ItemArticleDetailHeaderVideoBinding.inflate(inflater, parent, false);
            return new VideoViewHolder(binding, listener, inflater.getContext(), screenWidth);
        }

        @Override
        public void updateControls(boolean isPlaying) {
            // Calling super keeps the controller buttons and the overlay play and pause views
            // showing the same state.
            super.updateControls(isPlaying);
            boolean showPlay = Util.shouldShowPlayButton(this.player);
            this.playView.setVisibility(showPlay ? View.VISIBLE : View.GONE);
            this.pauseView.setVisibility(!showPlay ? View.VISIBLE : View.GONE);
        }

        /**
         * The old render listener must be detached through this.player before super.bindPlayable
         * replaces it. The preview stays visible until the player reports READY through getPlaybackState().
         */
        void bindVideo(ArticleContentMediaVideo playable) {
            // Reset render listener
            if (this.player != null && playable.getRenderListener() != null) {
                this.player.removeListener(playable.getRenderListener());
            }
            super.bindPlayable(playable);

            // Added after super.bindPlayable so it goes on the playable's current player rather
            // than the previous one.
            this.player.addListener(renderListener);

            // Until the player reports READY, the placeholder shows the preview image.
            if (player.getPlaybackState() != Player.STATE_READY) {
                showPreview(false);
            }

            playable.setRenderListener(this.renderListener);
        }

        /**
         * true hides the placeholder; false loads the preview image for index into it with Glide
         * and shows it. Glide needs the weakly held Context, so this must run while the screen is
         * alive.
         */
        public void showPreview(boolean render) {
            if (render) {
                placeholderView.setVisibility(View.GONE);
            } else {
                ((RequestBuilder) Glide.with((Context) this.contextRef.get()).load(((ArticleContentMediaVideo) this.playable).getPreviewImageUrl(index)).placeholder(2131231214)).into(placeholderView);
                placeholderView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Title block of the article; text comes from data binding, fonts are set once at creation,
     * and the time view is given the service on each bind.
     */
    static public class HeaderViewHolder extends RecyclerView.ViewHolder {
        ItemArticleDetailHeaderBinding binding;

        HeaderViewHolder(ItemArticleDetailHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.titleView.setTypeface(primaryFont);
            binding.sourceView.setTypeface(secondaryBoldFont);
            binding.timeView.setTypeface(primaryFont);
            binding.timeView.setTypeface(primaryFont);
            binding.introView.setTypeface(primaryFont);
        }

        public static HeaderViewHolder create(LayoutInflater inflater, ViewGroup parent) {
            ItemArticleDetailHeaderBinding binding = ItemArticleDetailHeaderBinding.inflate(inflater, parent, false);
            return new HeaderViewHolder(binding);
        }

        void bindDetail(ArticleDetail detail) {
            binding.setArticle(detail);
            binding.timeView.setService(detail.getService());
        }
    }


    /**
     * Share button row; the localized label is set at creation, and bindShareState exposes this
     * holder and the shared mini player flag to the layout.
     */
    static public class FooterViewHolder extends RecyclerView.ViewHolder {
        ArticleDetailFooterBinding binding;
        ArticleDetailListener listener;

        FooterViewHolder(ArticleDetailFooterBinding binding, ArticleDetailListener listener, String title) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
            binding.button.setTypeface(secondaryBoldFont);
            binding.button.setText(title);
        }

        public static FooterViewHolder create(LayoutInflater inflater, ViewGroup parent, ArticleDetailListener listener, String title) {
            ArticleDetailFooterBinding binding = ArticleDetailFooterBinding.inflate(inflater, parent, false);
            return new FooterViewHolder(binding, listener, title);
        }

        void bindShareState(ObservableBoolean visible) {
            this.binding.setViewModel(this);
            this.binding.setIsExpanded(visible);
        }

        public void onShareClick() {
            // Forwards the tap to the screen's share action.
            this.listener.share();
        }
    }


    /**
     * Static dashed divider with no per-item binding.
     */
    static public class DividerViewHolder extends RecyclerView.ViewHolder {
        DashedDividerBinding binding;

        DividerViewHolder(DashedDividerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static DividerViewHolder create(LayoutInflater inflater, ViewGroup parent) {
            DashedDividerBinding binding = DashedDividerBinding.inflate(inflater, parent, false);
            return new DividerViewHolder(binding);
        }
    }


    /**
     * Author row; onBindViewHolder passes isLastItem as showBio, so only the last author in the
     * list shows a bio.
     */
    static public class AuthorViewHolder extends RecyclerView.ViewHolder {
        AuthorDetailBinding binding;

        AuthorViewHolder(AuthorDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.roleText.setTypeface(primaryFont);
            binding.bioText.setTypeface(primaryFont);
            binding.nameText.setTypeface(primaryFont);
        }

        public static AuthorViewHolder create(LayoutInflater inflater, ViewGroup parent) {
            AuthorDetailBinding binding = AuthorDetailBinding.inflate(inflater, parent, false);
            return new AuthorViewHolder(binding);
        }

        void bindAuthor(Author author, boolean showBio) {
            this.binding.setAuthor(author);
            this.binding.setShowBio(showBio);
            // The description is HTML, converted to spans before it reaches the bio text view.
            this.binding.bioText.setText(HtmlUtils.fromHtml(author.getDescription()));
        }
    }

    /**
     * Hosts a view owned by the embed entity rather than one it inflates, so the same view may
     * move between holders as rows are recycled.
     */
    static public class EmbedViewHolder extends RecyclerView.ViewHolder {
        private final ArticleDetailEmbedBinding binding;

        private View embedView;

        EmbedViewHolder(ArticleDetailEmbedBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static EmbedViewHolder create(LayoutInflater inflater, ViewGroup parent) {
            ArticleDetailEmbedBinding binding = ArticleDetailEmbedBinding.inflate(inflater, parent, false);
            return new EmbedViewHolder(binding);
        }

        /**
         * Clears whatever this holder hosted before and detaches the embed's view from any other
         * parent, since addView throws for a child that already has one. It then inserts the view
         * first in the root layout.
         */
        void bindEmbed(ArticleContentEmbed embed) {
            if (embedView != null) {
                this.binding.rootLayout.removeAllViews();
            }
            embedView = embed.getEmbedView();
            if (embedView.getParent() != null) {
                ViewGroup embedParent = (ViewGroup) embedView.getParent();
                embedParent.removeView(embedView);
            }
            this.binding.rootLayout.addView(embedView, 0);
        }
    }


    /**
     * Row with a static layout; onBindViewHolder only logs for it.
     */
    static public class UnsupportedViewHolder extends RecyclerView.ViewHolder {
        UnsupportedViewHolder(ArticleEmbedUnsupportedBinding binding) {
            super(binding.getRoot());
        }

        public static UnsupportedViewHolder create(LayoutInflater inflater, ViewGroup parent) {
            ArticleEmbedUnsupportedBinding binding = ArticleEmbedUnsupportedBinding.inflate(inflater, parent, false);
            return new UnsupportedViewHolder(binding);
        }
    }


    /**
     * Inline image row; index receives the width from the constructor and selects the image URL
     * through getImage.
     */
    static public class ImageViewHolder extends RecyclerView.ViewHolder {

        public final ObservableField title = new ObservableField<>();
        public final ObservableField previewUrl = new ObservableField<>();

        private ArticleContentMediaImage image;

        private int index;
        private ArticleDetail article;

        ArticleDetailListener listener;

        ImageViewHolder(ArticleDetailMediaImageBinding binding, int screenWidth, ArticleDetail article, ArticleDetailListener listener) {
            super(binding.getRoot());
            binding.setMedia(this);
            this.index = screenWidth;
            this.article = article;
            this.listener = listener;

            binding.caption.setTypeface(primaryFont);
        }

        public static ImageViewHolder create(LayoutInflater inflater, ViewGroup parent, int screenWidth, ArticleDetail article, ArticleDetailListener listener) {
            ArticleDetailMediaImageBinding binding = ArticleDetailMediaImageBinding.inflate(inflater, parent, false);
            return new ImageViewHolder(binding, screenWidth, article, listener);
        }

        void bindImage(ArticleContentMediaImage image) {
            this.image = image;
            this.title.set(image.getTitle());
            previewUrl.set(image.getImage(index));
        }

        /**
         * Pauses article media, then shows the image through a Photo built from the bound image;
         * bindImage must have run first.
         */
        public void openImage() {
            pauseCurrentPlayer();
            Photo photo = image.createPhoto();
            listener.showPhoto(article.asArticleForImageDetail(), photo);
        }
    }


    /**
     * Paragraph row whose spans are built on a background thread and published through
     * textObservable, which the layout shows. boundHtml, guarded by the holder's monitor, records
     * the latest bind so a result for an older bind is discarded.
     */
    static public class TextViewHolder extends RecyclerView.ViewHolder {
        ArticleDetailListener listener;
        ExecutorService executor;
        private ArticleContentHtml boundHtml;
        public final ObservableField textObservable = new ObservableField();

        TextViewHolder(ItemArticleDetailTextBinding binding, ArticleDetailListener listener) {
            super(binding.getRoot());
            this.listener = listener;
            binding.setContent(this);
            // LinkMovementMethod is needed for ClickableSpans such as LinkSpan to receive taps.
            binding.contentText.setMovementMethod(LinkMovementMethod.getInstance());
            binding.contentText.setTypeface(primaryFont);
        }

        public static TextViewHolder create(LayoutInflater inflater, ViewGroup parent, ArticleDetailListener listener) {
            ItemArticleDetailTextBinding binding = ItemArticleDetailTextBinding.inflate(inflater, parent, false);
            return new TextViewHolder(binding, listener);
        }

        /**
         * Runs on the executor thread. It converts HTML to spans, swaps each URLSpan for a
         * LinkSpan over the same range, and publishes only if html is still the bound content.
         * Example: a holder bound to A and then quickly to B finishes A's job while boundHtml is
         * B, so A's text is dropped.
         */
        private void linkifyHtml(ArticleContentHtml html) {
            // Weak reference to the field, read again under the lock just before publishing.
            final WeakReference<ObservableField<CharSequence>> holderRef = new WeakReference(TextViewHolder.this.textObservable);
            CharSequence htmlSpan = HtmlUtils.fromHtml(html.getHtml());
            Spannable text = new SpannableStringBuilder(htmlSpan);
            int length = htmlSpan.length();
            // Replace plain URL spans with spans that open related articles in the app
            for (URLSpan url : text.getSpans(0, length, URLSpan.class)) {
                int start = text.getSpanStart(url);
                int end = text.getSpanEnd(url);
                LinkSpan link = new LinkSpan(this, url);
                text.setSpan(link, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Removing the URLSpan leaves only LinkSpan's click handling on that range.
                text.removeSpan(url);
            }
            synchronized (this) {
                if (html == boundHtml && holderRef.get() != null) {
                    holderRef.get().set(text);
                }
            }
        }

        /**
         * Shuts down the previous executor, which lets an already queued job finish but accepts no
         * new work, then runs this bind's conversion on a new single-thread executor. boundHtml is
         * set under the lock before the job is queued so its check sees this bind. The previous
         * text stays visible until the new job publishes.
         */
        void bindHtml(ArticleContentHtml html) {
            if (this.executor != null) {
                this.executor.shutdown();
            }

            synchronized (this) {
                this.boundHtml = html;
            }
            this.executor = Executors.newSingleThreadExecutor();
            executor.execute(() -> linkifyHtml(html));
        }
    }


    /**
     * Implemented by the hosting screen: navigation to a photo, gallery, related article or
     * external intent, sharing, and the mini player state read by updateMiniPlayerVisibility.
     */
    public interface ArticleDetailListener {
        void showPhoto(Article article, Photo photo);

        void showGallery(Article article, int photoId);

        void showRelatedArticle(Article article);

        void startActivity(Intent intent);

        void share();

        void hideMiniPlayer();

        boolean isHiddenMiniPlayer();
    }

    /**
     * Section title for related stories; the localized title and font are set once at creation.
     */
    static public class RelatedHeaderViewHolder extends RecyclerView.ViewHolder {
        ArticleDetailStoriesHeaderBinding binding;

        RelatedHeaderViewHolder(ArticleDetailStoriesHeaderBinding binding, String title) {
            super(binding.getRoot());
            this.binding = binding;
            binding.titleText.setTypeface(secondaryBoldFont);
            binding.titleText.setText(title);
        }

        public static RelatedHeaderViewHolder create(LayoutInflater inflater, ViewGroup parent, String title) {
            ArticleDetailStoriesHeaderBinding binding = ArticleDetailStoriesHeaderBinding.inflate(inflater, parent, false);
            return new RelatedHeaderViewHolder(binding, title);
        }
    }


    /**
     * Reuses the article list item model as a compact card with no bookmark or category title.
     * bindTo fills its observable fields, and binding.setItem runs last so the layout reads the
     * filled values.
     */
    static public class RelatedStoryViewHolder extends ArticleItem {
        ItemArticleDetailRelatedStoryBinding binding;
        ArticleDetailListener listener;
        Article article;

        RelatedStoryViewHolder(ItemArticleDetailRelatedStoryBinding binding, ArticleDetailListener listener, Service service) {
            super(binding.getRoot());
            this.binding = binding;
            binding.titleView.setTypeface(primaryFont);
            binding.subtitleView.setTypeface(secondaryBoldFont);
            binding.timeView.setTypeface(primaryFont);
            binding.timeView.setService(service);
            this.listener = listener;
        }

        public static RelatedStoryViewHolder create(LayoutInflater inflater, ViewGroup parent, ArticleDetailListener listener, Service service) {
            ItemArticleDetailRelatedStoryBinding binding = ItemArticleDetailRelatedStoryBinding.inflate(inflater, parent, false);
            return new RelatedStoryViewHolder(binding, listener, service);
        }

        void bindTo(Article article, boolean isLast) {
            this.article = article;
            isLastItem.set(isLast);
            // The title field is cleared and the story's headline goes into body.
            title.set(null);
            time.set(article.getPubDate().getTime());
            body.set(article.getTitle());
            isBookmarked.set(false);
            showCategoryTitle.set(false);
            clickableCategoryTitle.set(false);
            isVideo.set(article.isVideo());
            isPhotogallery.set(article.isPhotoGallery());
            if (article.getImage() != null) {
                imageUrl.set(article.getImage());
            } else {
                imageUrl.set(null);
            }
            binding.setItem(this);
        }

        /**
         * Category and bookmark clicks do nothing on this screen.
         */
        @Override
        public void onCategoryClick() {

        }

        @Override
        public void onArticleClick() {
            // Pauses article media before handing the story to the screen.
            pauseCurrentPlayer();
            listener.showRelatedArticle(article);
        }

        @Override
        public void onBookmarkClick() {

        }
    }

    /**
     * One row of items: the layout id used as view type, the index into the matching list
     * (content, authors or related stories), and whether it is the last of that list. Rows built
     * with the single-argument constructor get index 0 and are not last.
     */
    private class ArticleDetailItem {
        private boolean isLast;
        private int index;
        private int viewType;

        ArticleDetailItem(int viewType) {
            this.viewType = viewType;
            this.index = 0;
            this.isLast = false;
        }

        ArticleDetailItem(int viewType, int index, boolean isLast) {
            this.viewType = viewType;
            this.index = index;
            this.isLast = isLast;
        }

        public int getIndex() {
            return this.index;
        }

        public int getViewType() {
            return this.viewType;
        }

        public boolean isLastItem() {
            return this.isLast;
        }
    }

}
