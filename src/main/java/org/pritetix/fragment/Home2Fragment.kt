/*
 * Hosts a Compose home screen inside a data-bound layout and connects a Home2ViewModel's UI state
 * and one-shot events to actions on the host activity. onCreateView inflates the layout and sets
 * Compose content. Content gets the view model, registers LiveData observers once per view model,
 * and renders HomeScreen with callbacks that route back into the view model. The observers turn
 * view model events into activity launches, media playback, bookmark callbacks and tooltip
 * handling, and forward this fragment's own refresh and scroll events. onResume adjusts the host
 * chrome, restarts the app update check and enters the analytics view; onDestroyView disposes that
 * check and leaves the view.
 */
package org.pritetix.fragment

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.content.AppUpdateChecker
import app.databinding2.Home2Binding
import app.ui.base.MediaBaseActivity
import app.log.Logger
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetSequence
import io.reactivex.rxjava3.disposables.Disposable
import org.pritetix.activity.AboutShowPageActivity
import org.pritetix.activity.HomeActivity
import org.pritetix.activity.SimpleFragmentActivity
import org.pritetix.en.R
import org.pritetix.layout.homescreen.HomeScreen
import org.pritetix.model.entity.Article
import org.pritetix.model.entity.Config
import org.pritetix.model.entity.Bookmark
import org.pritetix.model.entity.Category
import org.pritetix.model.entity.base.Media
import org.pritetix.utils.RxUtils
import org.pritetix.utils.ShowcaseQueue
import org.pritetix.utils.analytics.AnalyticsHelper
import org.pritetix.utils.analytics.ChartbeatHelper
import org.pritetix.viewmodel.Home2ViewModel
import org.pritetix.viewmodel.HomeUiState
import org.pritetix.viewmodel.base.google.SingleLiveEvent
import app.ui.host.AppBarController
import app.ui.host.HomeActivityHost
import app.ui.host.Scrollable
import app.log.ErrorFormatter

/**
 * Implementing Scrollable lets the host call scrollUp, which reaches the view model only through
 * scrollEvent and its observer.
 */
class Home2Fragment : Fragment(), Scrollable {
    /**
     * Created anew in each onResume and disposed in onDestroyView or before the next resume
     * replaces it.
     */
    private var updatesSubscription: Disposable? = null
    /**
     * Both events carry calls from outside Compose, onRefresh and scrollUp, into the view model;
     * the value is ignored, and the observers are registered in setUpObservers.
     */
    private val refreshEvent = SingleLiveEvent<Boolean>()
    private val scrollEvent = SingleLiveEvent<Boolean>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        return DataBindingUtil.inflate<Home2Binding>(
            inflater,
            R.layout.fragment_home_2,
            container,
            false
        ).let { binding ->
            binding.composeView.setContent {
                MaterialTheme {
                    Content()
                }
            }
            binding.root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Ends the update check started in onResume, so its callbacks, which call requireActivity,
        // do not run after the view is gone.
        updatesSubscription?.let { subscription ->
            if (!subscription.isDisposed) subscription.dispose()
        }
        AnalyticsHelper.get().leaveView(ChartbeatHelper.ChartbeatView.Home)
    }

    override fun onResume() {
        super.onResume()
        // Expands the app bar, hides the tabs and shows the logo toolbar, in that order; each step
        // does nothing when the activity lacks the matching interface.
        setActivityFlag()
        startHostRefresh()
        stopHostRefresh()
        subscribeToAppUpdates()
        AnalyticsHelper.get().enterView(activity, ChartbeatHelper.ChartbeatView.Home)
        // Flushes right after entering the view so the analytics data is sent immediately.
        AnalyticsHelper.flush()
    }

    fun onRefresh() {
        refreshEvent.setValue(true);
    }

