/*
 * Builds each feed row holder in one place: every method inflates a generated binding against the
 * parent with attachToParent false and hands it, with the caller's listener, to a holder
 * constructor. Live feed rows take DalroVelAdapter.DalroVelListener, while show, continue-watching
 * and bookmark rows take ItemActionListener. Most holders set themselves on their binding inside
 * their own constructor; createLiveAudioSingle and createLiveVideoSingle instead build the holder
 * from the root view and set the binding variable here. The class holds no state and cannot be
 * instantiated.
 */
package app.ui.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.databinding2.ContinueWatchingAudioBinding;
import app.databinding2.ContinueWatchingAudioBinding2;
import app.databinding2.ContinueWatchingPagerVideoBinding;
import app.databinding2.DalroVelBinding;
import app.databinding2.DalroVelLiveVideoBinding;
import app.databinding2.DalroVelScheduledAudioItemBinding;
import app.databinding2.ItemBookmarkVideoDarkBinding;
import app.databinding2.ItemContinueWatchingPagerBinding;
import app.databinding2.BookmarkAudioItemBinding;
import app.databinding2.ItemLiveAudioWidgetBinding;
import app.databinding2.ItemLiveFeedPagerBinding;
import app.databinding2.LiveFeedAudioItemBinding;
import app.databinding2.LiveFeedAudioItemBinding2;
import app.databinding2.LiveFeedBlogBinding;
import app.databinding2.LiveFeedBlogItemBinding;
import app.databinding2.LiveFeedVideoBinding;
import app.databinding2.LiveFeedVideoItemBinding;
import app.databinding2.ScheduledVideoItemBinding;
import app.databinding2.ShowPagerAudioBinding;
import app.databinding2.ShowPagerBinding;
import app.databinding2.ShowPagerVideoBinding;

import dalrovel.BlogHolder;
import dalrovel.DalroVelAdapter;
import dalrovel.DalroVelHolder;
import dalrovel.LiveAudioHolder;
import dalrovel.LiveFeedBlogItem;
import dalrovel.LiveFeedItem;
import dalrovel.LiveFeedViewModel2;
import dalrovel.LiveVideoHolder;
import dalrovel.MediaPlayerHolder;
import dalrovel.PlainViewHolder;
import dalrovel.ScheduledAudioHolder;
import dalrovel.ScheduledVideoHolder;

import org.pritetix.en.R;

/**
 * Inflates a row's binding and wraps it in the holder that the feed adapters bind.
 */
public final class ItemViewHolderFactory {

    private ItemViewHolderFactory() { }

    public static DalroVelHolder createDalroVelHolder(LayoutInflater inflater, ViewGroup parent, DalroVelAdapter.DalroVelListener listener) {
        // Inflating against parent gives the row layout params from the RecyclerView without
        // adding it there, which the RecyclerView does itself; every method below does the same.
        return new DalroVelHolder(DalroVelBinding.inflate(inflater, parent, false), listener);
    }

    public static LiveVideoHolder createLiveVideoHolder(LayoutInflater inflater, ViewGroup parent, DalroVelAdapter.DalroVelListener listener) {
        // LiveVideoHolder and LiveAudioHolder also have a constructor taking a plain View, used by
        // the single variants below; these pass the whole binding.
        return new LiveVideoHolder(DalroVelLiveVideoBinding.inflate(inflater, parent, false), listener);
    }

    public static LiveAudioHolder createLiveAudioHolder(LayoutInflater inflater, ViewGroup parent, DalroVelAdapter.DalroVelListener listener) {
        return new LiveAudioHolder(ItemLiveAudioWidgetBinding.inflate(inflater, parent, false), listener);
    }

    public static ScheduledAudioHolder createScheduledAudioHolder(LayoutInflater inflater, ViewGroup parent, DalroVelAdapter.DalroVelListener listener) {
        return new ScheduledAudioHolder(DalroVelScheduledAudioItemBinding.inflate(inflater, parent, false), listener);
    }

    public static ScheduledVideoHolder createScheduledVideoHolder(LayoutInflater inflater, ViewGroup parent, DalroVelAdapter.DalroVelListener listener) {
        return new ScheduledVideoHolder(ScheduledVideoItemBinding.inflate(inflater, parent, false), listener);
    }

    public static PlainViewHolder createDividerHolder(LayoutInflater inflater, ViewGroup parent) {
        // The divider layout has no binding variables, so it is inflated directly and wrapped in a
        // PlainViewHolder.
        return new PlainViewHolder(inflater.inflate(R.layout.item_live_widget_divider, parent, false));
    }

    public static AudioCategoryHolder createAudioCategory(LayoutInflater inflater, ViewGroup parent, ItemActionListener listener) {
        return new AudioCategoryHolder(ShowPagerAudioBinding.inflate(inflater, parent, false), listener);
    }

    public static VideoCategoryHolder createVideoCategory(LayoutInflater inflater, ViewGroup parent, ItemActionListener listener) {
        return new VideoCategoryHolder(ShowPagerVideoBinding.inflate(inflater, parent, false), listener);
    }

