/*
 * A level-select screen built around a ModelSelectView carousel that holds two logos, placed over
 * a full-screen background. The arrow buttons scroll the carousel by 20 in either direction, and
 * the return button goes back to "startModel". The confirm button reads the carousel's current
 * index and starts the matching game model behind a fresh WaitModel. All lifecycle hooks other
 * than doStart are empty.
 */
package com.velverel.FenneMexCn.model;

import dorvezo.pulsar.Pulsar;
import dorvezo.pulsar.factory.FactoryManager;
import dorvezo.pulsar.gfx.Gfx;
import dorvezo.pulsar.model.Model;
import dorvezo.pulsar.model.common.Point;
import dorvezo.pulsar.ui.Button;
import dorvezo.pulsar.ui.ImageViewer;
import dorvezo.pulsar.ui.ModelSelectView;

public class SelectModel extends Model {

	private ModelSelectView mv;

	@Override
	protected void doStart() {
		initUI();
	}

	private void initUI() {
		mv = new ModelSelectView();
		mv.setSize(Gfx.width, Gfx.height);
		
		mv.getSite().setLocation(0, 0);
		// The view sits in a fraction of the screen: on 800 by 480 it starts at (360, 80) and is
		// 280 by 280.
		mv.location = new Point(Gfx.width/20*9, Gfx.height/6);
		mv.viewWidth = Gfx.width/20*7;
		mv.viewHeight = Gfx.height/12*7;
		// The logo order sets the indexes used by the confirm button: 0 starts BattleModel and 1
		// starts BullModel.
		mv.addModelLogo("start");
		mv.addModelLogo("waitback");
		ImageViewer iv = new ImageViewer();
		iv.setFacade(FactoryManager.getInstance()
				.getGFactory().getBuilder("selectback").build());
		iv.setWidth(Gfx.width);
		iv.setHeight(Gfx.height);
		
		
		Button next = new Button("mainmenu", "mainmenuP");
		next.setSize(37, 111);
		// 18 is about half of the 37-pixel button width, so the button is centred on 17.5/20 of
		// the screen width; the previous button mirrors this at 7.5/20.
		next.getSite().setLocation((float)(Gfx.width/20*17.5-18), Gfx.height/3-36);
		next.onClick(new Button.IButtonClickListener() {
			
			@Override
			public void onClick() {
				mv.next(20);
				
			}
		});
		
		Button previous = new Button("mainmenu", "mainmenuP");
		previous.setSize(37, 111);
		previous.getSite().setLocation((float)(Gfx.width/20*7.5-18), Gfx.height/3-36);
		previous.onClick(new Button.IButtonClickListener() {
			
			@Override
			public void onClick() {
				mv.previous(20);
				
			}
		});
		
		Button returnMenu = new Button("mainmenu","mainmenuP");
		returnMenu.setSize(130, 34);
		returnMenu.getSite().setLocation(Gfx.width-150, Gfx.height-60);
		returnMenu.onClick(new Button.IButtonClickListener() {
			
			@Override
			public void onClick() {
				// This screen is disposed before the switch, so "selectModel" has to be rebuilt if
				// it is shown again.
				Pulsar.disposeModel("selectModel");
				Pulsar.switchModel("startModel");
			}
		});
		
		Button sure1 = new Button("mainmenu","mainmenuP");
		sure1.setSize(74,35);
		sure1.getSite().setLocation(Gfx.width/20*13-37f, Gfx.height/3*2+23);
		sure1.onClick(new Button.IButtonClickListener() {
			
			@Override
			public void onClick() {
				// Any index other than 0 or 1 does nothing.
				int modelId = mv.getCurrentIndex();
				if (modelId == 0) {
					// Order matters here: the wait screen is registered and started first, any old
					// model under the target name is disposed, and only then is the new model
					// added and handed to switchModelWithWaiting with that wait screen.
					WaitModel w= new WaitModel();
					Pulsar.addModel("waitModel", w);
					Pulsar.getModel("waitModel").start();
					Pulsar.disposeModel("testModel");
					Pulsar.disposeModel("selectModel");
					Model m1 = new BattleModel();
					Pulsar.addModel("testModel", m1);
					Pulsar.switchModelWithWaiting(m1, "testModel", w);
				}else if(modelId == 1) {
					WaitModel w= new WaitModel();
					Pulsar.addModel("waitModel", w);
					Pulsar.getModel("waitModel").start();
					Pulsar.disposeModel("BullModel");
					Pulsar.disposeModel("selectModel");
					Model m1 = new BullModel();
					Pulsar.addModel("BullModel", m1);
					Pulsar.switchModelWithWaiting(m1, "BullModel", w);
				}
				
			}
		});
		
		addUIItem(mv);
		addUIItem(iv);
		addUIItem(sure1);
		addUIItem(returnMenu);
		addUIItem(next);
		addUIItem(previous);
	}

	@Override
	public void doShutdown() {

	}

	@Override
	public void doPause() {
	}

	@Override
	public void doResume() {
	}

	@Override
	protected void doTick() {
		
	}
}