    @Composable
    private fun Content() {
        // Returns the same instance across recompositions, so state and events survive them.
        val viewModel = viewModel<Home2ViewModel>()
        // Keyed on the view model, so observers are registered once per instance rather than on
        // every recomposition; they are bound to viewLifecycleOwner and removed with the view.
        LaunchedEffect(viewModel) {
            setUpObservers(viewModel)
        }
        val data = viewModel.uiState.collectAsStateWithLifecycle()
        val contentState = data.toHomeUiState()
        // Evaluated on every recomposition, so showTooltips is called again each time the screen
        // recomposes while there are articles and at least one widget.
        if (contentState is HomeUiState.HasArticles && contentState.widgets.isNotEmpty()) {
            openHomeMenu()
        }
        HomeScreen(
            uiState = contentState,
            onRefresh = { viewModel.refresh() },
            showCategory = { category ->
                viewModel.showCategory(category)
            },
            showArticle = { article ->
                viewModel.showArticleDetail(article)
            },
            toggleBookmark = {
                viewModel.toggleBookmark(it)
            },
            showDalroVelTooltip = {
                viewModel.scrollToDalroVel(false)
                maybeShowDalroVelTooltip()
            })
    }

    /**
     * Both helpers act only when the activity implements HomeActivityHost and otherwise evaluate
     * to null.
     */
    private fun stopHostRefresh() =
        (activity as? HomeActivityHost)?.showLogoToolbar()

    private fun startHostRefresh() =
        (activity as? HomeActivityHost)?.hideTabs()

    /**
     * Reading value inside Content subscribes it to the state, so each new uiState emission
     * recomposes the screen.
     */
    private fun State<HomeUiState>.toHomeUiState() = value
    override fun scrollUp() {
        scrollEvent.setValue(true)
    }

    private fun setUpObservers(viewModel: Home2ViewModel) {
        viewModel.showArticleDetail.observe(viewLifecycleOwner) {
            showArticleDetail(it)
        }

        viewModel.showCategory.observe(viewLifecycleOwner) { it ->
            openCategoryScreen(it)
        }

        viewModel.playMedia.observe(viewLifecycleOwner) {
            playMedia(it)
        }

        viewModel.showCategoryAbout.observe(viewLifecycleOwner) {
            openCategoryAboutScreen(it.first, it.second)
        }

        viewModel.hasDalroVel.observe(viewLifecycleOwner) {
            when {
                // Scrolls to the live widget with the showcase flag set only when a live widget
                // exists and the host allows it. Every other case still calls scrollToDalroVel,
                // with false.
                it && canShowDalroVelShowcase() -> viewModel.scrollToDalroVel(true)
                else -> viewModel.scrollToDalroVel(false)
            }
        }

        viewModel.bookmarkSaved.observe(viewLifecycleOwner) {
            onBookmarkSaved(it)
        }

        // Any emission triggers a scroll; the Boolean payload is not read.
        scrollEvent.observe(viewLifecycleOwner) {
            viewModel.scrollToTop()
        }

        refreshEvent.observe(viewLifecycleOwner) {
            viewModel.refresh()
        }
    }

        /**
         * Ignored when the host is not a MediaBaseActivity.
         */
        private fun onBookmarkSaved(saved: Bookmark) {
            (activity as? MediaBaseActivity)?.onBookmarkSelected(saved)
        }

    private fun subscribeToAppUpdates() {
        // Disposes a still-active subscription from an earlier resume so only one update check
        // runs at a time.
        updatesSubscription?.let { subscription ->
            if (!subscription.isDisposed) {
                updatesSubscription?.dispose()
            }
        }
        updatesSubscription = AppUpdateChecker
            .fetchMobileUpdate()
            .compose(RxUtils.mainThreadTransformer())
            .subscribe(
                { result ->
                    if (!result.isEmpty()) {
                        (requireActivity() as HomeActivity).showRecommendedUpdate(
                            result.data as Config.CustomJson.RecommendedUpdate.PlatformInfo
                        )
                    } else {
                        Logger.info("No update of the app needed.")
                    }
                },
                { error ->
                    Logger.error(ErrorFormatter.format(error))
                }
            )
    }

