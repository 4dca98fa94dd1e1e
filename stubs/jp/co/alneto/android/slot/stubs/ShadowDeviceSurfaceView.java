/*
 * Stand-in for the device's surface, not part of the app: under Robolectric a SurfaceView never
 * gets a surface. This shadow's holder does what a device's does for SlotAreaView: once the view
 * is laid out with a size it calls surfaceCreated and surfaceChanged, and surfaceDestroyed when
 * the view leaves the window; lockCanvas() hands out a Canvas over a bitmap of the view's size
 * and holds a lock until unlockCanvasAndPost(), so two threads never draw at once; the view shows
 * that bitmap when it is drawn. Registered in src/test/resources/robolectric.properties.
 */
package jp.co.alneto.android.slot.stubs;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(SurfaceView.class)
public class ShadowDeviceSurfaceView extends ShadowSurfaceView {

    @RealObject private SurfaceView view;

    private final Holder holder = new Holder();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    /** Called by SurfaceView.setFrame() after each layout, and on visibility changes. */
    @Implementation
    protected void updateSurface() {
        if (holder.canvas == null && view.isAttachedToWindow() && view.getWidth() > 0 && view.getHeight() > 0) {
            holder.create(view.getWidth(), view.getHeight());
        }
    }

    @Implementation
    protected void onDetachedFromWindow() {
        reflector(SurfaceViewReflector.class, view).onDetachedFromWindow();
        holder.destroy();
    }

    @Implementation
    protected void dispatchDraw(Canvas canvas) {
        holder.lock.lock();
        try {
            if (holder.bitmap != null) {
                canvas.drawBitmap(holder.bitmap, 0, 0, null);
            }
        } finally {
            holder.lock.unlock();
        }
    }

    @ForType(SurfaceView.class)
    interface SurfaceViewReflector {
        @Direct
        void onDetachedFromWindow();
    }

    private static class Holder extends FakeSurfaceHolder {
        final ReentrantLock lock = new ReentrantLock();
        Bitmap bitmap;
        Canvas canvas;

        void create(int width, int height) {
            lock.lock();
            try {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(bitmap);
            } finally {
                lock.unlock();
            }
            for (Callback callback : callbacks()) {
                callback.surfaceCreated(this);
            }
            for (Callback callback : callbacks()) {
                callback.surfaceChanged(this, getRequestedFormat(), width, height);
            }
        }

        void destroy() {
            if (canvas == null) {
                return;
            }
            for (Callback callback : callbacks()) {
                callback.surfaceDestroyed(this);
            }
            lock.lock();
            try {
                bitmap = null;
                canvas = null;
            } finally {
                lock.unlock();
            }
        }

        private List<Callback> callbacks() {
            return new ArrayList<>(getCallbacks());
        }

        @Override
        public Canvas lockCanvas() {
            lock.lock();
            Canvas locked = canvas;
            if (locked == null) {
                lock.unlock();
            }
            return locked;
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            // The canvas argument is ignored, since whatever was drawn is already in the bitmap; a
            // device's holder posts the given canvas to the surface instead.
            lock.unlock();
        }
    }
}
