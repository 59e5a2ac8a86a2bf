/*
 * Callback that CloseClickListener runs when the menu's close button is clicked.
 */
package com.solrania.core.ui;

public interface MenuCloseListener {
    void onClose();
}
