package com.solrania.core.graphics.opengl2d.skeleton;

import android.view.KeyEvent;

import com.solrania.core.game.BaseScene;
import com.solrania.core.graphics.opengl2d.atlas.StreamedSpriteData;
import com.solrania.core.graphics.opengl2d.sprite.Platform;
import com.solrania.core.util.Fader;
import com.solrania.shakytower.LoadingScreen;
import com.solrania.shakytower.STActivity;

import host.FakeGL10;
import host.NativeSafeRunner;
import host.StartProgram;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.*;

/** The engine's rules: scene stack, Fader, atlas frames, depth order, culling. */
@RunWith(NativeSafeRunner.class)
public class EngineRulesTest {
	private final List<String> log = new ArrayList<>();

	/** A scene that logs what the engine tells it and draws the quads it is given. */
	private final class Probe extends BaseScene {
		final String name;
		final List<Quad> quads = new ArrayList<>();
		Probe(String name) { this.name = name; }
		@Override public void setPrevious(BaseScene p, int m) { super.setPrevious(p, m); log.add(name + ".in"); }
		@Override public void onUiEvent(int f) { super.onUiEvent(f); log.add(name + ".out"); }
		@Override public void update() { for (Quad q : quads) GameScene.addSpriteToLayer(1, q, 0); }
	}

	private final class Tagged extends Drawable2 {
		final String name;
		Tagged(String name) { this.name = name; visible = true; }
		@Override public void setFrame(int f) { }
		@Override public void update() { log.add(name); }
	}

	@Test
	public void sceneStackSwitchPushSwapPopAndBack() {
		StartProgram p = new StartProgram();
		p.start();
		p.frames(3);
		LoadingScreen engine = STActivity.game;
		Probe a = new Probe("a"), b = new Probe("b"), c = new Probe("c"), d = new Probe("d");
		engine.switchScene(a, 0);
		assertSame(a, engine.getScene());
		engine.pushSceneOnGlThread(b);
		assertSame(a, engine.getScene()); // applied on the GL thread
		p.frames(1);
		assertSame(b, engine.getScene());
		assertSame(a, b.getPrevious());
		engine.swapScene(c, 0); // c takes b's place: c -> a
		assertSame(a, c.getPrevious());
		engine.pushSceneOnGlThread(d); // d -> c -> a: history is kept two back
		p.frames(1);
		assertSame(c, d.getPrevious());
		assertNull(a.getPrevious());
		assertSame(c, engine.popScene());
		p.frames(1);
		assertEquals(List.of("a.in", "a.out", "b.in", "b.out", "c.in", "c.out", "d.in", "d.out", "c.in"), log);
		// Back pops to the previous scene
		p.controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		p.frames(1);
		assertSame(a, engine.getScene());
	}

	@Test
	public void faderRunsLinearlyAfterItsDelayAndTellsItsListenerOnce() {
		Fader f = new Fader(0);
		int[] done = { 0 };
		f.setListener(() -> { done[0]++; f.fadeTo(0, 10); });
		f.fadeTo(100, 200);
		f.update(50);
		assertEquals(25, f.value, 1e-4);
		f.skip(30);
		f.update(20);
		assertEquals(25, f.value, 1e-4);
		f.update(30); // 10 ms of delay left, 20 ms move it on
		assertEquals(35, f.value, 1e-4);
		f.update(1000);
		assertEquals(1, done[0]);
		f.update(5); // the listener started a change back to 0
		assertEquals(50, f.value, 1e-4);
		f.setValue(7);
		f.update(100);
		assertEquals(7, f.value, 0);
		assertEquals(1, done[0]);
	}

	@Test
	public void atlasFramesAreReadInAtlasPixels() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (int v : new int[] { 512, 256, 0, 2, /* frame 2 */ 2, 16384, 8192, 8192, 16384, /* frame 1 */ 1, 0, 0, 4096, 2048 })
			out.writeShort(v);
		StreamedSpriteData atlas = new StreamedSpriteData(new ByteArrayInputStream(bytes.toByteArray()));
		assertEquals(128, atlas.getFrameWidth(2), 1e-3);
		assertEquals(128, atlas.getFrameHeight(2), 1e-3);
		assertEquals(64, atlas.getFrameWidth(1), 1e-3);
		assertEquals(16, atlas.getFrameHeight(1), 1e-3);
		byte[] v = new byte[16];
		atlas.copyVertices(2, v);
		// corners (x0,y0) (x1,y0) (x0,y1) (x1,y1), low byte first
		assertArrayEquals(new byte[] { 0, 0x40, 0, 0x20, 0, 0x60, 0, 0x20, 0, 0x40, 0, 0x60, 0, 0x60, 0, 0x60 }, v);
	}

	@Test
	public void objectsDrawDeepestFirstAndQuadsOutsideTheViewAreCulled() {
		StartProgram p = new StartProgram();
		p.start();
		p.frames(3);
		Probe s = new Probe("s");
		STActivity.game.switchScene(s, 0);
		GameScene.clearObjects();
		GameScene.clearBatchers();
		CameraController.setView(0, 0, 1);
		p.frames(1);
		GameScene.appendObjectAt(new Tagged("near"), 5);
		GameScene.appendObjectAt(new Tagged("far"), 80);
		GameScene.appendObjectAt(new Tagged("mid"), 20);
		log.clear();
		p.frames(1);
		assertEquals(List.of("far", "mid", "near"), log);

		// A 10-wide quad is drawn while it reaches into the 20-unit guard band beyond the view.
		float edge = GameScene.viewMaxX;
		s.quads.add(new Platform(0, 0, 10, 10));
		s.quads.add(new Platform(edge + 24, 0, 10, 10));
		s.quads.add(new Platform(edge + 26, 0, 10, 10));
		s.quads.add(new Platform(0, GameScene.viewMinY - 24, 10, 10));
		assertEquals(3 * 6, layer0Indices(p));
		// At zoom 2 the view and its guard band halve
		CameraController.setView(0, 0, 2);
		s.quads.clear();
		s.quads.add(new Platform(GameScene.focusX / 2 + 14, 0, 10, 10));
		s.quads.add(new Platform(GameScene.focusX / 2 + 16, 0, 10, 10));
		assertEquals(6, layer0Indices(p));
	}

	/** Draws one frame and returns the number of indices drawn for layer 0. */
	private int layer0Indices(StartProgram p) {
		GL10 fake = FakeGL10.create();
		int[] count = { 0 };
		boolean[] layer0 = { false };
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (proxy, m, args) -> {
			if (m.getName().equals("glTranslatef")) layer0[0] = true; // layer 0 is drawn first after the camera
			if (m.getName().equals("glDrawElements") && layer0[0]) { count[0] = (Integer) args[1]; layer0[0] = false; }
			return m.invoke(fake, args);
		});
		p.surface.drawFrame(gl);
		return count[0];
	}
}
