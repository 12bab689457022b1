package com.cysabex.control;

import java.util.TimerTask;

/**
 * 自动刮开的一步: 在界面线程上沿斜线 x + y = s 刮一笔 (s 每步增加半个笔刷), 然后安排下一步.
 */
class ClearStepTask extends TimerTask {
	final RemoveClothImageView view;

	ClearStepTask(RemoveClothImageView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.post(new Runnable() {
			@Override
			public void run() {
				if (view.stopped) {
					return;
				}
				view.pendingReset = false;
				view.scratchX += view.brushSize / 2;
				view.scratchY += view.brushSize / 2;
				view.touchStart(view.scratchX, 0);
				view.touchMove(0, view.scratchY);
				view.touchEnd();
				view.invalidate();
				view.runClearStep(false);
			}
		});
	}
}
