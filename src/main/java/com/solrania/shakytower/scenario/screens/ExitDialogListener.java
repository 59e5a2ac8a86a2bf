/*
 * Dialog button handler that ignores both the dialog and the button pressed, and ends the game
 * through MenuScene.exitGame.
 */
package com.solrania.shakytower.scenario.screens;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
    ExitDialogListener(MenuScene owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MenuScene.exitGame();
    }

    final MenuScene owner;
}
