/*
 * Describes a rectangular window: x, y and its size place it on the layer beneath in logical
 * units, while viewX and viewY give the scroll offset of its content. The setters for position and
 * size recompute the scaled clip rectangle, so it reflects the global zoom in effect at the last
 * such call. Gfx clips to this rectangle and translates by the scaled view offset.
 */
package dorvezo.pulsar.gfx;

import android.graphics.RectF;

import dorvezo.pulsar.gfx.gelement.GElement;

/**
 * <p>屏幕显示坐标系
 * <p>viewPortX=0,viewPortY=0为ViewPort左上角坐标
 * <p>x,y为viewPort在下一层ViewPort的坐标
 */

public class ViewPort {

    private float viewX;
    private float viewY;
    private float viewWidth;
    private float viewHeight;

    private float x;
    private float y;

    /**
     * The same instance is returned by every getClipRect call and updated in place.
     */
    private RectF clipRect = new RectF();

    private void setClipRect() {
        // At zoom 2, x 10 and width 100 give a clip spanning pixels 20 to 220.
        clipRect.set(x * GElement.totalZoomX, y * GElement.totalZoomY,
                (x + viewWidth) * GElement.totalZoomX, (y + viewHeight) * GElement.totalZoomY);
    }

    public float getViewX() {
        return viewX;
    }

    public void setViewX(float viewX) {
        // The clip rectangle is not recomputed here, because only the translation in Gfx uses
        // viewX.
        this.viewX = viewX;
    }

    public float getViewY() {
        return viewY;
    }

    public void setViewY(float viewY) {
        this.viewY = viewY;
    }

    public void setViewSize(float viewW, float viewH) {
        this.setViewWidth(viewW);
        this.setViewHeight(viewH);
    }

    public float getViewWidth() {
        return viewWidth;
    }

    public void setViewWidth(float viewWidth) {
        this.viewWidth = viewWidth;
        setClipRect();
    }

    public float getViewHeight() {
        return viewHeight;
    }

    public void setViewHeight(float viewHeight) {
        this.viewHeight = viewHeight;
        setClipRect();
    }

    public float getViewRight() {
        return viewX + viewWidth;
    }

    public float getViewBottom() {
        return viewY + viewHeight;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
        setClipRect();
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
        setClipRect();
    }

    public RectF getClipRect() {
        return clipRect;
    }

}
