/*
 * Accepts only directories, so UserPackagesAdapter.listLevelFiles sees each pack folder and skips
 * plain files.
 */
package com.solrania.shakytower.scenario.utils;

import java.io.File;
import java.io.FileFilter;

final class DirectoryFilter implements FileFilter {
	@Override
	public final boolean accept(File pathname) {
		return pathname.isDirectory();
	}
}
