/*
 * The main menu. doStart sets up a listener that hides the banner ad when it loads during a
 * running battle or tutorial. It then builds the background, logo and badge images, the start,
 * login, author and exit buttons, and a pop-up ad menu that opens only when FenneMexActivity.adver
 * is false. The title music loops from the end of doStart, and doPause and doResume pause and
 * restart it. Toggling start on leads either to BattleModel or, for a new user, to NewbieModel,
 * each through a fresh WaitModel, and pauses the music.
 */
package com.velverel.FenneMexCn.model;

import android.media.MediaPlayer;
import android.os.Message;

import com.guohead.sdk.GHView;
import com.mobclick.android.MobclickAgent;

import net.fennemex.FenneMexActivity;
import net.fennemex.R;

import dorvezo.pulsar.Pulsar;
import dorvezo.pulsar.factory.FactoryManager;
import dorvezo.pulsar.gfx.GFactory;
import dorvezo.pulsar.gfx.Gfx;
import dorvezo.pulsar.model.Model;
import dorvezo.pulsar.net.HttpConnection;
import dorvezo.pulsar.ui.Button;
import dorvezo.pulsar.ui.CheckMenu;
import dorvezo.pulsar.ui.ImageViewer;

public class StartModel extends Model {

	ImageViewer iv = null;
	Button login = null;
	Button start = null;
	Button auther ;
	CheckMenu adMenu;
	ImageViewer iv1;
	MediaPlayer mediaPlayer = null;
	@Override
	public void doStart() {
		FenneMexActivity.instance.ghView_1.setOnAdLoadedListener(new GHView.OnAdLoadedListener() {
			
			@Override
			public void OnAdLoaded(GHView view) {
				// hide the ad once it loads during a running battle
				if (Gfx.gameStart && (Pulsar.currentModel instanceof BattleModel||Pulsar.currentModel instanceof NewbieModel)&&isStart) {
					Message msg = FenneMexActivity.instance.mHandler.obtainMessage(FenneMexActivity.invisiable);
					FenneMexActivity.instance.mHandler.sendMessage(msg);
				}
			}
		});

		iv = new ImageViewer();
		iv.setFacade(FactoryManager.getInstance()
				.getGFactory().getBuilder("start").build());
		iv.setWidth(Gfx.width);
		iv.setHeight(Gfx.height);
		
		final ImageViewer im = new ImageViewer();
		im.setFacade(FactoryManager.getInstance()
				.getGFactory().getBuilder("new").build());
		// The badge is drawn at its image's natural size; on 800 by 480 it sits at (700, 290).
		im.setWidth(im.getFacade().getWidth());
		im.setHeight(im.getFacade().getHeight());
		im.getSite().setLocation(Gfx.width/4*3+100, Gfx.height/2+50);
		
		ImageViewer logo = new ImageViewer();
		logo.setFacade(FactoryManager.getInstance()
				.getGFactory().getBuilder("logo").build());
		logo.setWidth(363);
		logo.setHeight(76);
		// 181 is about half of the 363-pixel logo width, so the logo is centred horizontally 25
		// pixels from the top.
		logo.getSite().setLocation(Gfx.width / 2 - 181, 25);

		login = new Button("loginBicon", "loginPicon");
		login.setWidth(130);
		login.setHeight(34);
		login.getSite().setLocation(Gfx.width / 4 * 3 - 25, Gfx.height / 2);
		login.onClick(new Button.IButtonClickListener() {

			@Override
			public void onClick() {
			}
		});

		start = new Button("startBicon", "startPicon");
		start.setWidth(130);
		start.setHeight(34);
		start.setMode(1);
		start.getSite().setLocation(Gfx.width / 4 * 3 - 25,
				Gfx.height / 2 - 40);
		// Only the switch to toggled-on starts a game, and setToggled(false) puts the button back
		// so that the next press toggles it on again.
		start.onToggle(new Button.IButtonToggleListener() {

			@Override
			public void onToggle(boolean isToggled) {
				if (isToggled) {
					if (!FenneMexActivity.USER.isNew) {
						Pulsar.disposeModel("testModel");
						Model s = new BattleModel();
						WaitModel w = new WaitModel();
						Pulsar.addModel("waitModel", w);
						Pulsar.addModel("testModel", s);
						Pulsar.getModel("waitModel").start();
						Pulsar.switchModelWithWaiting(s, "testModel", w);
						// mediaPlayer is assigned at the end of doStart, so it exists by the time
						// a user can press start.
						if (mediaPlayer.isPlaying()) {
							mediaPlayer.pause();
						}
						start.setToggled(false);
					}else {
						Pulsar.disposeModel("testModel");
						Model newbie = new NewbieModel();
						WaitModel w = new WaitModel();
						Pulsar.addModel("waitModel", w);
						Pulsar.addModel("newbieModel", newbie);
						Pulsar.getModel("waitModel").start();
						Pulsar.switchModelWithWaiting(newbie, "newbieModel", w);
						if (mediaPlayer.isPlaying()) {
							mediaPlayer.pause();
						}
						start.setToggled(false);
					}

				}
			}
		});
		
		// The ad menu starts at zero size with a 533 by 320 maximum, centred on the screen.
		adMenu = new CheckMenu(10);
		adMenu.setPriLoc(Gfx.width/2, Gfx.height/2);
		adMenu.setFacade(GFactory.getElement("transparent"));
		adMenu.setMax(533, 320);
		adMenu.setSize(0, 0);
		adMenu.getSite().setLocation(Gfx.width/2, Gfx.height/2);
		adMenu.setParam(255, 0, 0);
		
		final Button adimage = new Button("ad", "ad");
		// The ad button's maximum is its image size divided by 2.25, so a 900-pixel-wide image is
		// capped at 400.
		adimage.setMaxWidth(adimage.getUpFacade().getWidth()/2.25f);
		adimage.setMaxHeight(adimage.getUpFacade().getHeight()/2.25f);
		adimage.setSize(0, 0);
		adMenu.addChild(adimage);
		adimage.setPriLoc(Gfx.width/2, Gfx.height/2);
		adimage.getSite().setLocation(Gfx.width/2, Gfx.height/2);
		adimage.onClick(new Button.IButtonClickListener() {
			
			@Override
			public void onClick() {
				// A click closes the ad menu, records a "clickAd" analytics event and opens the
				// download page in the browser.
				adMenu.stop();
				MobclickAgent.onEvent(FenneMexActivity.instance, "clickAd");
					HttpConnection.openInternet("http://games.example/tuiguang/apk/basketballServer.apk",FenneMexActivity.instance);
				
			}
		});

		auther = new Button("autherB", "autherP");
		auther.setWidth(130);
		auther.setHeight(34);
		auther.getSite().setLocation(Gfx.width / 4 * 3 - 25,
				Gfx.height / 2 + 40);
		auther.setMode(1);
		auther.onToggle(new Button.IButtonToggleListener() {

			@Override
			public void onToggle(boolean isToggled) {

				// isToggled is not checked, so the page opens on every toggle, both on and off.
				HttpConnection.openInternet(
						"http://games.example/tuiguang/Game.html",
						FenneMexActivity.instance);

			}
		});

		Button exit = new Button("exitB", "exitP");
		exit.setWidth(130);
		exit.setHeight(34);
		exit.getSite().setLocation(Gfx.width / 4 * 3 - 25,
				Gfx.height / 2 + 80);
		exit.onClick(new Button.IButtonClickListener() {

			@Override
			public void onClick() {
				FenneMexActivity.instance.finish();
				System.exit(0);
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
			}
		});
		// adMenu.start() opens the pop-up ad only when adver is false; otherwise it stays at zero
		// size.
		if (!FenneMexActivity.adver) {
			adMenu.start();
		}
		
		addUIItem(iv);
		addUIItem(logo);
		addUIItem(start);
		addUIItem(login);
		addUIItem(exit);
		addUIItem(auther);
		addUIItem(im);
		addUIItem(adMenu);

		// The title music is created last, after every button is in place, and keeps looping until
		// paused.
		mediaPlayer = MediaPlayer.create(FenneMexActivity.c, R.raw.m_title);
		mediaPlayer.start();
		mediaPlayer.setLooping(true);

	}

	@Override
	public void doPause() {
		// The null check covers a pause that arrives before doStart has created the player.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	@Override
	public void doResume() {
		if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
			mediaPlayer.start();
			mediaPlayer.setLooping(true);
		}
	}

	@Override
	public void doShutdown() {
	}

	@Override
	protected void doTick() {
	}

}
