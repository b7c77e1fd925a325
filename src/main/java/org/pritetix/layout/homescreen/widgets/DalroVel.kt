/*
 * Renders live media as a home-screen widget that occupies exactly one lazy-list item.
 * DalroVelView picks a layout from the live data: a combined list when there is not exactly one
 * live item or a scheduler exists, otherwise a dedicated video or audio layout. A binding-owned
 * holder is created on first inflation and rebound on later updates. ActionListener forwards
 * holder events to the constructor lambdas and shows a toast when scheduling changes.
 */
package org.pritetix.layout.homescreen.widgets

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidViewBinding
import dalrovel.LiveBlogHolder
import dalrovel.DalroVelAdapter
import dalrovel.DalroVelHolder
import dalrovel.MediaHolder
import app.databinding2.DalroVelBinding
import app.databinding2.LiveAudioWidgetBinding
import app.databinding2.LiveVideoWidgetBinding
import org.pritetix.en.R
import org.pritetix.model.entity.Article
import org.pritetix.model.entity.Category
import org.pritetix.model.entity.LiveAudio
import org.pritetix.model.entity.LiveDataWrapper
import org.pritetix.model.entity.LiveVideo
import org.pritetix.model.entity.base.Media

class DalroVel(
    private val liveData: LiveDataWrapper,
    private val playMedia: (Media) -> Unit,
    private val showCategoryAbout: (Category, Boolean) -> Unit,
) :
    BaseWidget(null, 0, "DalroVel") {

    private val itemTag = "DalroVelItem"

    /**
     * Bridges adapter events to the widget's lambdas; it also holds a Context so it can show
     * toasts itself.
     */
    private class ActionListener(
        private val playMediaCallback: (Media) -> Unit,
        private val showArticleCallback: (Article) -> Unit,
        private val showCategoryAbout: (Category, Boolean) -> Unit,
        private val context: Context
    ) :
        DalroVelAdapter.DalroVelListener {

        /**
         * Tracks the last toast shown so a new one can replace it.
         */
        private var currentToast: Toast? = null

        override fun onScheduledChanged(scheduled: Boolean) {
            // Cancelling first stops rapid toggles from stacking several toasts on screen.
            currentToast?.cancel()
            currentToast = Toast.makeText(
                context,
                if (scheduled) R.string.upcoming_media_notif_created else R.string.upcoming_media_notif_removed,
                Toast.LENGTH_SHORT
            )
            currentToast?.show()
        }

        override fun playMedia(media: Media) {
            playMediaCallback.invoke(media)
        }

        override fun showArticle(article: Article) {
            showArticleCallback.invoke(article)
        }

        override fun showAbout(mediaShow: Category, liveAudio: Boolean) {
            showCategoryAbout.invoke(mediaShow, liveAudio)
        }
    }

    @Composable
    private fun DalroVelView(showArticle: (Article) -> Unit) {
        val context = LocalContext.current
        // A new listener is built on every composition of this view.
        val listener = ActionListener(playMedia, showArticle, showCategoryAbout, context)
        // Example: hasSingleLive true, hasScheduler false and one live video selects the video
        // layout; a scheduler forces the combined layout even with a single live item.
        if (!liveData.hasSingleLive() || liveData.hasScheduler()) {
            AndroidViewBinding(DalroVelBinding::inflate, Modifier.wrapContentHeight().fillMaxWidth()) {
                // The holder is created once per binding and rebound on every update
                if (viewModel == null) {
                    viewModel = DalroVelHolder(this, listener)
                }
                viewModel?.bindTo(liveData)
            }
        } else {
            // If neither list holds exactly one item, this branch renders nothing.
            if (liveData.liveVideos.size == 1) {
                AndroidViewBinding(LiveVideoWidgetBinding::inflate, Modifier.wrapContentHeight().fillMaxWidth()) {
                    if (viewModel == null) {
                        viewModel = MediaHolder(this, listener)
                    }
                    // The element is cast to LiveVideo to reach its liveStream.
                    val video = liveData.liveVideos[0] as LiveVideo
                    // The stream's `is24` flag is passed along with the video.
                    viewModel?.bindMedia(video, video.liveStream.`is24`)
                }
            } else if (liveData.liveAudios.size == 1) {
                AndroidViewBinding(LiveAudioWidgetBinding::inflate, Modifier.wrapContentHeight().fillMaxWidth()) {
                    if (viewModel == null) {
                        viewModel = LiveBlogHolder(this, listener)
                    }
                    // The same cast-and-bind pattern as the video branch, using the audio list.
                    val audio = liveData.liveAudios[0] as LiveAudio
                    viewModel?.bindMedia(audio, audio.liveStream.`is24`)
                }
            }
        }
    }

    override fun renderContent(
        scope: LazyListScope,
        showCategory: (Category) -> Unit,
        showArticle: (Article) -> Unit,
        toggleBookmark: (Article) -> Unit
    ) {
        // The contentType tag lets the lazy list reuse this item's composition among items with
        // the same tag.
        scope.item(contentType = itemTag) {
            DalroVelView(showArticle)
        }
    }

    /**
     * Gives the same view for callers that compose the widget directly rather than through a
     * LazyListScope.
     */
    @Composable
    override fun itemContent(
        showCategory: (Category) -> Unit,
        showArticle: (Article) -> Unit,
        toggleBookmark: (Article) -> Unit
    ) {
        DalroVelView(showArticle)
    }

    /**
     * Matches the single item that renderContent adds.
     */
    override fun getItemCount() = 1
}
