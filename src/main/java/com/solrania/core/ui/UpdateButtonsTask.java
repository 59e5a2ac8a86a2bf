/*
 * Runnable that binds MenuPanel to the activity's views and applies the current labels. It looks
 * up the panel, close button, title and eight buttons, and wires their click handlers and theme
 * font. It then resets the visible flag, shows each button whose label is set and hides the rest.
 * It must run on the UI thread.
 */
package com.solrania.core.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.Theme;
import com.solrania.shakytower.billing.UiActions;
import com.solrania.shakytower.full.tencent.R;

final class UpdateButtonsTask implements Runnable {
    @Override
    public final void run() {
        final Activity activity = STActivity.game.getActivity();
        MenuPanel.panel = (ViewGroup) activity.findViewById(R.id.panelMenu);
        ViewGroup inner = (ViewGroup) activity.findViewById(R.id.panelMenuInner);
        UiActions.isEnabled();
        UiActions.isEnabled();
        ((ViewGroup.MarginLayoutParams) inner.getLayoutParams()).setMargins(0, 0, 0, 0);
        MenuPanel.closeButton = (Button) activity.findViewById(R.id.buttonCloseMenu);
        // A fresh close handler replaces any earlier one on each run.
        MenuPanel.closeButton.setOnClickListener(new CloseClickListener());
        MenuPanel.title = (TextView) activity.findViewById(R.id.optionsMenuTitle);

        MenuPanel.buttons[0] = (Button) activity.findViewById(R.id.menuButton1);
        MenuPanel.buttons[1] = (Button) activity.findViewById(R.id.menuButton2);
        MenuPanel.buttons[2] = (Button) activity.findViewById(R.id.menuButton3);
        MenuPanel.buttons[3] = (Button) activity.findViewById(R.id.menuButton4);
        MenuPanel.buttons[4] = (Button) activity.findViewById(R.id.menuButton5);
        MenuPanel.buttons[5] = (Button) activity.findViewById(R.id.menuButton6);
        MenuPanel.buttons[6] = (Button) activity.findViewById(R.id.menuButton7);
        MenuPanel.buttons[7] = (Button) activity.findViewById(R.id.menuButton8);

        // Buttons missing from the layout stay null and are skipped here and in the loop below.
        for (int i = 0; i < MenuPanel.buttons.length; i++) {
            if (MenuPanel.buttons[i] != null) {
                MenuPanel.buttons[i].setOnClickListener(MenuPanel.clickHandler);
                Theme.applyFont(MenuPanel.buttons[i]);
            }
        }
        Theme.applyFont(MenuPanel.title);
        Theme.applyFont(MenuPanel.closeButton);
        // Only the flag is reset, not the panel's visibility, so the next show posts a
        // ShowPanelTask.
        MenuPanel.visible = false;
        // For example, labels A and B followed by nulls show two buttons and hide six.
        for (int i = 0; i < MenuPanel.labels.length; i++) {
            if (MenuPanel.buttons[i] != null) {
                if (MenuPanel.labels[i] != null) {
                    MenuPanel.buttons[i].setText(MenuPanel.labels[i]);
                    MenuPanel.buttons[i].setVisibility(View.VISIBLE);
                } else {
                    MenuPanel.buttons[i].setVisibility(View.GONE);
                }
            }
        }
    }

}
