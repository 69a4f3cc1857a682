/*
 * Base for builders read from XML: init resolves the optional link and runs doInit, then build
 * makes a new object and fills it, first through the linked builder's chain and then by this
 * builder.
 */
package dorvezo.pulsar.factory;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

/**
 * 由XStream读出的建造者。link属性指向同一工厂的另一个建造者，它先于本建造者填充对象。
 */
public abstract class XMLBuilder<T> {
	@XStreamOmitField
	public IFactory<?> factory;

	@XStreamAlias("link")
	@XStreamAsAttribute
	protected String link;

	/**
	 * The builder named by link, resolved in init(); null when there is no link.
	 */
	@XStreamOmitField
	protected XMLBuilder<?> linkBuilder;

	/**
	 * 初始化建造者
	 */
	public void init() {
		// factory must be set first, and the linked builder must be an XMLBuilder or the cast
		// fails.
		if (link != null) {
			linkBuilder = (XMLBuilder<?>) factory.getBuilder(link);
		}
		doInit();
	}

	/**
	 * 建造一个对象
	 */
	public T build() {
		T t = newObject();
		fill(t);
		return t;
	}

	@SuppressWarnings("unchecked")
	private void fill(T t) {
		// Links must not form a loop, since each fill calls its linked fill first; a later doFill
		// overrides what an earlier one set.
		if (linkBuilder != null) {
			((XMLBuilder<T>) linkBuilder).fill(t);
		}
		doFill(t);
	}

	protected abstract void doInit();

	protected abstract T newObject();

	protected abstract void doFill(T t);
}
