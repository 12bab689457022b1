/*
 * Applies settings from the beauty configuration UI to MyCameraQiniuActivity's beauty engine,
 * keyed by integer event codes. Each case first checks beautyEnabled and a non-null beautyEngine,
 * so events that arrive while beauty is off or before the engine exists are dropped. Codes 9100 to
 * 9104 set all, or one, of face level, intensity, width limit and height limit from the payload.
 * Codes 9105 to 9109 set fixed face levels. Unknown codes are ignored.
 */
package com.obdario.common.activity;

import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.TextParseUtil;
import com.obdario.live.streaming.entity.BeautyLevel;

class MyCameraBeautyCallback implements ActionCallback {
  final MyCameraQiniuActivity activity;

  MyCameraBeautyCallback(MyCameraQiniuActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onEvent(int i, Object object) {
		switch (i) {
		case 9100:
			// Apply a whole beauty level, or reset everything when none is given
			if (activity.beautyEnabled && activity.beautyEngine != null) {
				// The payload must be a BeautyLevel or null, since any other type fails this cast.
				BeautyLevel beautyLevel = (BeautyLevel) object;
				if (beautyLevel != null) {
					// The four string fields map in order to face level (beautify), intensity
					// (whiten), width limit (bigeye) and height limit (smallface).
					activity.beautyEngine.setFaceLevel(TextParseUtil.parseIntQuiet(beautyLevel
							.getBeautify()));
					// Whiten goes to setIntensity unscaled, whereas code 9102 divides its value by
					// 100 first.
					activity.beautyEngine.setIntensity(
							TextParseUtil.parseFloatQuiet(beautyLevel.getWhiten()));
					activity.beautyEngine.setWidthLimit(TextParseUtil.parseIntQuiet(beautyLevel
							.getBigeye()));
					activity.beautyEngine.setHeightLimit(TextParseUtil.parseIntQuiet(beautyLevel
							.getSmallface()));
				} else {
					activity.beautyEngine.setFaceLevel(0);
					activity.beautyEngine.setIntensity(0f);
					activity.beautyEngine.setWidthLimit(0);
					activity.beautyEngine.setHeightLimit(0);
				}
			}
			break;
		case 9101:
			if (activity.beautyEnabled && activity.beautyEngine != null) {
				// The payload must be a non-null Integer, because unboxing null throws
				// NullPointerException.
				activity.beautyEngine.setFaceLevel((Integer) (object));
			}
			break;
		case 9102:
			if (activity.beautyEnabled && activity.beautyEngine != null) {
				int level = ((Integer) object);
				// The integer is scaled to a fraction, so 50 becomes 0.5f and 100 becomes 1.0f.
				activity.beautyEngine.setIntensity(level / 100.0f);
			}
			break;
		case 9103:
			if (activity.beautyEnabled && activity.beautyEngine != null) {
				// Like 9104 below, the Integer is passed on unscaled.
				activity.beautyEngine.setWidthLimit(((Integer) object));
			}
			break;
		case 9104:
			if (activity.beautyEnabled && activity.beautyEngine != null) {
				activity.beautyEngine.setHeightLimit(((Integer) object));
			}
			break;
		// Preset beautify levels
		case 9105:
			if (activity.beautyEnabled && activity.beautyEngine != null) {
				// Codes 9105 to 9109 step the face level through 0, 20, 40, 60 and 80 and ignore
				// the payload.
				activity.beautyEngine.setFaceLevel(0);
			}
			break;
		case 9106:
			if (activity.beautyEnabled && activity.beautyEngine != null) {
				activity.beautyEngine.setFaceLevel(20);
			}
			break;
		case 9107:
			if (activity.beautyEnabled && activity.beautyEngine != null) {
				activity.beautyEngine.setFaceLevel(40);
			}
			break;
		case 9108:
			if (activity.beautyEnabled && activity.beautyEngine != null) {
				activity.beautyEngine.setFaceLevel(60);
			}
			break;
		case 9109:
			if (activity.beautyEnabled && activity.beautyEngine != null) {
				activity.beautyEngine.setFaceLevel(80);
			}
			break;
		default:
			break;
		}
  }

  @Override
  public void onEventWithArgs(int i, Object object, Object object1, Object object2) {
  }
}
