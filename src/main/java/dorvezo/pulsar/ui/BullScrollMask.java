/*
 * Keeps the view centred on BullModel.myShip on each tick. Drags become taps or listener clicks,
 * depending on BullModel.isJoyStick.
 */
package dorvezo.pulsar.ui;

import com.velverel.FenneMexCn.model.BullModel;

public class BullScrollMask extends ScrollMask {


	
	@Override
	public void onDrag(float x, float y, float startX, float startY,
			float offsetX, float offsetY) {
		if(!BullModel.isJoyStick){
			// step counts from 0 to 4, so only every fifth drag event without a joystick turns
			// into a tap.
			if(step>3){
				onTap(x, y);
				step = 0;
			}
			else{
				step++;
			}
		}
		else{
			if(listener!=null){
				listener.onClick(x, y);
			}
		}
		
	}
	
	private float fixX,fixY;
	private int step=0;
	@Override
	public void tick() {
		super.tick();

		// Each axis moves only while the centred value stays strictly between 0 and 900 minus the
		// view size. Otherwise the last in-range position is kept.
		fixX = BullModel.myShip.getSite().getX() + 15 - viewPort.getViewWidth()/2;
		fixY = BullModel.myShip.getSite().getY()+15 - viewPort.getViewHeight()/2;
		if (fixX > 0 && fixX < 900- viewPort.getViewWidth())
			viewPort.setViewX(fixX);
		if (fixY > 0 && fixY < 900- viewPort.getViewHeight())
			viewPort.setViewY(fixY);
	
	}

}
