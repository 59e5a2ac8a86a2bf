/*
 * Four screen edges that CameraController uses to pick the axis and sign of an anchor.
 */
package com.solrania.core.graphics.opengl2d.skeleton;

public enum Side {	
	LEFT,
	TOP,
	RIGHT,
	BOTTOM	
}
