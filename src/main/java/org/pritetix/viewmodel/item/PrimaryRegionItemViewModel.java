/*
 * Fills a selectable two-row item from a Service and reports a tap to its listener before marking
 * itself selected.
 */
package org.pritetix.viewmodel.item;

import androidx.databinding.ObservableField;

import app.log.Logger;

import org.pritetix.model.entity.Service;

/** One row of the region (primary service) choice: the region's name over the service's name. */
public class PrimaryRegionItemViewModel extends SelectableTwoRowsItemViewModel {

    public final ObservableField<Service> service = new ObservableField<>();
    private IPrimaryRegionItemViewModelListener listener;

    /** Placeholder row: isEmpty is true and there is no service. */
    public PrimaryRegionItemViewModel() {
        isSelected.set(false);
        isEmpty.set(true);
    }

    /**
     * service must not be null, because its region name, service name and font are read right
     * away.
     */
    public PrimaryRegionItemViewModel(Service service, IPrimaryRegionItemViewModelListener listener) {
        isSelected.set(false);
        isEmpty.set(false);
        this.service.set(service);
        firstRow.set(service.getRegionName());
        secondRow.set(service.getServiceName());
        // If reading the font fails, the error is logged and the row keeps its current typeface,
        // so one bad service does not stop the list from being built.
        try {
            typeface.set(service.getSecondaryBoldFont());
        } catch (RuntimeException e) {
            Logger.logError(e);
        }
        this.listener = listener;
    }

    /** The listener runs before this row is marked selected, as for the language rows. */
    @Override
    public void onItemSelected() {
        // Placeholder rows have no listener, so a tap on one only marks it selected. Other rows
        // are not cleared here.
        if (listener != null) listener.onItemSelected(service.get());
        isSelected.set(true);
    }

    public interface IPrimaryRegionItemViewModelListener {
        void onItemSelected(Service service);
    }
}
