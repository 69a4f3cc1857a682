/*
 * Looks up a builder by its string id.
 */
package dorvezo.pulsar.factory;

/**
 * 建造者工厂
 */
public interface IFactory<T> {
	public T getBuilder(String id);
}
