/*
 * Ok-button handler: plays a sound and opens the stars-pack chooser on top, leaving the proposals
 * dialog and its stored reference in place.
 */
package com.solrania.shakytower.shop;

import android.view.View;

import com.solrania.core.audio.SoundManager;

final class ProposalsOkListener implements View.OnClickListener {
	final ProposalsDialog proposals;

	ProposalsOkListener(final ProposalsDialog proposals) {
		this.proposals = proposals;
	}

	@Override
	public void onClick(final View view) {
		SoundManager.playSound(17);
		ShopHelper.showPackChooser();
	}
}
