/*
 * Close-button handler for the proposals dialog: it plays a sound, dismisses the dialog and clears
 * ShopHelper's stored reference so no further money updates reach it.
 */
package com.solrania.shakytower.shop;

import android.view.View;

import com.solrania.core.audio.SoundManager;

final class ProposalsCloseListener implements View.OnClickListener {
	final ProposalsDialog proposals;

	ProposalsCloseListener(final ProposalsDialog proposals) {
		this.proposals = proposals;
	}

	@Override
	public void onClick(final View view) {
		SoundManager.playSound(17);
		this.proposals.dialog.dismiss();
		ShopHelper.clearProposals();
	}

}
