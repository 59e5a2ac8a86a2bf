/*
 * When the proposals dialog is cancelled, drops ShopHelper's shared reference to it, so later
 * money updates and isProposalsShowing ignore it.
 */
package com.solrania.shakytower.shop;

import android.content.DialogInterface;

final class ProposalsCancelListener implements DialogInterface.OnCancelListener {
	final ProposalsDialog proposals;

	ProposalsCancelListener(final ProposalsDialog proposals) {
		this.proposals = proposals;
	}

	@Override
	public void onCancel(final DialogInterface dialog) {
		ShopHelper.clearProposals();
	}
}
