/*
 * Worker thread that owns the Looper on which queued load requests are dispatched.
 */
package com.obdario.control.util.multiphotopicker;

import android.os.Looper;

class LoaderThread extends Thread {
				final MultipicImageLoader loader;
				LoaderThread(MultipicImageLoader loader) {
					this.loader = loader;
				}
				@Override
				public void run() {
					// The Looper must exist before TaskHandler is created, because a Handler binds
					// to the current thread's Looper.
					Looper.prepare();
					loader.workerHandler = new TaskHandler(this);
					// Released only after workerHandler is assigned, so enqueueTask waiting on
					// threadReady then finds the handler set.
					loader.threadReady.release();
					Looper.loop();
				}
			}
