/*
 * Holds the eight points of one eye and its brow as PointF objects created with the instance, so
 * none is null until reassigned. toString prints each point behind its label, one after another.
 */
package face.metrics;

import android.graphics.PointF;

import app.helper.AppHelper;

public class EyePoints implements ExtraInfoProvider<EyePoints> {
	public PointF innerEye = new PointF(); //内眼角
	public PointF outerEye = new PointF(); //外眼角
	public PointF upperLine = new PointF(); //上眼线
	public PointF lowerLine= new PointF(); //下眼线
	public PointF pupil = new PointF(); //瞳孔
	public PointF lashInner = new PointF(); //眉毛内角
	public PointF lashCenter = new PointF(); //眉毛中点
	public PointF lashOuter = new PointF(); //眉毛外角
	

    @Override
	public String toString() {
		// Labels and point texts are joined with no separator between one point and the next
		// label.
		return AppHelper.newBuilderFrom("内眼角：").append(innerEye.toString())
				.append("外眼角：").append(outerEye.toString())
				.append("上眼线：").append(upperLine.toString())
				.append("下眼线：").append(lowerLine.toString())
				.append("瞳孔：").append(pupil.toString())
				.append("眉毛内角：").append(lashInner.toString())
				.append("眉毛中点：").append(lashCenter.toString())
				.append("眉毛外角：").append(lashOuter.toString())
				.toString();
	}

}