    public static AudioMediaHolder createContinueWatchingAudio(LayoutInflater inflater, ViewGroup parent, ItemActionListener listener) {
        // This uses ContinueWatchingAudioBinding2, while createMediaProgress uses
        // ContinueWatchingAudioBinding; each holder constructor takes its own binding type, so the
        // pairs cannot be swapped.
        return new AudioMediaHolder(ContinueWatchingAudioBinding2.inflate(inflater, parent, false), listener);
    }

    public static VideoMediaHolder createContinueWatchingVideo(LayoutInflater inflater, ViewGroup parent, ItemActionListener listener) {
        return new VideoMediaHolder(ContinueWatchingPagerVideoBinding.inflate(inflater, parent, false), listener);
    }

    public static MediaProgressHolder createMediaProgress(LayoutInflater inflater, ViewGroup parent, ItemActionListener listener) {
        return new MediaProgressHolder(ContinueWatchingAudioBinding.inflate(inflater, parent, false), listener);
    }

    public static VideoBookmarkHolder createVideoBookmarkDark(LayoutInflater inflater, ViewGroup parent, ItemActionListener listener) {
        return new VideoBookmarkHolder(ItemBookmarkVideoDarkBinding.inflate(inflater, parent, false), listener);
    }

    public static AudioEpisodeListHolder createContinueWatchingPager(LayoutInflater inflater, ViewGroup parent, ItemActionListener listener, boolean audio) {
        // audio is passed on unchanged; both values yield an AudioEpisodeListHolder over
        // ItemContinueWatchingPagerBinding.
        return new AudioEpisodeListHolder(ItemContinueWatchingPagerBinding.inflate(inflater, parent, false), listener, audio);
    }

    public static VideoEpisodeListHolder createShowPager(LayoutInflater inflater, ViewGroup parent, ItemActionListener listener, boolean audio) {
        // Same shape as createContinueWatchingPager but over ShowPagerBinding; both audio values
        // yield a VideoEpisodeListHolder.
        return new VideoEpisodeListHolder(ShowPagerBinding.inflate(inflater, parent, false), listener, audio);
    }

    public static LiveFeedItem createLiveFeedPager(LayoutInflater inflater, ViewGroup parent, DalroVelAdapter.DalroVelListener listener) {
        // The row's adapter is filled later through setVideos, setAudios or setBlogs.
        return new LiveFeedItem(ItemLiveFeedPagerBinding.inflate(inflater, parent, false), listener);
    }

    public static LiveAudioHolder createLiveAudioSingle(LayoutInflater inflater, ViewGroup parent, DalroVelAdapter.DalroVelListener listener) {
        // The holder must exist before it can be set on the binding, so it is built from the root
        // view first and then set as audioItem; without that setter call, the layout's expressions
        // would have no holder to read.
        LiveFeedAudioItemBinding2 binding = LiveFeedAudioItemBinding2.inflate(inflater, parent, false);
        LiveAudioHolder holder = new LiveAudioHolder(binding.getRoot(), listener);
        binding.setAudioItem(holder);
        return holder;
    }

    public static LiveVideoHolder createLiveVideoSingle(LayoutInflater inflater, ViewGroup parent, DalroVelAdapter.DalroVelListener listener) {
        // Same order as createLiveAudioSingle, with setItem as the variable setter.
        LiveFeedVideoItemBinding binding = LiveFeedVideoItemBinding.inflate(inflater, parent, false);
        LiveVideoHolder holder = new LiveVideoHolder(binding.getRoot(), listener);
        binding.setItem(holder);
        return holder;
    }

    public static BlogHolder createLiveBlogSingle(LayoutInflater inflater, ViewGroup parent, DalroVelAdapter.DalroVelListener listener) {
        return new BlogHolder(LiveFeedBlogBinding.inflate(inflater, parent, false), listener);
    }

    public static LiveFeedBlogItem createLiveBlogItem(LayoutInflater inflater, ViewGroup parent, DalroVelAdapter.DalroVelListener listener) {
        return new LiveFeedBlogItem(LiveFeedBlogItemBinding.inflate(inflater, parent, false), listener);
    }

    public static MediaPlayerHolder createLiveAudioItem(LayoutInflater inflater, ViewGroup parent, DalroVelAdapter.DalroVelListener listener) {
        // Built from LiveFeedAudioItemBinding, not the LiveFeedAudioItemBinding2 that
        // createLiveAudioSingle uses.
        return new MediaPlayerHolder(LiveFeedAudioItemBinding.inflate(inflater, parent, false), listener);
    }

    public static LiveFeedViewModel2 createLiveVideoItem(LayoutInflater inflater, ViewGroup parent, DalroVelAdapter.DalroVelListener listener) {
        return new LiveFeedViewModel2(LiveFeedVideoBinding.inflate(inflater, parent, false), listener);
    }

    public static AudioBookmarkHolder createAudioBookmark(LayoutInflater inflater, ViewGroup parent, ItemActionListener listener) {
        return new AudioBookmarkHolder(BookmarkAudioItemBinding.inflate(inflater, parent, false), listener);
    }
}
