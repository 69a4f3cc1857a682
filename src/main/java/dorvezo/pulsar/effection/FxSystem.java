package dorvezo.pulsar.effection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dorvezo.pulsar.ITick;

/**
 * 实体上正在运行的效果
 */
public class FxSystem implements ITick {
	private List<Effection> effections = new ArrayList<Effection>();

	public void add(Effection effection) {
		effections.add(effection);
	}

	/**
	 * Ticks each effect; one that was already completed runs its end on this tick and is dropped.
	 */
	@Override
	public void tick() {
		Iterator<Effection> it = effections.iterator();
		while (it.hasNext()) {
			Effection e = it.next();
			boolean ended = e.isCompleted();
			e.tick();
			if (ended) {
				it.remove();
			}
		}
	}
}
