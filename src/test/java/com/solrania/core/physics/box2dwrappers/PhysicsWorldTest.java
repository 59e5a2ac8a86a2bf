/*
 * Checks PhysicsWorld in plain JUnit. In one test a dynamic box dropped on a static ground comes
 * to rest on it, and the listener reports the pair. In the other, destroying a body leaves later
 * bodies simulated and never in a reported contact. Both tests build bodies with box and run a
 * fixed number of steps before asserting.
 */
package com.solrania.core.physics.box2dwrappers;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PhysicsWorldTest {
	private final List<PhysicsBody[]> contacts = new ArrayList<>();

	/**
	 * box adds one rectangle with the same material to each body and calls updateMass only for
	 * dynamic bodies, after the shape is in place.
	 */
	private PhysicsBody box(PhysicsWorld world, float x, float y, boolean isStatic, float hw, float hh) {
		PhysicsBody body = world.createBody(x, y, 0f, isStatic);
		PhysicsRect rect = new PhysicsRect(hw, hh);
		rect.setMaterial(1f, 0.5f, 0f);
		body.addShape(rect);
		if (!isStatic) body.updateMass();
		return body;
	}

	@Test
	public void boxFallsRestsAndReportsContact() {
		PhysicsWorld world = new PhysicsWorld(0f, -15f);
		world.setListener((x, y, a, b, impulse) -> contacts.add(new PhysicsBody[] {a, b}));
		PhysicsBody ground = box(world, 0f, 0f, true, 100f, 10f);
		PhysicsBody brick = box(world, 0f, 60f, false, 20f, 10f);
		for (int i = 0; i < 400; i++) world.step(0f, -15f, 0.2f, 8, 3);
		// The rest height is 20: the ground's half-height of 10 at y 0 puts its top at 10, and the
		// brick's own half-height of 10 puts its centre at 20.
		assertEquals(20f, brick.posY, 1f);
		assertEquals(0f, brick.posX, 1f);
		boolean touched = false;
		for (PhysicsBody[] c : contacts)
			touched |= (c[0] == ground && c[1] == brick) || (c[0] == brick && c[1] == ground);
		assertTrue(touched);
	}

	@Test
	public void destroyKeepsLaterBodiesInStep() {
		PhysicsWorld world = new PhysicsWorld(0f, -15f);
		box(world, 0f, 0f, true, 300f, 10f);
		PhysicsBody gone = box(world, -100f, 100f, false, 10f, 10f);
		PhysicsBody later = box(world, 100f, 30f, false, 10f, 10f);
		world.destroyBody(gone);
		// The listener is set only after destroyBody, so any pair it records comes from stepping
		// the remaining bodies.
		world.setListener((x, y, a, b, impulse) -> contacts.add(new PhysicsBody[] {a, b}));
		later.moveTo(150f, 30f);
		for (int i = 0; i < 200; i++) world.step(0f, -15f, 0.2f, 8, 3);
		assertEquals(150f, later.posX, 1f);
		assertEquals(20f, later.posY, 1f);
		for (PhysicsBody[] c : contacts) {
			assertNotSame(gone, c[0]);
			assertNotSame(gone, c[1]);
		}
		// Contacts must still be reported, so the loop above cannot pass on an empty list.
		assertFalse(contacts.isEmpty());
	}
}
