/*
 * Backs a screen for reordering and removing categories. loadCategories fetches the ordered
 * wrappers, keeps a baseline copy in mPreorderedCategories and a working list mCategories that is
 * handed to the adapter. Removed items move to mRemovedCategories, and the view gets an action
 * that puts the most recently removed one back. saveCategoriesOrder compares the adapter's items
 * with the baseline and, if they differ, renumbers and stores the order and removes the pending
 * categories. onConfirmClicked saves, then finishes and reports whether anything was removed.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CategoryOrderAdapter;

import java.util.ArrayList;
import java.util.List;

import app.adapters.ItemMoveCallback;

import io.reactivex.rxjava3.core.Observable;

import app.content.CategoryRepository;

import org.pritetix.model.entity.CategoryOrder;
import org.pritetix.utils.RxUtils;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

import rx.functions.Action0;

import org.pritetix.misc.ViewStates;

import app.log.Logger;

import app.log.ErrorFormatter;

public class CategoriesOrderViewModel extends BaseViewModel<CategoriesOrderViewModel.ICategoriesOrderView>
    implements CategoryOrderAdapter.CategoryOrderListener {

  public interface ICategoriesOrderView extends IBaseView {
    void finish(boolean changed);

    void showRemoveSnackbar(Action0 onDismissed);

    RecyclerView getRecyclerView();

    void orderChanged();
  }

  public final ObservableField<ViewStates.State> mState = new ObservableField<>(ViewStates.State.builder().build());
  /**
   * Created on the first load only; later loads just notify it.
   */
  public final ObservableField<CategoryOrderAdapter> mAdapter = new ObservableField<>();
  /**
   * Rebuilt in onResume so that it attaches to the view's current RecyclerView.
   */
  private ItemTouchHelper mItemTouchHelper;

  /**
   * Baseline that checkOrderChanged compares against.
   */
  private List<CategoryOrder.CategoryOrderWrapper> mPreorderedCategories = new ArrayList<>();
  private List<CategoryOrder.CategoryOrderWrapper> mCategories = new ArrayList<>();
  /**
   * Kept in removal order; the restore action takes entries from the end.
   */
  private List<CategoryOrder.CategoryOrderWrapper> mRemovedCategories = new ArrayList<>();

  @Override
  public void onCreate(Bundle savedInstanceState, Bundle argsBundle) {
    super.onCreate(savedInstanceState, argsBundle);
    loadCategories();
  }

  @Override
  public void onResume() {
    super.onResume();

    // The helper can only wrap an existing adapter; before the first load, onDataLoaded sets up
    // dragging itself.
    if (mAdapter.get() != null) {
      initTouchDragAndDrop();
    }
  }

  private void initTouchDragAndDrop() {
    // Detaches the previous helper before a new one is attached.
    if (mItemTouchHelper != null) {
      mItemTouchHelper.attachToRecyclerView(null);
    }
    mItemTouchHelper = new ItemTouchHelper(new ItemMoveCallback(mAdapter.get()));
    mItemTouchHelper.attachToRecyclerView(getViewOptional().getRecyclerView());
  }

  private void onNext(final List<CategoryOrder.CategoryOrderWrapper> categoryOrderWrappers) {
    mPreorderedCategories.clear();
    mPreorderedCategories.addAll(categoryOrderWrappers);
    onDataLoaded(categoryOrderWrappers);
  }

  private void loadCategories() {
    showProgress();
    addSubscription(((Observable<List<CategoryOrder.CategoryOrderWrapper>>) CategoryRepository.orderedCategoryWrappers())
                                      .compose(RxUtils.mainThreadTransformer())
                                      .subscribe(this::onNext,
                                          error -> onLoadingError(error)));
  }

  private void onDataLoaded(List<CategoryOrder.CategoryOrderWrapper> categories) {
    mCategories.clear();
    mCategories.addAll(categories);

    if (mAdapter.get() == null) {
      mAdapter.set(new CategoryOrderAdapter(mCategories, this));
      initTouchDragAndDrop();
    } else {
      mAdapter.get().notifyDataSetChanged();
    }
    if (mCategories.size() == 0) {
      showEmpty();
    } else {
      showContent();
    }
  }

  private void onLoadingError(Throwable throwable) {
    Logger.error(throwable);
    showOffline();
  }

  @Override
  public void removeItem(final CategoryOrder.CategoryOrderWrapper item) {
    // Adapter positions are one higher than mCategories indexes, so index 0 is notified as
    // position 1.
    int pos = mCategories.indexOf(item);

    if (pos != -1) {
      mRemovedCategories.add(mCategories.remove(pos));

      mAdapter.get().notifyItemRemoved(pos + 1);
      mAdapter.get().notifyItemRangeChanged(pos + 1, mCategories.size() - pos + 1);

      final int finalPos = pos;

      // Restores the most recently removed item at its old index; with several removals pending,
      // each run takes the last entry.
      getViewOptional().showRemoveSnackbar(() -> {
        mCategories.add(finalPos, mRemovedCategories.remove(mRemovedCategories.size() - 1));
        mAdapter.get().notifyItemInserted(finalPos + 1);
        mAdapter.get().notifyItemRangeChanged(finalPos + 1, mCategories.size() - finalPos + 1);
      });
    }
  }

  @Override
  public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
    if (mItemTouchHelper != null) {
      mItemTouchHelper.startDrag(viewHolder);
    }
  }

  @Override
  public void onItemDragged(int fromPosition, int toPosition, CategoryOrder.CategoryOrderWrapper item) {
    getViewOptional().orderChanged();
  }

  /**
   * Orders are 1-based, so the first item gets 1; onErrorComplete discards save errors.
   */
  public void saveCategoriesOrder() {
    if (mAdapter.get() != null) {
      List<CategoryOrder.CategoryOrderWrapper> categories = mAdapter.get().getItems();

      if (checkOrderChanged(mAdapter.get().getItems())) {
        for (int i = 0; i < categories.size(); i++) {
          categories.get(i).setOrder(i + 1);
        }
        CategoryRepository.saveCategoryOrder(categories).onErrorComplete().subscribe();
        // Pending removals are sent one by one and merged; errors are discarded as well.
        if (mRemovedCategories != null && !mPreorderedCategories.isEmpty()) {
          Observable.fromIterable(mRemovedCategories)
                            .flatMap(remove -> CategoryRepository.removeSelectedCategory(
                                          remove.getCategory()))
                            .toList()
                            .ignoreElement()
                            .onErrorComplete()
                            .subscribe();
        }
      }
    }
  }

  public void onConfirmClicked() {
    saveCategoriesOrder();
    // The flag reflects only removals, not whether items moved.
    getViewOptional().finish(!mRemovedCategories.isEmpty());
  }

  /**
   * Any difference in length counts as a change, e.g. after a removal; otherwise categories are
   * compared pairwise with equals, so a swap at any index returns true.
   */
  private boolean checkOrderChanged(List<CategoryOrder.CategoryOrderWrapper> categories) {
    if (categories.size() != mPreorderedCategories.size()) {
      return true;
    } else {
      for (int i = 0; i < categories.size(); i++) {
        if (!categories.get(i).getCategory().equals(mPreorderedCategories.get(i).getCategory())) {
          return true;
        }
      }
      return false;
    }
  }
}
