/*
 * A singleton holding the graphics builder factory, which is null until setGFactory is called, as
 * the activity does on creation.
 */
package dorvezo.pulsar.factory;

import dorvezo.pulsar.gfx.gelement.BitmapElement;

/**
 * 全局工厂管理，保存图形工厂
 */
public class FactoryManager {
	private static FactoryManager instance = new FactoryManager();

	private IFactory<BitmapElement.Builder<?>> gFactory;

	public static FactoryManager getInstance() {
		return instance;
	}

	public IFactory<BitmapElement.Builder<?>> getGFactory() {
		return gFactory;
	}

	public void setGFactory(IFactory<BitmapElement.Builder<?>> gFactory) {
		this.gFactory = gFactory;
	}
}
