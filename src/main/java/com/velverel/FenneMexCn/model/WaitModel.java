/*
 * A loading screen placed between two models, showing a full-screen background and a bar image
 * that starts at zero width. A listener on the activity's banner records any ad click. Each tick
 * waits until WaitMessageStack reports loading complete, then switches to startName, disposes
 * itself and asks the activity to hide the ad. For "testModel" the switch also waits for a
 * countdown that drawInfo lowers once per drawn frame, and an ad click during the wait adds 500
 * resources to the battle.
 */
package com.velverel.FenneMexCn.model;

import android.os.Message;

import com.guohead.sdk.GHView;

import net.fennemex.FenneMexActivity;

import dorvezo.pulsar.Pulsar;
import dorvezo.pulsar.common.WaitMessageStack;
import dorvezo.pulsar.factory.FactoryManager;
import dorvezo.pulsar.gfx.Frame;
import dorvezo.pulsar.gfx.Gfx;
import dorvezo.pulsar.gfx.gelementCopy.TipsCopy;
import dorvezo.pulsar.model.Model;
import dorvezo.pulsar.ui.ImageViewer;

public class WaitModel extends Model {

	ImageViewer iv = null;
	ImageViewer jindutiao = null;
	public String startName = "";
	/**
	 * The countdown starts at 500, so "testModel" waits at least 501 drawn frames before the value
	 * falls below zero.
	 */
	public int daojishi = 500;
	public boolean adClick = false;
	@Override
	public void doStart() {
		iv = new ImageViewer();
		iv.setFacade(FactoryManager.getInstance()
				.getGFactory().getBuilder("waitback").build());
		iv.setWidth(Gfx.width);
		iv.setHeight(Gfx.height);
		FenneMexActivity.instance.ghView_1.setOnAdClickedListener(new GHView.OnAdClickedListener() {
			
			@Override
			public void OnAdClicked(GHView view) {
				adClick = true;
			}
		});
		
		jindutiao = new ImageViewer();
		jindutiao.setFacade(FactoryManager.getInstance()
				.getGFactory().getBuilder("startBicon").build());
		jindutiao.setWidth(0);
		jindutiao.setHeight(Gfx.height/6);
		jindutiao.getFacade().getSite().setLocation(Gfx.width/10, Gfx.height/5*4-Gfx.height/6);
		
		addUIItem(iv);
		addUIItem(jindutiao);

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
		// battles wait for the countdown too; other models switch once loading is done
		if (WaitMessageStack.nowStep >= WaitMessageStack.maxStep&&(daojishi<0 || !startName.equals("testModel"))) {
			Pulsar.switchModel(startName);
			Pulsar.disposeModel("waitModel");
			// The bonus goes to the model that has just become current, and the cast relies on
			// "testModel" holding a BattleModel.
			if (startName.equals("testModel")&&adClick) {
				((BattleModel)Pulsar.getModel("testModel")).resources+=500;
			}
			adClick = false;
			Message msg = FenneMexActivity.instance.mHandler.obtainMessage(FenneMexActivity.invisiable);
			FenneMexActivity.instance.mHandler.sendMessage(msg);
		}
	}
	@Override
	public void drawInfo(Frame frame) {
		if (startName.equals("testModel")) {
			TipsCopy tp= new TipsCopy();
			// The post-decrement shows the current value and then lowers it, so the tips count
			// 500, 499 and so on.
			tp.daojishi = daojishi--;
			frame.add(tp);
		}
	}

}
