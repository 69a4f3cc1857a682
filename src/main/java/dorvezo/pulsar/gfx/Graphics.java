/*
 * Runs a five-frame exchange between a filling side and a drawing side, with every state change
 * made under the shared lock object. As the code uses them, the states are 0 free, 1 being filled,
 * 2 filled and waiting, and 3 being drawn. getFillFrame claims a frame, frameEnd publishes it as
 * state 2, and doRender picks the newest published frame not older than the last one drawn, draws
 * its renderables onto the locked canvas, then clears it back to state 0. init must run first,
 * because the frame slots start out null.
 */
package dorvezo.pulsar.gfx;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;

public class Graphics {
    private static int iterator = 0;
    public static Frame[] frames = new Frame[5];
    /**
     * This zero-length array serves only as the monitor for the synchronized blocks.
     */
    public static byte lock[] = new byte[0];
    /**
     * Starts at -1, so a frame stamped 0 qualifies on the first pass.
     */
    private static int lastTimeStamp = -1; // 当前正绘制的时间戳
    /**
     * The most recently published frame; getFillFrame will not recycle it, so the newest data
     * stays available for drawing.
     */
    public static Frame lastFill;
    public static Frame filling;
    public static Frame drawing;

    public static SurfaceHolder holder;

    private static Canvas canvas;

    public static void init() {
        frames[0] = new Frame();
        frames[1] = new Frame();
        frames[2] = new Frame();
        frames[3] = new Frame();
        frames[4] = new Frame();
    }

    public static void doRender() {

        // Returns early until the surface exists and then until a published frame is available, in
        // that order.
        if (!Gfx.isReady()) {
            return;
        }
        if (!processFrameStart()) {
            return;
        }

        canvas = holder.lockCanvas();
        if (canvas == null) {
            // The frame goes back as filled, so it is drawn once a canvas is there again.
            synchronized (Graphics.lock) {
                drawing.state = 2;
                drawing = null;
            }
            return;
        }

        clear();

        if (drawing == filling) {
            // 数据发送完毕即退出，该数据已失效
        } else {
            // Each renderable draws itself; the pooled copies hand themselves back to
            // IRenderablePool inside render.
            for (iterator = 0; iterator < drawing.getRender().size(); iterator++) {
                drawing.getRender().get(iterator).render(canvas);
            }
        }

        // The frame is released before the canvas is posted, so the filling side can claim it
        // again right away.
        processFrameEnd();

        holder.unlockCanvasAndPost(canvas);
    }

    private static void processFrameEnd() {
        synchronized (Graphics.lock) {
            // Clearing the frame and setting state 0 makes it the first choice in getFillFrame's
            // scan.
            drawing.clear();
            drawing.state = 0;
            drawing = null;
        }
    }

    /**
     * 设置绘图对象，是否开始绘图
     */
    private static boolean processFrameStart() {
        synchronized (Graphics.lock) {
            // 1.挑选数据帧

            Frame tmpFrame = null;
            for (Frame frame : frames) {
                // Only published frames no older than the last drawn one qualify, and the highest
                // timestamp wins: with stamps 7 and 9 at state 2 and last drawn 7, the frame
                // stamped 9 is drawn.
                if (frame.state == 2 && frame.timeStamp >= Graphics.lastTimeStamp) {
                    if (tmpFrame == null || frame.timeStamp > tmpFrame.timeStamp) {
                        tmpFrame = frame;
                    }
                }
            }

            if (tmpFrame == null || tmpFrame.state == 1 || tmpFrame == filling) {
                return false;
            }

            // State 3 keeps getFillFrame from reclaiming the frame while it is being drawn.
            tmpFrame.state = 3;
            Graphics.drawing = tmpFrame;
            Graphics.lastTimeStamp = tmpFrame.timeStamp;
            return true;
        }
    }

    private static void clear() {
        canvas.drawColor(Color.BLACK);
    }

    /**
     * 填充数据帧。
     * 
     * @return 帧
     */
    public static Frame getFillFrame() {
        synchronized (Graphics.lock) {

            // Only one frame is filled at a time; a second request before frameEnd gets null.
            if (Graphics.filling != null) {
                return null;
            }

            Frame firstInvalidate = null;
            Frame lastRendered = null;

            for (Frame frame : frames) {

                // A free frame is taken first; otherwise the last published frame other than
                // lastFill is reused. With states 2,2,3,2,2 and lastFill at index 4, index 3 is
                // reused.
                if (frame.state == 0) {
                    firstInvalidate = frame;
                    break;
                } else if (frame.state == 2 && frame != lastFill) {
                    lastRendered = frame;
                }
            }
            if (firstInvalidate != null) {
                Graphics.filling = firstInvalidate;
            } else {
                Graphics.filling = lastRendered;
            }
            if (Graphics.filling == null) {
                return null;
            }
            // A reused published frame still holds its old renderables, so it is emptied before
            // refilling.
            if (Graphics.filling.state == 2)
                Graphics.filling.clear();
            Graphics.filling.state = 1;
            // Stamped with the current tick so that processFrameStart can order frames by recency.
            Graphics.filling.timeStamp = (int) Gfx.totaltime;
            return Graphics.filling;
        }
    }

    /**
     * 填充完毕，帧进入可渲染状态
     * 
     */
    public static void frameEnd() {
        synchronized (Graphics.lock) {
            if (Graphics.filling == null) {
                return;
            }
            // Recording this as lastFill keeps the next getFillFrame from overwriting the newest
            // frame before it is drawn.
            Graphics.lastFill = Graphics.filling;
            Graphics.filling = null;
            Graphics.lastFill.state = 2;
        }
    }

    public static void setHolder(SurfaceHolder holder) {
        Graphics.holder = holder;
    }
}
