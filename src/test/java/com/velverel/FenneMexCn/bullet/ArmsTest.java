/*
 * Loads weapon, projectile, item and effect builders from XML resources under "/w/" through one
 * XMLFactory, then fires weapons mounted on one Ship at a second Ship and checks firing rules,
 * bullet motion, lifetimes and effect callbacks. The helpers w and fire share the ships and the
 * fired list, so every weapon that fires is appended in order by its listener and assertions can
 * compare whole sequences.
 */
package com.velverel.FenneMexCn.bullet;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.velverel.FenneMexCn.device.Slot;
import com.velverel.FenneMexCn.device.weapon.*;
import com.velverel.FenneMexCn.item.Item;
import com.velverel.FenneMexCn.ship.Ship;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dorvezo.pulsar.effection.Effection;
import dorvezo.pulsar.factory.XMLFactory;
import dorvezo.pulsar.model.common.Site;

@RunWith(RobolectricTestRunner.class)
public class ArmsTest {
	/**
	 * Fx records its lifecycle as letters in s: "s" on start, "e" per step, "x" on end; after
	 * start and two steps s is "see", length 3 > 2, so completed becomes true.
	 */
	public static class Fx extends Effection {
		String s = "";

		public void onEffectStart() {
			s += "s";
		}

		public void onEffect() {
			s += "e";
			completed = s.length() > 2;
		}

		public void onEffectEnd() {
			s += "x";
		}

		/**
		 * The alias "fx" lets XML resources name this effect; the builder needs no init or fill
		 * work.
		 */
		@XStreamAlias("fx")
		public static class B extends Effection.Builder<Fx> {
			protected void doInit() {
			}

			protected Fx newObject() {
				return new Fx();
			}

			protected void doFill(Fx f) {
			}
		}
	}

	/**
	 * Only the builder classes listed here can be built from the XML; Fx.B is included so items
	 * can carry the test effect.
	 */
	XMLFactory<?> f = new XMLFactory<>("/w/", new Class<?>[] { ProjectileWeapon.Builder.class,
			LaserWeapon.Builder.class, MissileWeapon.Builder.class, MineWeapon.Builder.class,
			Missile.Builder.class, Laser.Builder.class, Item.Builder.class, Fx.B.class });
	Ship me = new Ship(), foe = new Ship();
	List<Weapon> fired = new ArrayList<>();

	/**
	 * Each call resets my ship to (10,20) and player 2, builds a fresh weapon from the id, mounts
	 * it in a slot on me, and registers fired::add so each shot lands in fired.
	 */
	Weapon w(String id) {
		me.getSite().setLocation(10, 20);
		me.setPlayer(2);
		Weapon w = (Weapon) f.getBuilder(id).build();
		w.setSlot(new Slot(me));
		w.addWeaponListener(fired::add);
		return w;
	}

	/**
	 * Checks that the bullet is tagged with its weapon and with player 2 set in w, then advances
	 * it the given number of ticks.
	 */
	Bullet fire(Weapon w, int ticks) {
		Bullet b = w.fire();
		assertSame(w, b.weapon);
		assertEquals(2, b.player);
		for (int i = 0; i < ticks; i++)
			b.tick();
		return b;
	}

	static void at(Site s, float x, float y, float a) {
		assertEquals(x, s.getX(), 1e-3);
		assertEquals(y, s.getY(), 1e-3);
		assertEquals(a, s.getAngle(), 1e-3);
	}

	@Test
	public void invokeFiresWhenAllowed() {
		Weapon p = w("p"), l = w("l"), m = w("m"), n = w("n");
		// With d = 0 no target is set yet; every later pass targets foe, placed d units straight
		// up-screen (y decreasing) from me.
		for (float d : new float[] { 0, 20, 100, 200, 600 }) {
			if (d > 0)
				me.getPilot().setTarget(foe);
			foe.getSite().setLocation(10, 20 - d);
			for (Weapon x : asList(p, l, m, n))
				x.invoke();
		}
		// Weapons are invoked in the order p, l, m, n within each pass, so the expected list shows
		// which weapons fired at each distance.
		assertEquals(asList(l, m, p, l, m, p, m, n), fired);
		// Building "q" twice must give two effect builders each time, so builds do not pile up
		// builders; "q" bullets live 20 ticks.
		for (int i = 0; i < 2; i++)
			assertEquals(2, w("q").getEffecttionBuilders().size());
		assertEquals(1, w("p").getEffecttionBuilders().size());
		assertEquals(20, w("q").fire().liveTime);
	}

	@Test
	public void manualLaserFiresWithoutTarget() {
		Weapon l = w("lm");
		l.invoke();
		assertEquals(asList(l), fired);
	}

	@Test
	public void bulletsFly() {
		me.getPilot().setTarget(foe);
		foe.getSite().setLocation(10, -80);
		Bullet b = fire(w("p"), 1);
		// After one tick the p bullet is at y 16 with angle 90; after 20 ticks in all it is dead
		// at y -60, so it moves 4 units toward negative y per tick (16 - 19 × 4 = -60).
		at(b.getSite(), 10, 16, 90);
		assertEquals(20, b.liveTime);
		for (int i = 1; i < 20; i++) {
			assertTrue(b.isAlive());
			b.tick();
		}
		assertFalse(b.isAlive());
		at(b.getSite(), 10, -60, 90);
		b = fire(w("m"), 2);
		assertEquals(500, b.liveTime);
		// After two ticks the missile is at (12.864, 19.142) with angle 20, and its lifetime is
		// 500 ticks.
		at(b.getSite(), 12.864f, 19.142f, 20);
		at(fire(w("n"), 4).getSite(), 28, 20, 0);
		me.getSite().setAngle(30);
		// The laser stays at the ship's position and takes the ship's angle of 30.
		b = fire(w("l"), 1);
		assertTrue(b instanceof Laser);
		at(b.getSite(), 10, 20, 30);
	}

	@Test
	public void itemsAndEffects() {
		// Item "i" with move speed 2 stays alive for four ticks, dies on the fifth and ends at
		// (5,-4) with angle 90.
		Item it = (Item) f.getBuilder("i").build();
		it.getMover().setMoveSpeed(2);
		for (int i = 0; i < 4; i++) {
			it.tick();
			assertTrue(it.isAlive());
		}
		it.tick();
		assertFalse(it.isAlive());
		at(it.getSite(), 5, -4, 90);
		// "j" gets livetime 3 on every build and two effect builders; "i" and "k" carry one each.
		for (int i = 0; i < 2; i++)
			assertEquals(3, ((Item) f.getBuilder("j").build()).livetime);
		assertEquals(2, ((Item) f.getBuilder("j").build()).getEffecttionBuilders().size());
		List<Effection.Builder<?>> fx = ((Item) f.getBuilder("i").build()).getEffecttionBuilders();
		Fx e = (Fx) fx.get(0).build();
		assertEquals(1, fx.size());
		assertEquals(1, ((Item) f.getBuilder("k").build()).getEffecttionBuilders().size());
		// The instance initializer puts e into the ship's fxSystem, so ship ticks drive the
		// effect; "seex" shows one start, two steps and one end.
		Ship s = new Ship() {
			{
				fxSystem.add(e);
			}
		};
		for (int i = 0; i < 4; i++)
			s.tick();
		assertEquals("seex", e.s);
	}
}
