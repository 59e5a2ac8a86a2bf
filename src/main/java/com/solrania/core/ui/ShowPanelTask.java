/*
 * Runnable that starts the fade-in on the menu panel, shows the panel and sets the visible flag;
 * UpdateButtonsTask must have set panel first.
 */
package com.solrania.core.ui;

import android.view.View;

import com.solrania.shakytower.AnimationHelper;

final class ShowPanelTask implements Runnable {
    @Override
    public final void run() {
        AnimationHelper.startFadeIn(MenuPanel.panel);
        MenuPanel.panel.setVisibility(View.VISIBLE);
        MenuPanel.visible = true;
    }
}
