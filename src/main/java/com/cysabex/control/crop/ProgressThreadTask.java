package com.cysabex.control.crop;

import android.app.ProgressDialog;
import android.os.Handler;

/**
 * Runs a job of the crop screen off the main thread, then closes its progress dialog.
 */
class ProgressThreadTask implements Runnable {
	Runnable job;
	ProgressDialog dialog;
	Handler handler;

	ProgressThreadTask(BaseActivity activity, Runnable job, ProgressDialog dialog, Handler handler) {
		this.job = job;
		this.dialog = dialog;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			job.run();
		} finally {
			handler.post(new DismissTask(dialog));
		}
	}

	static class DismissTask implements Runnable {
		ProgressDialog dialog;

		DismissTask(ProgressDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void run() {
			if (dialog.isShowing()) dialog.dismiss();
		}
	}
}
