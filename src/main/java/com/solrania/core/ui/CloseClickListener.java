/*
 * Click handler for the menu close button. It calls MenuPanel's close listener when one is set,
 * then plays sound 17 in either case.
 */
package com.solrania.core.ui;

import android.view.View;

import com.solrania.core.audio.SoundManager;

final class CloseClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        if (MenuPanel.listener != null) {
            MenuPanel.listener.onClose();
        }
        SoundManager.playSound(17);

    }
}
