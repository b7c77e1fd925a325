/*
 * Turns a newscast Video into an in-app notification and shows it through the shared presenter.
 * The notification's image comes from the video's image and its time text from the formatted
 * publication date.
 */
package app.notification;

import org.pritetix.model.entity.Video;
import org.pritetix.utils.DateTimeUtils;

/**
 * Announces a new newscast video with the in-app NewscastNotification.
 */
public final class NewsCastNotifier {

  private NewsCastNotifier() {
  }

  public static void show(Video video) {
    NotificationPresenter.getInstance().show(new NewscastNotification(video)
        .setVideoUrl(video.getImage())
        .setTitleText(video.getTitle())
        .setBodyText(video.getIntroduction())
        .setTimeText(DateTimeUtils.formatDate(video.getPubDate())));
  }
}
