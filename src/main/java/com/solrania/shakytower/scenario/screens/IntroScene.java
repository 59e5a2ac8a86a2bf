/*
 * Plays the opening intro, in which 160 sprites replay one of two recorded fall animations read
 * from a raw resource. Behind them is a background whose alpha follows a chained fade and whose
 * size grows with a slow scale fade. setPrevious loads the data once per instance, picks random
 * mirroring and playback direction, and resets every fader. setFrame then runs a time-driven phase
 * machine that moves the camera, starts the fall, fades everything out and opens the menu. A D-pad
 * centre key or updateScene opens the menu early, and onUiEvent unloads music and queues
 * IntroExitTask.
 */
package com.solrania.shakytower.scenario.screens;

import android.util.Log;
import android.view.KeyEvent;

import com.solrania.core.audio.SoundManager;
import com.solrania.core.util.Fader;
import com.solrania.core.util.NoiseTable;
import com.solrania.core.game.BaseScene;
import com.solrania.core.game.Haptics;
import com.solrania.core.game.ItemListScene;
import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.core.graphics.opengl2d.skeleton.Side;
import com.solrania.shakytower.Theme;
import com.solrania.shakytower.TowerCamera;
import com.solrania.shakytower.UserSettings;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.scenario.utils.IntroPoint;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class IntroScene
	extends ItemListScene
{
	

	/**
	 * This is the background alpha. It is package-private because the IntroStep listener chain
	 * sets its fade targets through the intro field.
	 */
	final Fader scrollOffset;
	
	
	
	
	
	/**
	 * There are 160 sprites, in four rows of 40. pointsCount holds 191 frames of 160 points, so
	 * frame f starts at f * 160 and the last frame starts at 30400.
	 */
	private static final int entitiesCount = 40 * 4;
	private static final int pointsCount = 30560;
	
	private final IntroPoint[] introPoints;
	private Platform[] sprites;
	/**
	 * Each sprite has an index, passed with the sprites to GameScene.addSpritesToLayer.
	 * setPrevious fills these on each entry.
	 */
	private final int[] spriteIndexes;
	
	private final Platform background;
	
	
	private final Fader scale;
	private final Fader alpha;
	private final Fader fadeIn;
	private boolean reversed;
	
	/**
	 * Base width of the background. Its height is width * aspect, and both are multiplied by scale
	 * each frame. setPrevious resets it to 160 and IntroStepFour sets it to 122.
	 */
	float spacing = 125;
	float aspect = 0.83f;
	
	private IntroPhase phase;
	private float camX = 0, camY = 0, camZ = 0;
	private int elapsed;
	private int endTime;
	private boolean mirrored; 
	/**
	 * The background is batched into this layer: 368 from setPrevious, then 369 once IntroStepFour
	 * runs.
	 */
	int layer;
	private final float baseY = 280;
	/**
	 * 280 - 144 = 136, the base of the camera's starting Y.
	 */
	private final float startY = baseY - 144;
		
	/**
	 * Makes the read of introPoints happen once per IntroScene instance. It is set before the read
	 * starts.
	 */
	private boolean loaded;
	private boolean soundPlayed;
	
	public IntroScene()
	{
		elapsed = 0;
		
		introPoints = new IntroPoint[pointsCount];
		sprites = new Platform[entitiesCount];
		spriteIndexes = new int[sprites.length];
		
		background = new Platform(0,
				GameScene.viewportHeight * 0.15f,
				spacing,
				spacing * aspect);
		
		scrollOffset = new Fader(25);
		scale = new Fader(1);
		alpha = new Fader(255);
		fadeIn = new Fader(0);
		
		phase = IntroPhase.NOTHING;
	}
	
	/**
	 * Faders are advanced first, then elapsed. The phase chain compares elapsed with fixed times:
	 * NOTHING ends after 1750 ms, SLIDE after 4750 and ZOOM after 5450. FALL runs until the
	 * recorded frames run out, and END then lasts 250 ms.
	 */
	@Override
	public final void setFrame(int deltaMillis)
	{
		super.setFrame(deltaMillis);
		
		fadeIn.update(deltaMillis);
		// Each clear-colour component is multiplied by fadeIn, which setPrevious starts rising
		// from 0 to 1 over 500 ms.
		GameScene.setClearColor((int) (camX * fadeIn.value), (int) (camY * fadeIn.value), (int) (camZ * fadeIn.value));
		
		scrollOffset.update(deltaMillis);
		background.setAlpha((int) scrollOffset.value);
		
		scale.update(deltaMillis);
		
		// Example: spacing 160 at scale 1.15 gives a width of 184 and a height of 184 * 0.83 =
		// 152.72.
		final float curSpacing = spacing * scale.value;
		final float curHeight = aspect * curSpacing;
		background.setSize(curSpacing, curHeight);
		
		elapsed += deltaMillis;
		
		final Platform[] ref = sprites;
		final IntroPoint[] pts = introPoints;
		
		if (IntroPhase.NOTHING == phase)
		{
			if (elapsed > 1750)
			{
				phase = IntroPhase.SLIDE;
				// The camera starts at Y = 136 + viewportHeight / 4 + 5 and pans to viewportHeight
				// / 4 - 150 over 3000 ms. The pan ends just as SLIDE gives way at 4750.
				TowerCamera.setView(0, startY + GameScene.viewportHeight / 2f / 2f + 5, 2);
				TowerCamera.animatePanY(GameScene.viewportHeight / 2f / 2f + -150, 3000);
			}
		}
		else if (IntroPhase.SLIDE == phase)
		{
			if (elapsed > 4750)
			{
				phase = IntroPhase.ZOOM;
				TowerCamera.setFallbackAnchor(Side.BOTTOM, -150);
				// The zoom target is viewportHeight / 302.4 (280 * 1.08), animated over 1400 ms.
				// It is still running when FALL starts 700 ms later.
				TowerCamera.animateZoom(GameScene.viewportHeight / (baseY * 1.08f), 1400);
			}
		}
		else if (IntroPhase.ZOOM == phase)
		{
			if (elapsed > 5450)
			{
				phase = IntroPhase.FALL;
				TowerCamera.shake(350, 2);
				SoundManager.playSound(18);
				Haptics.vibrate(13);
			}
		}
		else if (IntroPhase.FALL == phase)
		{
			// soundPlayed limits this second sound to one play per run; setPrevious clears it.
			if (!soundPlayed && elapsed > 6200)
			{
				SoundManager.playSound(16);
				soundPlayed = true;
			}
			
			// The frame index advances 0.05 per millisecond, one frame per 20 ms, counted from the
			// 5450 ms start of FALL. Multiplying by 160 turns it into the first point of that
			// frame. Example: elapsed 6450 gives frame 50 and offset 8000.
			int offset = (int) ((elapsed - 5450) * 0.05f);
			
			if (offset < 0)
				offset = 0;
			
			offset *= sprites.length;
			
			// The last whole frame starts at 30400 = 30560 - 160. The first frame past it, frame
			// 191 about 3820 ms into the fall, is clamped back and switches the phase to END.
			if (offset > pts.length - ref.length)
			{
				offset = pts.length - ref.length;
				
				phase = IntroPhase.END;
				// END lasts 250 ms, and sprites and background fade to 0 over 225 ms inside it.
				endTime = elapsed + 250;
				
				alpha.fadeTo(0, 225);
				scrollOffset.fadeTo(0, 225);
			}
			
			// play the recorded fall from the other end
			if (reversed)
			{
				// Mirrors the offset, so frame 0 maps to 30400 and the last frame maps to 0. This
				// matches the reversed start pose set in setPrevious.
				offset = 30400 - offset;
			}
			
			for (int i=0 ; i<ref.length ; i++)
			{
				final IntroPoint pt = pts[offset + i];
				// x is shifted by 3 here and in setPrevious alike.
				ref[i].setTransform(pt.x + 3, pt.y, pt.angle);
			}
			
			// After 5750 ms, a vibration fires on each frame where NoiseTable.random(9) returns 0.
			if (elapsed > 5750 && 0 == NoiseTable.random(9))
			{
				Haptics.vibrate(11);
			}
		}
		else if (IntroPhase.END == phase)
		{
			// Once the 250 ms have passed, the GC flag is set if it was unset and a new MenuScene
			// is pushed.
			if (elapsed > endTime)
			{
				if (!UserSettings.getInstance().isGcShown())
					UserSettings.getInstance().setGcShown();
				
				
				openMenu();
			}
			else
			{
				// alpha is advanced only in this branch, so its 225 ms fade fits inside the 250 ms
				// window.
				alpha.update(deltaMillis);
				
				for (int i=0 ; i<sprites.length ; i++)
				{
					sprites[i].setAlpha((int) this.alpha.value);
				}
				
				background.setAlpha((int) scrollOffset.value);
			}
		}		
	}
	
	/**
	 * Runs on each entry. It clears scene objects and builds 160 fresh 7.5 by 7.5 sprites, then
	 * loads the fall data if not yet loaded. It then resets faders, phase and timers, picks random
	 * mirroring and direction, and places the sprites on their first frame.
	 */
	@Override
	public final void setPrevious(BaseScene previous, int reason)
	{
		super.setPrevious(previous, reason);
		
		GameScene.clearObjects();
		soundPlayed = false;
		
		engine.reloadTextureIfChanged(2, R.drawable.intro, R.raw.intro);
		
		for (int i=0 ; i<sprites.length ; i++)
		{
			sprites[i] = new Platform(7.5f, 7.5f);
		}
		
		if (!loaded)
		{
			loaded = true;
			
			final InputStream stream;
			
			try
			{
				int id;
				
				// One of the two recordings is picked with even odds. Because of loaded, this
				// choice is made only on an instance's first entry.
				if (Math.random() > 0.5f)
					id = R.raw.intro1;
				else 
					id = R.raw.intro2;
				
				stream = engine.getActivity().getResources().openRawResource(id);
				final DataInputStream dataStream = new DataInputStream(stream);

				
				
				// Each point takes five bytes, so 30560 * 5 = 152800 bytes. readFully reads all of
				// them or throws.
				final byte[] bytes = new byte[introPoints.length * 5];
				dataStream.readFully(bytes, 0, bytes.length);
				
				// each point: x and y as big-endian shorts in hundredths, angle as one signed byte
				final IntroPoint[] ipoints = introPoints;
				for (int i=0 ; i<introPoints.length ; i++)
				{
					final int offset = i * 5;
					final short x = (short) (((bytes[offset + 0] & 0xFF) << 8) | (bytes[offset + 1] & 0xFF));
					final short y = (short) (((bytes[offset + 2] & 0xFF) << 8) | (bytes[offset + 3] & 0xFF));
					// A signed byte from -128 to 127 maps to 0 to 358 degrees: -128 gives 0, 0
					// gives 180, and 127 gives 358 by integer division.
					final int angle = 360 * (bytes[offset + 4] + 128) / 256;
					
					// Hundredths become units: a stored 500 becomes 5.0.
					ipoints[i] = new IntroPoint(x / 100f, y / 100f, angle);
				}
				
				dataStream.close();

				Log.i("INTRO", "intro data loaded");
			}
			catch (final IOException e)
			{
				Log.i("INTRO", "error reading intro data");
				e.printStackTrace();
			}
		}
		
		
		engine.notifySceneChange();
		
		// The fall plays reversed only when NoiseTable.random(15) returns 0.
		reversed = NoiseTable.random(15) == 0;
		
		layer = 368;
		// Background alpha restarts at 20. The chain then fades it up to 200 over 1500 ms, after
		// which IntroStepOne takes over.
		scrollOffset.setValue(20);
		scrollOffset.value = 20;
		
		alpha.setValue(255);
		alpha.value = 255;
		
		fadeIn.setValue(0);
		fadeIn.fadeTo(1, 500);
		
		for (int i=0 ; i<sprites.length ; i++) sprites[i].setAlpha((int) alpha.value);
		
		aspect = 0.83f;
		spacing = 160;
		scrollOffset.fadeTo(200, 1500);
		scrollOffset.setListener(new IntroStepOne(this));
		
		scale.setValue(1);
		scale.value = 1;
		// The background grows by 30 percent over 11 s, which spans the whole timeline.
		scale.fadeTo(1.3f, 11000);
		
		elapsed = 0;
		phase = IntroPhase.NOTHING;
		endTime = 0;
		
		mirrored = Math.random() > 0.5f;
		GameScene.setMirrorX(mirrored);
		
		// Sprites start on frame 0, or on the last frame (index 30400 + i) when reversed.
		for (int i=0 ; i<sprites.length ; i++)
		{
			final int index;
			if (reversed)
				index = 30400 + i;
			else
				index = i;
			
			final IntroPoint pt = introPoints[index];
			sprites[i].setTransform(pt.x + 3, pt.y, pt.angle);
			sprites[i].setActive(mirrored);
			
			if (!mirrored)
			{
				// Unmirrored indexes run from 123 to 282 in sprite order. Mirrored indexes keep
				// each row's order but reverse the four rows of 40. Example: i = 45 is row 1,
				// offset 5, giving 123 + 2 * 40 + 5 = 208 instead of 168.
				spriteIndexes[i] = 123 + i;
			}
			else
			{
				final int row = i / 40;
				final int offset = i - (row * 40);
				spriteIndexes[i] = 123 + (3 - row) * 40 + offset;
			}
		}
		
		// This is the same starting view that SLIDE sets, so NOTHING shows the scene from the
		// slide's start point.
		TowerCamera.setView(0, startY + GameScene.viewportHeight / 2f / 2f + 5, 2);
		
		Theme.applyAudio();
		SoundManager.crossfadeTo(R.raw.music_ringtone_05);
		
		System.gc();
		System.gc();
	}
	
	@Override
	public final void update()
	{
		// Sprites go to layer 2 with their index table, and the background goes to the current
		// layer (368 or 369).
		GameScene.addSpritesToLayer(spriteIndexes, sprites, sprites.length, 2);
		GameScene.batchSprite(layer, background);
	}

	/**
	 * END, the D-pad key and updateScene all call this. It pushes a MenuScene built with the
	 * no-argument constructor, which fades the clear colour in.
	 */
	private static void openMenu()
	{
		MenuScene.engine.pushSceneOnGlThread(new MenuScene());
	}
	
	@Override
	public final void onUiEvent(int eventId)
	{
		super.onUiEvent(eventId);
		
		// Music is unloaded at once, while the scene reset waits for the GL thread through
		// IntroExitTask.
		SoundManager.unloadMusic();
		engine.queueGlEvent(new IntroExitTask(this));
	}
	
	@Override
	public final boolean onKeyUp (int keyCode, KeyEvent event)
	{
		// D-pad centre jumps to the menu, but the key still goes on to the superclass.
		if (KeyEvent.KEYCODE_DPAD_CENTER == keyCode)
		{
			openMenu();
		}
		
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public final boolean updateScene()
	{
		openMenu();
		return true;
	}
}
