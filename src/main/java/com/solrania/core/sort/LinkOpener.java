package com.solrania.core.sort;

import android.content.Intent;
import android.net.Uri;

import com.solrania.shakytower.STActivity;

/**
 * Opens a web address in the system's browser (an ACTION_VIEW intent). Throws
 * ActivityNotFoundException when nothing can show it.
 */
public final class LinkOpener {

	private LinkOpener() {
	}

	public static void openUrl(String url) {
		STActivity.game.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
