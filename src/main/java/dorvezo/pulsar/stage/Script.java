/*
 * A script entry holding a key; its builder copies the key attribute into it.
 */
package dorvezo.pulsar.stage;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import dorvezo.pulsar.factory.XMLBuilder;

/**
 * 关卡脚本条目，以key区分
 */
public class Script {
	public String key;

	public static abstract class Builder<T extends Script> extends XMLBuilder<T> {
		@XStreamAlias("key")
		@XStreamAsAttribute
		public String key;

		@Override
		public void doFill(T t) {
			// Assigns in every case, so a builder with no key writes null over a key a linked
			// builder set.
			t.key = key;
		}
	}
}
