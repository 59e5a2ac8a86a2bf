/*
 * View click handler that ignores the clicked view and forwards every click to the static
 * AboutScreen.openFacebook routine.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

final class FacebookClickListener implements View.OnClickListener {
    FacebookClickListener(AboutScreen owner) {
        this.owner = owner;
    }
    
    @Override  
    public final void onClick(View view) {
        AboutScreen.openFacebook();
    }
    
    final AboutScreen owner;
}
