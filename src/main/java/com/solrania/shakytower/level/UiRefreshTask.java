/*
 * Runnable that CameraUpdateTask posts to the UI thread; its run shows LevelLoader's
 * corrupted-level error.
 */
package com.solrania.shakytower.level;

final class UiRefreshTask implements Runnable {

    @Override
    public final void run() {
        LevelLoader.showCorruptedLevelError();
    }

    final CameraUpdateTask outer;

    UiRefreshTask(CameraUpdateTask outer) {
        this.outer = outer;
    }
}
