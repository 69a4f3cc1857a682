/*
 * Holds global drawing state: it binds a SurfaceView, passes its holder to Graphics, and on
 * surface creation sets the ready flag and the static zoom factors that element copies multiply
 * logical coordinates by. Viewports nest through a stack, where each clip saves the canvas and
 * each unclip restores it, so clip and unclip calls must pair in reverse order on the same canvas.
 * endDraw advances the tick counter that Graphics uses as a frame timestamp, then has the current
 * model draw its info into the frame.
 */
package dorvezo.pulsar.gfx;

import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Stack;

import dorvezo.pulsar.IRenderable;
import dorvezo.pulsar.Pulsar;
import dorvezo.pulsar.gfx.gelement.GElement;

public class Gfx {
    /**
     * Keeps viewports in push order, so unClipViewPort can check that it is undoing the most
     * recent clip.
     */
    private static Stack<ViewPort> viewPortStack = new Stack<ViewPort>();

    private static SurfaceHolder holder;
    private static SurfaceView sv;
    public static boolean gameStart;
    /**
     * Incremented once per endDraw; Graphics.getFillFrame stamps each claimed frame with it.
     */
    public static long totaltime = 0;
    public static int width, height;

    /**
     * False after init and true once the surface exists; Graphics.doRender does nothing until
     * then.
     */
    private static boolean ready = false;

    /**
     * bind the surface view and register the surface callback
     * 
     * @param surfaceView
     *            surface view
     */
    public static void init(SurfaceView surfaceView) {
        // Reset before the callback is registered, so rendering waits for a fresh surfaceCreated.
        ready = false;
        Gfx.sv = surfaceView;
        Gfx.holder = sv.getHolder();
        sv.setFocusableInTouchMode(true);
        sv.setFocusable(true);
        Graphics.init();
        Graphics.setHolder(holder);
        holder.addCallback(callback);
    }

    public static boolean isReady() {
        return ready;
    }

    private static SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            ready = true;
            // The logical canvas is fixed at 533 by 320 units, and the zoom factors map these
            // units to surface pixels.
            width = 533;
            height = 320;
            // The longer side is always paired with the width of 533: a 1066x640 landscape surface
            // gives zoom 2.0 and 2.0, and a 640x1066 portrait surface gives the same factors
            // because the sides are swapped.
            if (sv.getHeight() < sv.getWidth()) {
                GElement.totalZoomX = (float) sv.getWidth() / width;
                GElement.totalZoomY = (float) sv.getHeight() / height;
            } else {
                GElement.totalZoomX = (float) sv.getHeight() / width;
                GElement.totalZoomY = (float) sv.getWidth() / height;
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }
    };

    public static void startDraw() {
    }

    // ViewPort

    /**
     * 切换显示可见区域
     */
    public static void clipViewPort(ViewPort viewPort, Canvas canvas) {
        viewPortStack.push(viewPort);
        doClip(viewPort, canvas);
    }

    private static void doClip(ViewPort viewPort, Canvas canvas) {
        // Saving first lets unClipViewPort undo both the clip and the translation with a single
        // restore.
        canvas.save();
        canvas.clipRect(viewPort.getClipRect());
        // The offset is in scaled pixels: viewX 100 at zoom 2 shifts content left by 200, so
        // logical x 100 lands at canvas x 0.
        canvas.translate(-viewPort.getViewX() * GElement.totalZoomX,
                -viewPort.getViewY() * GElement.totalZoomY);
    }

    /**
     * 恢复上一个显示窗口区域
     */
    public static void unClipViewPort(ViewPort viewPort, Canvas canvas) {
        // The pop comes before the restore, so a viewport that does not match the top of the stack
        // throws instead of restoring a save it did not make.
        if (viewPortStack.pop() != viewPort) {
            throw new RuntimeException("Bad view port stack");
        }
        canvas.restore();
    }

    // Render

    /**
     * Rendering a <tt>IRenderable</tt> object.
     */
    public static void render(IRenderable iRenderable, Frame frame) {
        // A null frame means no fill frame was available, so the object is not asked to render.
        if (frame != null) {
            iRenderable.render(frame);
        }
    }

    // End

    public static void endDraw(Frame frame) {
        // The tick advances even when frame is null.
        tick();
        if(frame != null)
            Pulsar.currentModel.drawInfo(frame);
    }

    // Tick

    private static void tick() {
        totaltime++;
    }

}
