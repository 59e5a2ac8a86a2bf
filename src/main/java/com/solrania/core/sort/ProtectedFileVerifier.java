/*
 * Accepts a file only when its trailing signature equals its SHA-1 salted with the phone id
 * followed by a fixed suffix.
 */
package com.solrania.core.sort;

import com.solrania.core.game.GameActivity;

public final class ProtectedFileVerifier {

	public static boolean verifyProtected(String path) {
		return FileChecksum.sha1WithSalt(
				path,
				new StringBuilder(String
						.valueOf(GameActivity.getPhoneId())).append(
						"stprotected").toString()).equals(
				FileChecksum.readSignature(path));
	}
}
