/*
 * Renders IRenderable elements grouped into numbered layers, clipped to a ViewPort, with the UI
 * children drawn after them inside the same clip. Layer lists are created on demand when
 * addToLayer or removeFromLayer names an index past the end. render wraps all drawing between a
 * ClipCopy and an UnClipCopy for the viewport. setViewPort also sizes the layer to the view.
 */
package dorvezo.pulsar.ui;

import java.util.ArrayList;
import java.util.List;

import dorvezo.pulsar.IRenderable;
import dorvezo.pulsar.control.TouchEvent;
import dorvezo.pulsar.gfx.Frame;
import dorvezo.pulsar.gfx.ViewPort;
import dorvezo.pulsar.gfx.gelementCopy.ClipCopy;
import dorvezo.pulsar.gfx.gelementCopy.UnClipCopy;
import dorvezo.pulsar.model.common.Site;

public class Layer extends UIItem {
	public Layer() {
		super();
		layerIndex = 0;
		elementIndex = 0;
		elements = new ArrayList<List<IRenderable>>();
	}

	private int layerIndex;
	private int elementIndex;
	private List<List<IRenderable>> elements;

	public void addToLayer(IRenderable element, int layer) {
		checkLayerBound(layer);
		elements.get(layer).add(element);
	}

	public void removeFromLayer(IRenderable element, int layer) {
		checkLayerBound(layer);
		elements.get(layer).remove(element);
	}

	private void checkLayerBound(int layer) {
		// l is the number of missing lists. With 2 layers and layer 4, l = 4 − 1 = 3, which adds
		// lists 2, 3 and 4. When the layer already exists, l ≤ 0 and nothing is added.
		int l = layer - (elements.size() - 1);
		for (int i = 0; i < l; i++) {
			elements.add(new ArrayList<IRenderable>());
		}
	}

	@Override
	public Site getSite() {
		return site;
	}

	public void setSite(Site site) {
		this.site = site;
	}

	private ViewPort viewPort;

	public ViewPort getViewPort() {
		return viewPort;
	}

	public void setViewPort(ViewPort viewport) {
		this.viewPort = viewport;
		setWidth(viewport.getViewWidth());
		setHeight(viewport.getViewHeight());
	}

	@Override
	public void render(Frame framebuffer) {
		framebuffer.add(new ClipCopy(viewPort));
		// Lower indices are drawn first, so higher layers appear above them. Children drawn by
		// super.render come after all layers but before the clip is undone.
		for (layerIndex = 0; layerIndex < elements.size(); layerIndex++) {
			List<IRenderable> layer = elements.get(layerIndex);
			for (elementIndex = 0; elementIndex < layer.size(); elementIndex++) {
				layer.get(elementIndex).render(framebuffer);
			}
		}
		super.render(framebuffer);
		framebuffer.add(new UnClipCopy(viewPort));
	}

	@Override
	public boolean dispatch(TouchEvent event) {
		return super.dispatch(event);
	}

}
