/*
 * Worker-thread handler that, for each message, submits the next queued LoadTask to the pool and
 * then holds the worker until a pool slot is free.
 */
package com.obdario.control.util.multiphotopicker;

import android.os.Handler;
import android.os.Message;

class TaskHandler extends Handler {
				final LoaderThread loader;
				TaskHandler(LoaderThread loader) {
					this.loader = loader;
				}

				@Override
				public void handleMessage(Message msg) {
					loader.loader.executor.execute(loader.loader.takeTask());
					try {
						// Blocks the worker once all cacheCount permits are held, so later
						// requests wait in taskQueue; an interrupt is swallowed.
						loader.loader.executorPermits.acquire();
					} catch (InterruptedException e) {
					}
				}
			}
