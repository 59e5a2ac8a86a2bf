/*
 * Cancel handler for the profile reset dialog. Its onClick is empty, so declining leaves saved
 * progress untouched.
 */
package com.solrania.shakytower.scenario.screens;

import android.content.DialogInterface;

final class ResetCancelListener implements DialogInterface.OnClickListener {
    ResetCancelListener(ProfileScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int type) {
    }
    
    final ProfileScreen owner;
}
