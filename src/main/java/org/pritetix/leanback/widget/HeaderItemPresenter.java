package org.pritetix.leanback.widget;

import androidx.leanback.widget.RowHeaderPresenter;

/**
 * Presents the TV home's page headers with leanback's row header view.
 */
public class HeaderItemPresenter extends RowHeaderPresenter {
}
