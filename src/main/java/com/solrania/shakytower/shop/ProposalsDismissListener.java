/*
 * Fires on any dismissal of the proposals dialog, including one caused by the close button, and
 * clears ShopHelper's stored reference.
 */
package com.solrania.shakytower.shop;

import android.content.DialogInterface;

final class ProposalsDismissListener implements DialogInterface.OnDismissListener {
	final ProposalsDialog proposals;

	ProposalsDismissListener(final ProposalsDialog proposals) {
		this.proposals = proposals;
	}

	@Override
	public void onDismiss(final DialogInterface dialog) {
		ShopHelper.clearProposals();
	}
}
