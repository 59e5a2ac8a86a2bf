/*
 * Static state of the options menu: its views, the button labels and a visibility flag, shared
 * with the tasks of this package. show, hide and setButtonLabels post work to the UI thread.
 * UpdateButtonsTask fills in the views, so setButtonLabels must run before the first show.
 */
package com.solrania.core.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrania.shakytower.STActivity;

public final class MenuPanel {
    static MenuCloseListener listener;
    static View panel;
    static final Button[] buttons = new Button[8];
    /**
     * Index i holds the label for buttons[i].
     */
    static final String[] labels = new String[buttons.length];
    static TextView title;
    static Button closeButton;
    static boolean visible = false;
    static final MenuButtonClickListener clickHandler = new MenuButtonClickListener();

    public static void show() {
        if (!visible) {
            STActivity.game.getActivity().runOnUiThread(new ShowPanelTask());
        }
    }

    /**
     * Takes only seven labels and always clears the eighth, so the eighth button is always hidden.
     */
    public static void setButtonLabels(String label1, String label2, String label3, String label4, String label5, String label6, String label7) {
        labels[0] = label1;
        labels[1] = label2;
        labels[2] = label3;
        labels[3] = label4;
        labels[4] = label5;
        labels[5] = label6;
        labels[6] = label7;
        labels[7] = null;
        // Propagate changes to button views. UI thread!
        STActivity.game.getActivity().runOnUiThread(new UpdateButtonsTask());
    }

    /**
     * Touches the view directly, so call it on the UI thread.
     */
    public static void setFourthButtonEnabled(boolean enabled) {
        if (buttons[3] != null) {
            buttons[3].setEnabled(enabled);
        }
    }

    public static void setListener(MenuCloseListener listener) {
        MenuPanel.listener = listener;
    }

    public static void hide() {
        if (visible) {
            STActivity.game.getActivity().runOnUiThread(new HidePanelTask());
        }
    }

    public static boolean isVisible() {
        return visible;
    }
}
