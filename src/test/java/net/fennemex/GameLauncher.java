package net.fennemex;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import dorvezo.pulsar.Pulsar;

/**
 * Starts the game with Robolectric as the host: mvn test -Dtest=GameLauncher -Dtaps="x,y;x,y"
 * [-Dreturning=true].
 * Each tap is a finger's down and up at screen pixels; the screen after the logo, the start menu
 * and each tap goes to target/screens/NN.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameLauncher {
	private int shot = 0;

	@Test
	public void play() throws Exception {
		// -Dreturning=true: the device has run the game before
		RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit()
				.putBoolean("isNew", !Boolean.getBoolean("returning")).commit();
		Game game = new Game();
		game.steps(60);
		show(game);
		game.steps(120);
		show(game);
		for (String tap : System.getProperty("taps", "").split(";")) {
			if (!tap.trim().isEmpty()) {
				String[] xy = tap.split(",");
				game.tap(Float.parseFloat(xy[0].trim()), Float.parseFloat(xy[1].trim()));
				game.steps(Integer.getInteger("steps", 600));
				show(game);
			}
		}
		game.end();
	}

	private void show(Game game) throws Exception {
		new File("target/screens").mkdirs();
		String name = String.format("target/screens/%02d.png", shot++);
		try (FileOutputStream out = new FileOutputStream(name)) {
			game.screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(name + ": " + Pulsar.currentModel.getClass().getSimpleName());
	}
}
