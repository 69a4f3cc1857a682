/*
 * Supplies bitmap element builders from an XML-backed factory, falling back to a plain image
 * builder keyed by "<id>.png" when the XML yields no builder for an id. Bitmaps are read as
 * classpath resources under a base path that both constructors normalise to end with a slash. The
 * static helpers reach whatever factory FactoryManager returns from getGFactory, so that factory
 * has to be registered before getElement or clearGBuffer is called.
 */
package dorvezo.pulsar.gfx;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import dorvezo.pulsar.factory.FactoryException;
import dorvezo.pulsar.factory.FactoryManager;
import dorvezo.pulsar.factory.IFactory;
import dorvezo.pulsar.factory.XMLFactory;
import dorvezo.pulsar.gfx.gelement.BitmapElement;
import dorvezo.pulsar.gfx.gelement.Image;

public class GFactory extends XMLFactory<BitmapElement.Builder<?>> {
    private String bitmapPath;

    public GFactory(String xmlPath, String bitmapPath) {
        super(xmlPath);
        setBitmapPath(bitmapPath);
    }

    public GFactory(String xmlPath, String bitmapPath, Class<?>[] classes) {
        super(xmlPath, classes);
        setBitmapPath(bitmapPath);
    }

    /**
     * 加载图片
     */
    public Bitmap loadBitmap(String path) {
        // The requested path is appended directly to the base path, so base "img/" and path
        // "a.png" read resource "img/a.png"; the null check below keeps a missing resource from
        // failing at close.
        InputStream ins = GFactory.class.getResourceAsStream(bitmapPath.concat(path));
        Bitmap bitmap = BitmapFactory.decodeStream(ins);
        try {
            if (ins != null)
                ins.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private void setBitmapPath(String bitmapPath) {
        this.bitmapPath = bitmapPath;
        // Adding the slash here lets loadBitmap concatenate without a separator: "gfx" becomes
        // "gfx/".
        if (!this.bitmapPath.endsWith("/")) {
            this.bitmapPath = this.bitmapPath.concat("/");
        }
    }

    /* 没找到就直接加载图片 */
    @Override
    protected BitmapElement.Builder<?> newBuilder(String id) {
        // Builders that the XML factory supplies are returned as is; only a null from the
        // superclass triggers the direct image fallback.
        BitmapElement.Builder<?> builder = super.newBuilder(id);
        if (builder == null) {
            Log.w("GFACTORY", "Direct load image ".concat(id.concat(".png")));
            Image.Builder imgBuilder = new Image.Builder();
            builder = imgBuilder;
            // The fallback builder gets this factory first, then its bitmap key, then init; id
            // "ship" gives the key "ship.png".
            setBuilderFactory(builder);
            imgBuilder.setBitmapKey(id.concat(".png"));
            imgBuilder.init();
        }
        return builder;
    }

    public static BitmapElement getElement(String id) {
        IFactory<BitmapElement.Builder<?>> gFactory = FactoryManager.getInstance().getGFactory();
        if (gFactory != null) {
            // Each call builds a new element from the builder returned for the id; with no factory
            // registered it throws instead.
            return gFactory.getBuilder(id).build();
        }
        throw new FactoryException("GFactory not found, set GFactory first."); 
    }
    
    public static void clearGBuffer(){
        XMLFactory gFactory = (XMLFactory) FactoryManager.getInstance().getGFactory();
        // Empties the XMLFactory buffer, so later lookups cannot reuse anything it held.
        gFactory.buffer.clear();
    }

}
