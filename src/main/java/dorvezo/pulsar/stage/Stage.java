/*
 * An abstract stage that, for a key, answers strings for an object to create, text to show, a
 * sound and music; its builder adds nothing.
 */
package dorvezo.pulsar.stage;

import dorvezo.pulsar.factory.XMLBuilder;

/**
 * 关卡：按键回答要创建的对象、要显示的文字、要播放的声音和音乐
 */
public abstract class Stage {
	public abstract String createObject(String key);

	public abstract String print(String key);

	public abstract String playSound(String key);

	public abstract String playMusic(String key);

	public static abstract class Builder<T extends Stage> extends XMLBuilder<T> {
	}
}
