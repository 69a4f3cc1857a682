/*
 * A shared pool of reusable display copies, one list per kind, guarded by the instance lock so the
 * game and render threads can take and return copies at the same time. A take reuses the last
 * pooled copy or makes a new one; a return keeps the copy only while its list holds fewer than MAX
 * entries.
 */
package dorvezo.pulsar;

import java.util.ArrayList;
import java.util.List;

import dorvezo.pulsar.gfx.gelementCopy.AnimateCopy;
import dorvezo.pulsar.gfx.gelementCopy.ImageCopy;
import dorvezo.pulsar.gfx.gelementCopy.MiniViewCopy;

/**
 * 显示副本池。渲染线程归还副本，游戏线程取用，所以全部同步。
 */
public class IRenderablePool {
	private static final int MAX = 256;
	private static IRenderablePool instance = new IRenderablePool();

	private List<ImageCopy> images = new ArrayList<ImageCopy>();
	private List<MiniViewCopy> miniviews = new ArrayList<MiniViewCopy>();
	private List<AnimateCopy> animates = new ArrayList<AnimateCopy>();

	public static IRenderablePool getInstance() {
		return instance;
	}

	public synchronized ImageCopy getImageCopy() {
		// Removing from the end avoids shifting the list.
		return images.isEmpty() ? new ImageCopy() : images.remove(images.size() - 1);
	}

	public synchronized MiniViewCopy getMiniviewCopy() {
		return miniviews.isEmpty() ? new MiniViewCopy() : miniviews.remove(miniviews.size() - 1);
	}

	public synchronized void returnImageCopy(ImageCopy copy) {
		if (images.size() < MAX) {
			images.add(copy);
		}
	}

	public synchronized void returnMiniviewCopy(MiniViewCopy copy) {
		// 再次取出时点列表为空
		copy.myShip.clear();
		// The lists are cleared even when the pool is full and the copy is dropped.
		copy.enemyShip.clear();
		if (miniviews.size() < MAX) {
			miniviews.add(copy);
		}
	}

	public synchronized void returnAnimateCopy(AnimateCopy copy) {
		if (animates.size() < MAX) {
			animates.add(copy);
		}
	}
}
