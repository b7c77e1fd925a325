/*
 * Shows an article's photos in a grid where the first photo is larger, with the article text in a
 * bottom sheet. The sheet hides when the grid scrolls forward and collapses otherwise. The view
 * model loads the article on a fresh create and whenever a proxy broadcast reports it is enabled,
 * then calls onArticleLoaded, which fills the adapter and rebuilds the menu. Sheet movement is fed
 * back to the view model through setTextLayoutState, and the view model can in turn expand or
 * collapse the sheet. Bookmark and share menu items delegate to the view model, and tapping a
 * photo opens a full-screen detail screen. The broadcast receiver is registered in
 * onActivityCreated and released in onDestroyView.
 */
package org.pritetix.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.PhotoGridAdapter;
import app.ui.base2.BaseMvvmActivity;
import eu.inloop.viewmodel.binding.ViewModelBindingConfig;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.content.BookmarkRepository;
import app.databinding2.PhotoGalleryBinding;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;

import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.en.R;
import org.pritetix.misc.SpannedGridLayoutManager;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.utils.UiUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.PhotoGalleryViewModel;

import app.ui.host.FragmentHost;

public class PhotoGalleryFragment
    extends BaseMvvmActivity<PhotoGalleryBinding, PhotoGalleryViewModel, PhotoGalleryViewModel.IPhotoGalleryView>
    implements PhotoGalleryViewModel.IPhotoGalleryView, AdapterView.OnItemClickListener {

  // The first photo spans two columns and two rows, all others one cell.
  private static final SpannedGridLayoutManager.SpanSizeLookup spanSizeLookup =
      position -> {
        int size = (position == 0) ? 2 : 1;
        return new SpannedGridLayoutManager.SpanSize(size, size);
      };

  /**
   * Created in setupViews, so it is null until the view has been set up.
   */
  public PhotoGridAdapter adapter;
  /**
   * Assigned in setupBottomSheet; setSheetState and onPeekClicked depend on it being set.
   */
  private BottomSheetBehavior bottomSheet;
  // Reloads the article once the proxy connection has been established.
  private BroadcastReceiver proxyReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // A missing extra counts as false, so only an explicit proxy-enabled true triggers a reload.
      if (intent.getBooleanExtra("proxy-enabled", false)) {
        getViewModel().reloadArticle();
      }
    }
  };

  public static Bundle buildArgs(Article article, boolean menu, int id) {
    Bundle args = new Bundle();
    args.putParcelable("arg_article", article);
    args.putInt("arg_gallery_id", id);
    args.putBoolean("arg_menu", menu);
    return args;
  }

  public static Bundle argsForArticle(Article article) {
    // Standard entry for an article: the menu is shown and the gallery id is 0.
    return buildArgs(article, true, 0);
  }

  @Override
  public ViewModelBindingConfig getViewModelBindingConfig() {
    return new ViewModelBindingConfig(R.layout.fragment_photo_gallery, getContext());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The article is requested only on a fresh start; a restore from saved state asks for no
    // reload here.
    if (savedInstanceState == null) {
      getViewModel().reloadArticle();
    }
    ((FragmentHost) getActivity()).setFeatureEnabled(false);
  }

  @Override
  public ToolbarConfig.Screens getToolbarScreen() {
    return ToolbarConfig.Screens.PHOTO_GALLERY;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    setHasOptionsMenu(true);
    // Registered here and unregistered in onDestroyView; both calls must stay paired, or the
    // receiver leaks or the unregister call throws.
    LocalBroadcastManager.getInstance(getContext()).registerReceiver(proxyReceiver, new IntentFilter("proxy-connecting-finished"));
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    if (getViewModel().shouldShowMenu()) {
      inflater.inflate(R.menu.menu_article_detail_inverted, menu);

      // With a loaded article, exactly one of add and remove stays visible, based on the bookmark
      // state read from BookmarkRepository; with no article both are hidden.
      if (getViewModel().getArticle() != null) {
        if (BookmarkRepository.isArticleBookmarked(getViewModel().getArticle())) {
          menu.findItem(R.id.menu_article_detail_add_to_bookmarks).setVisible(false);
        } else {
          menu.findItem(R.id.menu_article_detail_remove_from_bookmarks).setVisible(false);
        }
      } else {
        menu.findItem(R.id.menu_article_detail_add_to_bookmarks).setVisible(false);
        menu.findItem(R.id.menu_article_detail_remove_from_bookmarks).setVisible(false);
      }
    } else {
      // An empty menu is still inflated when the menu is off, so no items come from the bookmark
      // menu.
      inflater.inflate(R.menu.menu_empty, menu);
    }
  }

  @Override
  public void setupToolbar() {

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(proxyReceiver);
    // The adapter is created in setupViews, so this relies on onViewCreated having run for
    // this view.
    adapter.clearPhotos();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menu_article_detail_add_to_bookmarks: {
        // Both bookmark items call the same view-model method; invalidating the menu reruns
        // onCreateOptionsMenu, so visibility follows the repository's new state.
        getViewModel().onBookmarkArticle();
        getActivity().invalidateOptionsMenu();
        return true;
      }
      case R.id.menu_article_detail_remove_from_bookmarks: {
        getViewModel().onBookmarkArticle();
        getActivity().invalidateOptionsMenu();
        return true;
      }
      case R.id.menu_article_detail_share: {
        getViewModel().onShareArticle();
        return true;
      }
      default: {
        return super.onOptionsItemSelected(item);
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Pairs with trackArticleView in onResume, so each visible period is closed for the same
    // article.
    AnalyticsHelper.getInstance().leaveArticleView(getViewModel().getArticle());
  }

  @Override
  public void onResume() {
    super.onResume();
    AnalyticsHelper.getInstance().trackArticleView(getActivity(), getViewModel().getArticle());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // The grid and bottom sheet exist before super attaches this view to the view model, which
    // sets the sheet's state and replays loaded photos into the adapter.
    setupViews();
    super.onViewCreated(view, savedInstanceState);
    // getArticle() is dereferenced directly, so the article must already be available when the
    // view is created.
    AnalyticsHelper.trackPhotoGallery(getViewModel().getArticle(), getViewModel().getArticle().getAuthorNames());
  }

  private void setupViews() {
    // The minimum of the two edges is the short edge, so a cell is a third of it: with a
    // 1081-pixel edge, cellWidth is 360.
    int cellWidth = Math.min(UiUtils.getScreenShortEdge(), UiUtils.getScreenLongEdge()) / 3;
    // Integer division happens before rounding: 1081 / 360 gives 3, and the column width becomes
    // 1081 / 3 = 360.
    int columnWidth = UiUtils.getScreenShortEdge() / Math.round(UiUtils.getScreenShortEdge() / cellWidth);
    adapter = new PhotoGridAdapter(getActivity(), this, columnWidth);

    // The span count is the short edge divided by the column width, which is 1081 / 360 = 3 in the
    // example above.
    getBinding().recyclerView.setLayoutManager(
        new SpannedGridLayoutManager(spanSizeLookup, UiUtils.getScreenShortEdge() / columnWidth, 1f));
    getBinding().recyclerView.setAdapter(adapter);
    getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Forward scrolling (dy above 0) hides the sheet; any other delta, including 0, collapses
        // it.
        if (dy > 0) {
          setSheetState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
          setSheetState(BottomSheetBehavior.STATE_COLLAPSED);
        }
      }
    });
    getBinding().scrollView.setOnClickListener(this::onPeekClicked);
    // The view model itself handles pull-to-refresh.
    getBinding().refreshLayout.setOnRefreshListener(getViewModel());
    getBinding().refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorAccent));

    setupBottomSheet();
  }

  private void setupBottomSheet() {
    // BottomSheetBehavior.from throws IllegalArgumentException unless the scroll view's layout
    // params carry a BottomSheetBehavior.
    bottomSheet = BottomSheetBehavior.from(getBinding().scrollView);
    bottomSheet.setPeekHeight(getResources().getDimensionPixelSize(R.dimen.gallery_text_peek_height));

    // The sheet starts collapsed, showing only the peek height.
    setSheetState(BottomSheetBehavior.STATE_COLLAPSED);

    bottomSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
      @Override
      public void onSlide(View bottomSheet, float slideOffset) {
        // The offset is passed through unchanged; while the sheet moves between hidden and
        // collapsed it is negative, so the view model also receives values below 0.
        getViewModel().setTextLayoutState(slideOffset);
      }

      @Override
      public void onStateChanged(View bottomSheet, int newState) {
        // Settled states snap the value to exactly 1 or 0; dragging and settling states change
        // nothing here.
        switch (newState) {
          case BottomSheetBehavior.STATE_EXPANDED: {
            getViewModel().setTextLayoutState(1.0f);
            break;
          }
          case BottomSheetBehavior.STATE_HIDDEN:
          case BottomSheetBehavior.STATE_COLLAPSED: {
            getViewModel().setTextLayoutState(0.0f);
            break;
          }
        }
      }
    });
  }

  private void setSheetState(final int state) {
    // A sheet accepts STATE_HIDDEN only when it is hideable, so this flag is set before every
    // state change.
    bottomSheet.setHideable(true);
    bottomSheet.setState(state);
  }

  private void onPeekClicked(View v) {
    // A tap expands only a collapsed sheet; a tap on an expanded or hidden sheet is ignored.
    if (bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
      setSheetState(BottomSheetBehavior.STATE_EXPANDED);
    }
  }

  @Override
  public void onBackButtonClicked() {
    getActivity().finish();
  }

  @Override
  public void onArticleLoaded(List photos, int galleryIndex) {
    // Null host callbacks mean the fragment is detached, and the loaded photos are then dropped.
    if (getHostCallbacks() != null) {
      // The menu is rebuilt so that the bookmark items reflect the newly loaded article.
      getHostCallbacks().invalidateOptionsMenu();
      adapter.setPhotos(photos, galleryIndex);
      // A full refresh is needed because setPhotos can replace the whole list.
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onBookmarkChanged() {
    // RESULT_OK tells the launching screen that a bookmark changed.
    getActivity().setResult(Activity.RESULT_OK);
  }

  @Override
  public void onBookmarkSaved(Bookmark bookmark) {
    if (getHostCallbacks() != null) {
      getHostCallbacks().onBookmarkSelected(bookmark);
    }
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    // Passes the whole photo list and the tapped position, so the detail screen opens on the same
    // photo.
    Intent intent = SimpleFragmentActivity.createBuilder(getActivity(), PhotoDetailFragment.class)
        .withContentView(R.layout.activity_simple_fragment_fullcontent)
        .withArguments(PhotoDetailFragment.createArguments(getViewModel().getArticle(), getViewModel().getPhotos(), position))
        .withTheme(R.style.AppTheme_DarkTheme)
        .build();

    getActivity().startActivity(intent);
  }

  @Override
  public void setTextLayoutExpanded(boolean collapsed) {
    // True expands the sheet and false collapses it; hiding is not reachable through this call.
    setSheetState(collapsed ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_COLLAPSED);
  }


}
