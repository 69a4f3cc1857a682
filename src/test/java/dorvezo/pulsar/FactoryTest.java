/*
 * Checks XMLFactory builder lookup and caching, GFactory element loading through the
 * FactoryManager singleton, and Script value lookup and loading against test resources.
 */
package dorvezo.pulsar;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import dorvezo.pulsar.factory.*;
import dorvezo.pulsar.gfx.GFactory;
import dorvezo.pulsar.gfx.gelement.*;
import dorvezo.pulsar.model.common.Site;
import dorvezo.pulsar.scripts.Script;
import net.fennemex.*;

@RunWith(RobolectricTestRunner.class)
public class FactoryTest {
	@Test
	public void xml() {
		XMLFactory<XMLBuilder<?>> f = new XMLFactory<>("/fx",
				new Class<?>[] { Site.Builder.class, GStage.Builder.class, GScript.Builder.class });
		// Builders are cached by id, so repeated lookups return the same object until clearBuffer;
		// unknown ids give null.
		XMLBuilder<?> b = f.getBuilder("b");
		assertSame(b, f.getBuilder("b"));
		Site s = (Site) b.build();
		assertEquals(1, s.getX(), 0);
		assertEquals(2, s.getY(), 0);
		assertEquals(5, s.getAngle(), 0);
		assertNull(f.getBuilder("zz"));
		f.clearBuffer();
		assertNotSame(b, f.getBuilder("b"));
		// The GStage built from "st" maps "a" to an object and "b" to a print string, and returns
		// null for the key it lacks in each.
		GStage g = (GStage) f.getBuilder("st").build();
		assertEquals("boss", g.createObject("a"));
		assertEquals("hi", g.print("b"));
		assertNull(g.createObject("b"));
		assertNull(g.print("a"));
	}

	@Test
	public void gfx() {
		FactoryManager m = FactoryManager.getInstance();
		IFactory<BitmapElement.Builder<?>> old = m.getGFactory();
		try {
			// With no GFactory set, getElement throws FactoryException; the finally block restores
			// the previous factory for other tests.
			m.setGFactory(null);
			assertThrows(FactoryException.class, () -> GFactory.getElement("new"));
			GFactory f = new GFactory("/fx/", "/gfx", new Class<?>[] { Image.Builder.class });
			m.setGFactory(f);
			BitmapElement e = GFactory.getElement("new");
			assertEquals(32, e.getWidth(), 0);
			assertEquals(16, e.getHeight(), 0);
			// Elements "i" and "li" are both 363 wide; lookups fill the buffer and clearGBuffer
			// empties it.
			assertEquals(363, GFactory.getElement("i").getWidth(), 0);
			assertEquals(363, GFactory.getElement("li").getWidth(), 0);
			assertFalse(f.buffer.isEmpty());
			GFactory.clearGBuffer();
			assertTrue(f.buffer.isEmpty());
		} finally {
			m.setGFactory(old);
		}
	}

	@Test
	public void script() {
		// Script "t" reads one key as int, float or double; missing keys give null, and loadScript
		// returns null for an absent script and for "bad".
		Script s = new Script("t");
		assertEquals(3, (int) s.getInteger("n"));
		assertEquals(4.5f, s.getFloat("d"), 0);
		assertEquals(4.5, s.getDouble("d"), 0);
		assertEquals("a3", s.getString("s"));
		assertNull(s.getString("q"));
		assertNull(Script.loadScript("none"));
		assertNull(Script.loadScript("bad"));
		assertNotNull(Script.loadScript("t"));
	}
}
