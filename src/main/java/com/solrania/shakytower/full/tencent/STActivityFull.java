package com.solrania.shakytower.full.tencent;

import com.solrania.shakytower.STActivity;

/** The full version of the Shaky Tower game. */
public final class STActivityFull extends STActivity {
	
	static {
		// Runs once, when the class is loaded, so demo is already false before any STActivity code
		// runs in an instance.
		STActivity.demo = false;
	}
}