    private fun openHomeMenu() {
        (activity as? HomeActivity)?.showTooltips()
    }

    private fun playMedia(media: Media) {
        (activity as? MediaBaseActivity)?.playMediaFromStart(media)
    }

    private fun openCategoryScreen(category: Category) {
        // Opens the category feed in a new SimpleFragmentActivity with a toolbar and the
        // translucent status theme.
        requireActivity().startActivity(
            SimpleFragmentActivity.createBuilder(
                activity,
                CategoryFeedFragment::class.java
            )
                .withArguments(CategoryFeedFragment.createArguments(category))
                .withToolbar(true)
                .withTheme(R.style.TranslucentStatusTheme)
                .build()
        )
    }

    private fun showArticleDetail(article: Article) {
        (activity as? MediaBaseActivity)?.openArticle3(article)
    }

    private fun openCategoryAboutScreen(showName: Category, showNameBeforeExpand: Boolean) {
        requireActivity().startActivity(
            AboutShowPageActivity.builder(
                activity,
                AboutShowFragment::class.java
            )
                .withArguments(
                    AboutShowFragment.newArguments(
                        showName,
                        showNameBeforeExpand
                    )
                )
                .withDisplayHomeAsUp(true)
                .build()
        )
        // On API 34 and later the open transition is set through overrideActivityTransition; older
        // versions use overridePendingTransition. Both run after startActivity, and 0 means no
        // exit animation.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            requireActivity().overrideActivityTransition(
                Activity.OVERRIDE_TRANSITION_OPEN,
                R.anim.af_slide_fade_in_top,
                0
            )
        } else {
            @Suppress("DEPRECATION") requireActivity().overridePendingTransition(
                R.anim.af_slide_fade_in_top,
                0
            )
        }
    }

    private fun canShowDalroVelShowcase(): Boolean {
        // Returns false when the host is not a MediaBaseActivity, so hasDalroVel then scrolls with
        // false.
        return (activity as? MediaBaseActivity)?.let { baseActivity ->
            baseActivity.shouldShowShowcase(ShowcaseQueue.SHOWCASE_ID.LIVE_WIDGET)
        } ?: false
    }

    private fun maybeShowDalroVelTooltip() {
        val mediaBaseActivity = (activity as? MediaBaseActivity) ?: return
        // With a pending showcase the tooltip shows at once; otherwise the tap target sequence
        // runs first, and only its finish clears the showcase and shows the tooltip, while
        // cancelling shows nothing.
        if (mediaBaseActivity.hasPendingShowcase()) {
            showDalroVelTooltip()
        } else {
            mediaBaseActivity.showTapTarget(object : TapTargetSequence.Listener {
                override fun onSequenceCanceled(lastTarget: TapTarget?) {
                }

                override fun onSequenceFinish() {
                    (activity as? MediaBaseActivity)?.clearShowcase()
                    showDalroVelTooltip()
                }

                override fun onSequenceStep(lastTarget: TapTarget?, targetClicked: Boolean) {
                }
            })
        }
    }

    private fun showDalroVelTooltip() {
        // Returns without showing anything when the view or its header title is absent; the
        // unchecked cast relies on maybeShowDalroVelTooltip having already confirmed a
        // MediaBaseActivity.
        val headerTitle = getHeaderTitleView() ?: return
        (activity as MediaBaseActivity).showShowcase(
            headerTitle,
            R.string.tooltips_live_widget_title,
            R.string.tooltips_live_widget_description,
            ShowcaseQueue.SHOWCASE_ID.LIVE_WIDGET
        )
    }

    private fun getHeaderTitleView(): View? {
        return view?.findViewById<View>(R.id.header_title)
    }

    private fun setActivityFlag() {
        if (activity != null) (activity as? AppBarController)?.setAppBarExpanded(true)
    }
}
