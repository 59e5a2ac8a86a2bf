/*
 * One no-argument hook that CameraController stores as its end callback.
 */
package com.solrania.core.graphics.opengl2d.skeleton;

public interface Callback {
	
	public void onDone();
	
}
