/*
 * A splash screen that shows one full-screen image and fades it through the shared static
 * BitmapElement.filterPaint alpha. It fades in over 60 ticks, holds for 30 and fades out over 60.
 * It then waits until WaitMessageStack reports that loading is complete, switches to startName and
 * disposes itself.
 */
package com.velverel.FenneMexCn.model;

import dorvezo.pulsar.Pulsar;
import dorvezo.pulsar.common.WaitMessageStack;
import dorvezo.pulsar.factory.FactoryManager;
import dorvezo.pulsar.gfx.Frame;
import dorvezo.pulsar.gfx.Gfx;
import dorvezo.pulsar.gfx.gelement.BitmapElement;
import dorvezo.pulsar.ui.ImageViewer;

public class LogoModel extends WaitModel {

	ImageViewer iv = null;
	ImageViewer ship = null;
	private float step=0;

	@Override
	public void doStart() {
		iv = new ImageViewer();
		iv.setFacade(FactoryManager.getInstance()
				.getGFactory().getBuilder("velverel").build());
		iv.setWidth(Gfx.width);
		iv.setHeight(Gfx.height);
		addUIItem(iv);

	}

	@Override
	public void doPause() {

	}

	@Override
	public void doResume() {

	}

	@Override
	public void doShutdown() {

	}
	

	@Override
	protected void doTick() {
		// fade in, hold, fade out, then wait for loading to finish
		if (step < 60) {
			// step times 4.25 maps 0..59 onto alpha 0..250; step 30 gives 127.
			BitmapElement.filterPaint.setAlpha((int)(step * 4.25f));
			step++;
		} else if (step < 90) {
			step++;
		} else if (step < 150) {
			// Alpha falls the same way, so step 149 gives 255 - 250 = 5.
			BitmapElement.filterPaint.setAlpha(255 - (int)((step-90) * 4.25f));
			step++;
		}else{

			if (WaitMessageStack.nowStep >= WaitMessageStack.maxStep) {
				Pulsar.switchModel(startName);
				Pulsar.disposeModel("logoModel");
				// filterPaint is static and shared, so its alpha goes back to fully opaque before
				// other screens paint with it.
				BitmapElement.filterPaint.setAlpha(255);
			}
		}
	}

	@Override
	public void drawInfo(Frame frame) {

	}

}
