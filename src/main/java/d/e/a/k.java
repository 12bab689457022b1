package d.e.a;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Steps the moving springs on the main thread, one frame every 16 ms, until all rest.
 */
public class k implements Runnable {
    private static final long FRAME_MS = 16;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<f_2> active = new ArrayList<>();
    private boolean running;

    public static k a() {
        return new k();
    }

    /** A new spring of this system. */
    public f_2 b() {
        return new f_2(this);
    }

    void activate(f_2 spring) {
        if (!active.contains(spring)) {
            active.add(spring);
        }
        if (!running) {
            running = true;
            handler.postDelayed(this, FRAME_MS);
        }
    }

    @Override
    public void run() {
        for (int i = active.size() - 1; i >= 0; i--) {
            if (!active.get(i).step(FRAME_MS / 1000.0)) {
                active.remove(i);
            }
        }
        if (active.isEmpty()) {
            running = false;
        } else {
            handler.postDelayed(this, FRAME_MS);
        }
    }
}
