/*
 * A selectable two-row list entry for a language service. The rows come from the Service's
 * localized and plain language names, and its typeface is the service's secondary bold font.
 * Selection is reported to an IPrimaryLanguageItemViewModelListener before the item marks itself
 * selected.
 */
package org.pritetix.viewmodel.item;

import app.log.Logger;

import org.pritetix.model.entity.Service;

public class PrimaryLanguageItemViewModel extends SelectableTwoRowsItemViewModel {

    private Service mService;
    private IPrimaryLanguageItemViewModelListener mIPrimaryLanguageItemViewModelListener;

    /**
     * Builds a placeholder entry with no service or listener, so getService returns null and
     * selecting it only sets isSelected.
     */
    public PrimaryLanguageItemViewModel() {
        isSelected.set(false);
        isEmpty.set(true);
    }

    public PrimaryLanguageItemViewModel(Service service, IPrimaryLanguageItemViewModelListener listener) {

        isSelected.set(false);
        isEmpty.set(false);

        this.mService = service;

        firstRow.set(service.getLanguageLocalized());

        secondRow.set(service.getLanguage());

        // If the font lookup throws, the error is logged and typeface stays unset, so the entry is
        // still built.
        try {
            typeface.set(service.getSecondaryBoldFont());
        } catch (RuntimeException e) {
            Logger.logError(e);
        }

        this.mIPrimaryLanguageItemViewModelListener = listener;
    }

    public Service getService() {
        return mService;
    }

    @Override
    public void onItemSelected() {
        // The listener is called while isSelected is still false, so it sees the item in its
        // unselected state.
        if (mIPrimaryLanguageItemViewModelListener != null)
            mIPrimaryLanguageItemViewModelListener.onItemSelected(this);

        isSelected.set(true);
    }

    public interface IPrimaryLanguageItemViewModelListener {
        void onItemSelected(PrimaryLanguageItemViewModel primaryLanguageItemViewModel);
    }
}
