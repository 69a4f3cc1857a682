/*
 * Opens a new SelectModel inside a running Game, taps the given points, and checks that the select
 * model is removed and which model the following WaitModel will start. The single test walks from
 * the menu to BullModel, then testModel, then back to StartModel.
 */
package com.velverel.FenneMexCn.model;

import static dorvezo.pulsar.Pulsar.*;
import static org.junit.Assert.*;

import net.fennemex.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class SelectTest {
	Game g;

	/**
	 * Taps are given as x,y pairs; returns WaitModel.startName, or null if the taps led to a model
	 * other than WaitModel.
	 */
	String sel(float... xy) {
		addModel("selectModel", new SelectModel());
		switchModel("selectModel");
		for (int i = 0; i < xy.length; i += 2)
			g.tap(xy[i], xy[i + 1]);
		assertNull(getModel("selectModel"));
		return currentModel instanceof WaitModel ? ((WaitModel) currentModel).startName : null;
	}

	@After
	public void end() {
		g.end();
	}

	@Test
	public void select() {
		g = new Game();
		g.steps(160);
		assertEquals("BullModel", sel(683, 188, 507, 379));
		g.steps(1);
		assertTrue(currentModel instanceof BullModel);
		assertEquals("BullModel", sel(293, 188, 507, 379));
		// Tapping both choices before confirming picks testModel; 501 steps later a BattleModel is
		// current.
		assertEquals("testModel", sel(683, 188, 293, 188, 507, 379));
		g.steps(501);
		assertTrue(currentModel instanceof BattleModel);
		// A single tap here leaves selection for StartModel.
		sel(672, 415);
		assertTrue(currentModel instanceof StartModel);
	}
}
