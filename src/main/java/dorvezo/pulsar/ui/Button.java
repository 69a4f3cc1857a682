/*
 * A UI image that swaps between an up facade and a down facade, both fetched by id. A press shows
 * the down look until release; in mode 1 a tap flips the toggle and tells the toggle listener, and
 * in any other mode a tap calls the click listener.
 */
package dorvezo.pulsar.ui;

import dorvezo.pulsar.gfx.GFactory;
import dorvezo.pulsar.gfx.gelement.GElement;

/**
 * 按钮：mode 0 单击, 1 开关。按下或开启时显示按下外观。
 */
public class Button extends ImageViewer {
	public interface IButtonClickListener {
		public void onClick();
	}

	public interface IButtonToggleListener {
		public void onToggle(boolean isToggled);
	}

	private GElement upFacade;
	private GElement downFacade;
	private int mode = 0;
	private boolean pressed = false;
	private boolean toggled = false;
	private IButtonClickListener clickListener;
	private IButtonToggleListener toggleListener;

	public Button(String upId, String downId) {
		upFacade = GFactory.getElement(upId);
		downFacade = GFactory.getElement(downId);
		setFacade(upFacade);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void onClick(IButtonClickListener listener) {
		clickListener = listener;
	}

	public void onToggle(IButtonToggleListener listener) {
		toggleListener = listener;
	}

	/**
	 * Sets the toggle state without telling the listener.
	 */
	public void setToggled(boolean toggled) {
		this.toggled = toggled;
		showFacade();
	}

	public GElement getUpFacade() {
		return upFacade;
	}

	private void showFacade() {
		// The down look shows while pressed or toggled, so a toggled button stays down after
		// release.
		setFacade(pressed || toggled ? downFacade : upFacade);
	}

	@Override
	public void onDown(float x, float y) {
		pressed = true;
		showFacade();
	}

	@Override
	public void onUp(float x, float y) {
		pressed = false;
		showFacade();
	}

	@Override
	public void onTap(float x, float y) {
		// Any mode other than 1 acts as click mode.
		if (mode == 1) {
			toggled = !toggled;
			showFacade();
			if (toggleListener != null) {
				toggleListener.onToggle(toggled);
			}
		} else if (clickListener != null) {
			clickListener.onClick();
		}
	}
}
