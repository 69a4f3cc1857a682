/*
 * After 100 loop steps the logo model is still the current one, and 60 steps later the start
 * menu's model has replaced it.
 */
package net.fennemex;

import static org.junit.Assert.*;

import com.velverel.FenneMexCn.model.LogoModel;
import com.velverel.FenneMexCn.model.StartModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import dorvezo.pulsar.Pulsar;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class LaunchTest {
	@Test
	public void logoFadesThenStartMenuShows() {
		Game game = new Game();
		game.steps(100);
		assertTrue(Pulsar.currentModel instanceof LogoModel);
		game.steps(60);
		assertTrue(Pulsar.currentModel instanceof StartModel);
		// Once the start menu has taken over, getModel no longer finds anything under logoModel.
		assertNull(Pulsar.getModel("logoModel"));
		game.end();
	}
}
