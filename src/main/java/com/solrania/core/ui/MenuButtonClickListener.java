/*
 * Click handler shared by the menu buttons. It reports the clicked button's position to the
 * current scene's onMenuOptionSelected.
 */
package com.solrania.core.ui;

import android.view.View;

import com.solrania.shakytower.STActivity;

final class MenuButtonClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        // Index counts only visible buttons.
        int csn = 0;
        // For example, with buttons 0 and 2 visible and button 1 gone, clicking button 2 reports
        // 1.
        for (int i = 0; i < MenuPanel.buttons.length; i++) {
            if (MenuPanel.buttons[i] != null && MenuPanel.buttons[i].getVisibility() == View.VISIBLE) {
                if (MenuPanel.buttons[i] == v) {
                    STActivity.game.getScene().onMenuOptionSelected(csn);
                    // A view that matches no visible button reports nothing.
                    return;
                } else {
                    csn++;
                }
            }
        }

    }

}
