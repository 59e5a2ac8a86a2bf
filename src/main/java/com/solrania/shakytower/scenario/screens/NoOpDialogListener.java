/*
 * Dialog button handler whose onClick does nothing, so pressing the button leaves game state
 * exactly as it was.
 */
package com.solrania.shakytower.scenario.screens;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
    NoOpDialogListener(MenuScene owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }

    final MenuScene owner;
}
