/*
 * Holds one landmark's settings and results. The width, height and offset ratios are percentages
 * of face size. updateLandmarks writes the region, position, scale, center, normalized values and
 * angle.
 */
package face.metrics.tracking;

public class LandmarkConfig {
	public String name;
	//宽高（相对脸部尺寸的百分比）
	public float widthRatio = 150;
	public float heightRatio = 93.75f;

	//偏移量
	public float offsetXRatio = -76.5f;
	public float offsetYRatio = 90f;
	public float rotationAngle = 0f;
	//实际宽高
	public float regionWidth;
	public float regionHeight;
	//素材原始宽高
	public float baseWidth = 200f;
	public float baseHeight = 125f;
	//偏移后位置
	public float positionX;
	public float positionY;
	public float scaleX;
	public float scaleY;
	public float centerX;
	public float centerY;
	public float normalizedX;
	public float normalizedY;
}
