package com.solrania.shakytower.bodies;

import com.solrania.core.audio.SoundManager;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.brick.BrickListener;

/**
 * Class ColoredBlock. This class represents a fading plank tinted with one of nine
 * preset colors.
 * 
 */
public final class ColoredBlock extends FadingPlank
{
	private int colorIndex;
	
	/**
	 * Instantiates a new colored block.
	 * 
	 * @param w the height; the width is 0.9 of it
	 * @param h the tower
	 */
	public ColoredBlock(final float w, final BrickTower h)
	{
		// The width is 0.9 of w and the height is w, so 50 gives 45 by 50.
		super(0.9f * w, w, h, true);
		this.layer = 295;

		this.expires = false;
	}

	/**
	 * Adds a piece to this block.
	 * 
	 * @param listener the {@link LockBody} object that will toggle fading
	 */
	public final void addPiece(final LockBody listener)
	{
		// The cast selects the BrickListener overload. Without it, this call would resolve back to
		// this method and recurse.
		addPiece((BrickListener) listener);
	}

	public final void setColorIndex(final int colorIndex)
	{
		this.colorIndex = colorIndex;
		// Indexes 1 to 9 pick a preset. Any other index is still stored, but keeps the current
		// color, which is then reapplied. This table matches LockBody.setColorId, so keep the two
		// in step.
		switch (colorIndex)
		{
			case 1:
				this.colorR = 255;
				this.colorG = 255;
				this.colorB = 255;
				break;
	
			case 2:
				this.colorR = 255;
				this.colorG = 255;
				this.colorB = 50;
				break;
	
			case 3:
				this.colorR = 235;
				this.colorG = 50;
				this.colorB = 50;
				break;
	
			case 4:
				this.colorR = 50;
				this.colorG = 255;
				this.colorB = 50;
				break;
	
			case 5:
				this.colorR = 100;
				this.colorG = 100;
				this.colorB = 255;
				break;
	
			case 6:
				this.colorR = 255;
				this.colorG = 50;
				this.colorB = 255;
				break;
	
			case 7:
				this.colorR = 50;
				this.colorG = 255;
				this.colorB = 255;
				break;
	
			case 8:
				this.colorR = 255;
				this.colorG = 165;
				this.colorB = 10;
				break;
	
			case 9:
				this.colorR = 125;
				this.colorG = 125;
				this.colorB = 125;
				break;
	
			default : break;
		}

		this.sprite.setColorAll(this.colorR, this.colorG, this.colorB);
		this.sprite2.setColorAll(this.colorR, this.colorG, this.colorB);
	}
	
	@Override
	protected final void updatePieces()
	{
		// Play custom audio
		SoundManager.playSound(4);
		// The sound plays before the base piece update runs.
		super.updatePieces();
	}

	public final int getColorIndex()
	{
		return this.colorIndex;
	}
}
