/*
 * Static wrappers that pass the player's three reads straight to MediaRepository, changing only
 * the history result from progress wrappers into plain Media.
 */
package playback;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.MediaProgressWrapper;
import org.pritetix.model.entity.MediaShowWrapper;
import org.pritetix.model.entity.base.Media;

/**
 * Reads the TV player needs around a media item: the watch history, the media's show with its
 * episodes, and its saved progress.
 */
public final class MediaRequests {

  /**
   * Never instantiated; every member is static.
   */
  private MediaRequests() {
  }

  /**
   * Unfinished media, newest viewed first, as one list.
   */
  public static Observable<List<Media>> getHistory() {
    // Each list the repository emits is cast to MediaProgressWrapper elements and converted on its
    // own.
    return MediaRepository.getAllUnfinished().map(list -> toMedia((List<MediaProgressWrapper>) list));
  }

  /**
   * The media's show and its episodes, fetched near the end so the up-next screen has them.
   */
  public static Observable<MediaShowWrapper> fetchDetails(Media media) {
    return MediaRepository.getContinueWatchingShows(media);
  }

  /**
   * The media's saved progress, read before the progress is written again.
   */
  public static Observable<Object> preload(Media media) {
    return MediaRepository.getSavedMediaProgress(media);
  }

  /**
   * Keeps the wrappers' order, one Media per wrapper; an empty list gives an empty list.
   */
  private static List<Media> toMedia(List<MediaProgressWrapper> wrappers) {
    final List<Media> media = new ArrayList<>();
    for (MediaProgressWrapper wrapper : wrappers) {
      media.add(wrapper.getMedia());
    }
    return media;
  }
}
