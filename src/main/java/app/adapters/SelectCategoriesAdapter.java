/*
 * Renders a category picker from a list of SelectCategoriesItem rows that the caller builds. Each
 * row is tagged with its layout: the top header, a section title, a region or a blank row. A
 * region row holds a service and its categories and shows them in a horizontal inner list with
 * snapping, handing the outer CategoryListener to the inner adapter. The adapter also serves a
 * sticky-header decoration. For any row it finds the nearest section title above and binds it into
 * the pinned view, hiding that view when there is none. Header clicks are switched off.
 */
package app.adapters;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.databinding2.LinearHeaderBinding;
import app.databinding2.SelectCategoriesHeaderBinding;
import app.databinding2.SelectCategoriesRegionBinding;

import org.pritetix.en.R;
import dalrovel.PlainViewHolder;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.Service;
import org.pritetix.utils.UiUtils;
import org.pritetix.viewmodel.item.HeaderItemDecoration;

public class SelectCategoriesAdapter extends RecyclerView.Adapter implements HeaderItemDecoration.StickyHeaderInterface
{
  /**
   * Replaced by the constructor's list, which must hold only SelectCategoriesItem elements.
   */
  private List <SelectCategoriesItem> items = new ArrayList<>();
  private CategoryListener listener;

  public SelectCategoriesAdapter(List items, CategoryListener listener)
  {
    this.items = items;
    this.listener = listener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    RecyclerView.ViewHolder viewHolder = null;
    switch (viewType)
    {
      case R.layout.item_select_categories_header:
        viewHolder = new PlainViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_categories_header, parent, false));
        break;
      case R.layout.item_select_categories_region:
        viewHolder = RegionViewHolder.create(LayoutInflater.from(parent.getContext()), parent, listener);
        break;
      case R.layout.item_select_categories_section_header:
        viewHolder = SectionHeaderViewHolder.create(LayoutInflater.from(parent.getContext()), parent);
        break;
      case R.layout.item_empty:
        viewHolder = new PlainViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false));
        break;
    }
    return viewHolder;
  }

  @Override
  public void bindHeaderData(View header, int headerPosition)
  {
    // Position 0, or any row without a title, hides the pinned view.
    String sectionTitle = items.get(headerPosition).getSectionTitle();
    if (sectionTitle != null && !sectionTitle.isEmpty())
    {
      LinearHeaderBinding clientListItemToolbarBinding = (LinearHeaderBinding) DataBindingUtil.bind(header);
      clientListItemToolbarBinding.title.setText(sectionTitle);
      if (UiUtils.isRtlLayout())
      {
        clientListItemToolbarBinding.container.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
      }
      header.setVisibility(View.VISIBLE);
    }
    else
    {
      header.setVisibility(View.GONE);
    }
  }

  @Override
  public int getHeaderLayout(int headerPosition)
  {
    // Position 0 means no section header lies above, so the blank layout is used.
    return (headerPosition > 0) ? R.layout.item_select_categories_section_header_view : R.layout.item_empty;
  }

  @Override
  public int getHeaderNextViewId()
  {
    return R.id.sticky_header_layout;
  }


  @Override
  public boolean isHeaderClickAllowed(int position)
  {
    // Pinned headers take no clicks, which matches the empty onHeaderClicked.
    return false;
  }

  @Override
  public int getHeaderPositionForItem(int itemPosition)
  {
    // Walks back to the nearest section header. It returns 0 when none is found, and
    // getHeaderLayout and bindHeaderData treat 0 as no header.
    int headerPosition = 0;
    do
    {
      if (this.isHeader(itemPosition))
      {
        headerPosition = itemPosition;
        break;
      }
      itemPosition -= 1;
    }
    while (itemPosition >= 0);

    return headerPosition;
  }

  @Override
  public boolean isHeader(int itemPosition)
  {
    // Position 0 is never a header, so the top of the list never pins.
    return itemPosition > 0 && R.layout.item_select_categories_section_header == getItemViewType(itemPosition);
  }

  @Override
  public int getItemCount()
  {
    return items.size();
  }

  @Override
  public int getItemViewType(int position)
  {
    // Each row's type is the layout id stored in its item.
    return items.get(position).getViewType();
  }

  @Override
  public void onHeaderClicked(int position)
  {

  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    // The top header and blank rows need no data and are not bound.
    switch (getItemViewType(position))
    {

      case R.layout.item_select_categories_region:
        RegionViewHolder regionViewHolder = (RegionViewHolder) holder;
        // The row's expanded flag is passed as the active state.
        regionViewHolder.bindTo2(items.get(position).getService(), items.get(position).getItems(), items.get(position).isExpanded());
        break;
      case R.layout.item_select_categories_section_header:
        SectionHeaderViewHolder sectionHeaderViewHolder = (SectionHeaderViewHolder) holder;
        sectionHeaderViewHolder.bindTo(items.get(position).getSectionTitle());
        break;
    }
  }

  public interface CategoryListener
  {
    void onItemDeselected(Category data);

    void onItemSelected(Category data);
  }

  public static class SectionHeaderViewHolder extends RecyclerView.ViewHolder
  {
    public final ObservableField<String> title = new ObservableField<>();
    private SelectCategoriesHeaderBinding binding;

    private SectionHeaderViewHolder(SelectCategoriesHeaderBinding binding)
    {
      super(binding.getRoot());
      this.binding = binding;
      binding.setItem(this);
    }

    static SectionHeaderViewHolder create(LayoutInflater inflater, ViewGroup parent)
    {
      SelectCategoriesHeaderBinding itemBinding = SelectCategoriesHeaderBinding.inflate(inflater, parent, false);
      return new SectionHeaderViewHolder(itemBinding);
    }

    void bindTo(String title)
    {
      this.title.set(title);
    }
  }

  public static class RegionViewHolder extends RecyclerView.ViewHolder
  {
    /**
     * Read by the data-bound layout; a new inner adapter replaces it on every bind.
     */
    public final ObservableField<CategoryItemAdapter> itemAdapter = new ObservableField<>();
    public final ObservableField<Service> service = new ObservableField<>();
    public final ObservableField<String> regionName = new ObservableField<>();
    public final ObservableField<String> serviceName = new ObservableField<>();
    public final ObservableBoolean selected = new ObservableBoolean();
    private CategoryListener listener;
    private SelectCategoriesRegionBinding binding;

    private RegionViewHolder(SelectCategoriesRegionBinding binding, CategoryListener listener)
    {
      super(binding.getRoot());
      this.listener = listener;
      this.binding = binding;
      this.binding.setViewModel(this);
    }

    static RegionViewHolder create(LayoutInflater inflater, ViewGroup parent, CategoryListener listener)
    {
      SelectCategoriesRegionBinding itemBinding = SelectCategoriesRegionBinding.inflate(inflater, parent, false);
      return new RegionViewHolder(itemBinding, listener);
    }

    /**
     * Service must be non-null. A snap helper is attached once per holder; a fresh inner adapter
     * is created on every bind.
     */
    void bindTo2(Service service, List items, boolean active)
    {
      binding.getRoot().setVisibility(View.VISIBLE);
      // A snap helper registers itself as the inner list's fling listener and refuses to attach
      // when one is already set. This check therefore skips the attach when the same holder is
      // bound again.
      if (binding.recyclerView.getOnFlingListener() == null) {
        GravitySnapHelper rsnAttacher = new GravitySnapHelper(Gravity.START);
        rsnAttacher.attachToRecyclerView(binding.recyclerView);
      }
      this.selected.set(active);
      this.service.set(service);
      // Reads the names from the field just set, so service must not be null.
      this.regionName.set(this.service.get().getRegionName());
      this.serviceName.set(this.service.get().getServiceName());

      // Each new inner adapter receives the outer listener.
      this.itemAdapter.set(new CategoryItemAdapter(items, listener));
    }
  }

  /**
   * One row of the picker. The list constructor makes a region row, the string constructor a
   * section title row, and the int constructor a data-less row of any other layout, such as the
   * top header or a blank row.
   */
  public static class SelectCategoriesItem
  {

    private List items;

    private Service service;

    private String sectionTitle;
    private int viewType;

    /**
     * Defaults to false and changes only through setExpanded. It drives the region holder's
     * selected flag.
     */
    private boolean expanded;

    public SelectCategoriesItem(List items, Service service)
    {
      this.items = items;
      this.service = service;
      viewType = R.layout.item_select_categories_region;
    }

    public SelectCategoriesItem(String sectionTitle)
    {
      this.sectionTitle = sectionTitle;
      viewType = R.layout.item_select_categories_section_header;
    }

    public SelectCategoriesItem(int viewType)
    {
      this.viewType = viewType;
    }

    public List getItems()
    {
      return items;
    }

    public Service getService()
    {
      return service;
    }

    public String getSectionTitle()
    {
      return sectionTitle;
    }

    public int getViewType()
    {
      return viewType;
    }

    public boolean isExpanded()
    {
      return expanded;
    }

    public void setExpanded(boolean expanded)
    {
      this.expanded = expanded;
    }
  }
}
