/*
 * Runnable that hides the menu panel and clears its visible flag; panel must already be set.
 */
package com.solrania.core.ui;

import android.view.View;

final class HidePanelTask implements Runnable {
    @Override
    public final void run() {
        MenuPanel.panel.setVisibility(View.GONE);
        MenuPanel.visible = false;

    }
}
