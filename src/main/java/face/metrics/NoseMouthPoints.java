/*
 * Holds twelve nose, mouth and chin points, each a PointF created with the object so none starts
 * null, and prints them behind their labels. FaceTracker.updateLandmarks writes pixel positions
 * into upperLipTop, lowerLipBottom and chin and anchors the TM, BM and J landmarks on them.
 */
package face.metrics;

import android.graphics.PointF;

import app.helper.AppHelper;

public class NoseMouthPoints implements ExtraInfoProvider<NoseMouthPoints> {
	public PointF noseTop = new PointF();			//鼻子上点
	public PointF noseTip = new PointF();			//鼻尖
	public PointF noseBottom = new PointF();		//鼻子下点
	public PointF noseLeftWing = new PointF();		//鼻子左侧
	public PointF noseRightWing = new PointF();		//鼻子右侧
	public PointF upperLipTop = new PointF();		//上嘴唇上点
	public PointF upperLipBottom = new PointF();	//上嘴唇下点
	public PointF lowerLipTop = new PointF();		//下嘴唇上点
	public PointF lowerLipBottom = new PointF();	//下嘴唇下点
	public PointF mouthLeftCorner = new PointF();	//左嘴角
	public PointF mouthRightCorner = new PointF();	//右嘴角
	public PointF chin = new PointF();				//下巴
	
	@Override
	public String toString() {
		// Each label is followed directly by the point's text, with no separator before the next
		// label.
		return AppHelper.newBuilderFrom("鼻子上点：").append(noseTop.toString())
				.append("鼻尖：").append(noseTip.toString())
				.append("鼻子下点：").append(noseBottom.toString())
				.append("鼻子左侧：").append(noseLeftWing.toString())
				.append("鼻子右侧：").append(noseRightWing.toString())
				.append("上嘴唇上点：").append(upperLipTop.toString())
				.append("上嘴唇下点：").append(upperLipBottom.toString())
				.append("下嘴唇上点：").append(lowerLipTop.toString())
				.append("下嘴唇下点：").append(lowerLipBottom.toString())
				.append("左嘴角：").append(mouthLeftCorner.toString())
				.append("右嘴角：").append(mouthRightCorner.toString())
				.append("下巴：").append(chin.toString())
				.toString();
	}
}
