package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.sprite.PolygonData;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.physics.box2dwrappers.PhysicsWorld;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.brick.Brick;

/**
 * Class BoxFrame. A deformable box whose sprite follows four jointed corner bodies.
 * 
 */
public final class BoxFrame extends Brick
{
	/** Joint distance respect the circumscribed contour. */
	private float inset = 3.5f;
	
	/** The corner TL. */
	private FrameCorner cornerTL;
	
	/** The corner TR. */
	private FrameCorner cornerTR;
	
	/** The corner BL. */
	private FrameCorner cornerBL;
	
	/** The corner BR. */
	private FrameCorner cornerBR;
	
	/**
	 * Instantiates a new box frame.
	 * 
	 * @param x the x
	 * @param y the y
	 * @param w the w
	 * @param h the h
	 * @param b the b
	 */
	public BoxFrame(final float x, final float y, final float w, final float h, final BrickTower b)
	{
		// The brick is 7/8 of the outer size, so 80 by 40 becomes 70 by 35. The corners sit on the
		// full w by h outline.
		super(w * 7 / 8, h * 7 / 8, true);
		final PolygonData poly = new PolygonData(
			-w / 2, h / 2,
			w / 2, h / 2,
			-w / 2, -h / 2,
			w / 2, -h / 2);
		
		// Add the frame itself
		b.addBrick(this, x, y);
		// The frame must be added and have a body before the corners, because createCorner joins
		// them to this.body.
		GameScene.appendObject(this);
		
		// Create each corner, moved inside the contour by the inset
		this.cornerTL = createCorner(poly.x1 + x + this.inset, poly.y1 + y - this.inset, b, true);
		this.cornerTR = createCorner(poly.x2 + x - this.inset, poly.y2 + y - this.inset, b, false);
		this.cornerBL = createCorner(poly.x3 + x + this.inset, poly.y3 + y + this.inset, b, false);
		this.cornerBR = createCorner(poly.x4 + x - this.inset, poly.y4 + y + this.inset, b, true);
		
		// Join the corners to each other
		PhysicsWorld.joinDistance(this.cornerTL.body, this.cornerTR.body);
		PhysicsWorld.joinDistance(this.cornerTR.body, this.cornerBL.body);
		PhysicsWorld.joinDistance(this.cornerBL.body, this.cornerBR.body);
		PhysicsWorld.joinDistance(this.cornerBR.body, this.cornerTL.body);
	}
	
	/**
	 * Creates a corner and joins it to this frame.
	 * 
	 * @param x the x
	 * @param y the y
	 * @param b the b
	 * @param fixed true, if the body is fixed
	 * @return the frame corner
	 */
	private FrameCorner createCorner(final float x, final float y, final BrickTower b,
		final boolean fixed)
	{
		// The corner radius equals the inset, so each corner circle touches both outer edges at
		// its corner.
		final FrameCorner dc = new FrameCorner(this, this.inset);
		b.addBrick(dc, x, y);
		// Join this corner with the parent
		if (fixed)
			PhysicsWorld.joinFixed(dc.body, this.body);
		else
			PhysicsWorld.joinDistance(dc.body, this.body);
		
		return dc;
	}
	
	@Override
	public final void setFrame(final int frame)
	{
		super.setFrame(frame);
		
		// The vertex order matches the PolygonData corner order: TL, TR, BL, BR. Swapping pairs
		// would twist the drawn quad.
		this.sprite.corners[0] = this.cornerTL.lastX;
		this.sprite.corners[1] = this.cornerTL.lastY;
		this.sprite.corners[2] = this.cornerTR.lastX;
		this.sprite.corners[3] = this.cornerTR.lastY;
		this.sprite.corners[4] = this.cornerBL.lastX;
		this.sprite.corners[5] = this.cornerBL.lastY;
		this.sprite.corners[6] = this.cornerBR.lastX;
		this.sprite.corners[7] = this.cornerBR.lastY;
		
		this.sprite.updateBounds();
		this.sprite.packCorners();
	}
	
	@Override
	protected final void init()
	{
		super.init();
		
		// Reset default parameters
		this.enabled = false;
		
		this.layer = 95;
		
		this.colorR = 255;
		this.colorG = 0;
		this.colorB = 0;
		this.colorA = 110;
	}
}
