/*
 * A two-state slide switch: a thumb image sits at the left (checked) or right of a track, and two
 * labels change colour with the state. The first layout pass records the track width and places
 * the thumb, and each later layout caches the actual area and thumb positions. A touch listener on
 * the track area feeds drags into the margin. settleThumb then chooses a side and animates the
 * thumb there. setChecked changes state programmatically and notifies the listener.
 */
package com.cysabex.control;

import com.jalreren.R;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SwitchChangeView extends LinearLayout implements View.OnClickListener{
	boolean checked = true;// 表示当前状态
	boolean stateChanged = false;// 标记旧的状态和新的状态是否改变
	private Context context;
    private RelativeLayout switchArea;// 区域容器
	private TextView leftLabel;// 左边显示
	private TextView rightLabel;// 右边显示
	private ImageView thumb;// 滑块图片
	OnCheckedChangeListener checkedChangeListener;

	int thumbInset = 1;//边距
    int trackWidth = 0;
    
	RelativeLayout.LayoutParams thumbParams = null;
	
	int areaLeft;//容器的起始位置
	int thumbLeft;//滑块的起始位置
	int slideDirection = 1; // 标记滑动的标识  
    private final int SLIDE_RIGHT = 0x01;  
    private final int SLIDE_RELEASE = 0x02; 
	
	Handler handler = new SwitchHandler(this);	

	public SwitchChangeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	
	public SwitchChangeView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {//设置控件的位置
		// trackWidth is captured only once, from the first layout's width, so setChecked calls
		// made before then only store the flag and the thumb is positioned here.
		if (trackWidth<=0) {//开关宽度
			trackWidth = r - l;
			// 重新检查thumb的位置
            resetThumbPosition();
		}
		super.onLayout(changed, l, t, r, b);
		// These cached positions are the starting points for the animation distances computed in
		// startSlideAnimation.
		this.areaLeft= this.switchArea.getLeft();// 拖动容器X坐标
		thumbLeft= thumb.getLeft(); // 滑块X坐标
	}
		
	@Override
	public void onClick(View v) {
	
	}
	
	private Animation slideAnimation;

	private void initViews() {
		// 加载布局文件
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.switchchangeview, this);
		switchArea = (RelativeLayout) view.findViewById(R.id.switchArea);
		leftLabel = (TextView) view.findViewById(R.id.leftLabel);
		rightLabel = (TextView) view.findViewById(R.id.rightLabel);
		updateLabelColors();
		thumb = (ImageView) view.findViewById(R.id.switchThumb);
		//转化Layout中的thumb（滑块）,设置滑块相对于父控件的位置
		thumbParams = (RelativeLayout.LayoutParams) thumb.getLayoutParams();
		// 设置为不可单击
		thumb.setClickable(false);
		switchArea.setClickable(false);
		switchArea.setOnTouchListener(new ThumbTouchListener(this));
	}
	
	
	final void settleThumb() {//确定滑块的位置（true:左边，false:右边）
		// The thumb snaps left if its margin is within the first third of the track. With
		// trackWidth 300 and areaLeft 0 the threshold is 100, so a margin of 80 slides left and
		// 120 slides right.
		float measureTo= (float)((trackWidth-areaLeft)/3.0);
		if(thumbParams.leftMargin<=measureTo){
			/** 判断改变状态，调用slideTo */
			slideTo(true);//左边
		}else{
			slideTo(false);//右边
		}
	}
	
	private void slideTo(boolean to) {
		// 如果当前状态和要变成新状态不相同
		if (this.checked != to) {
			// stateChanged lets later code tell a real toggle from a snap back to the current
			// side.
			this.stateChanged = true;// 状态改变
		} else {
			this.stateChanged = false;
		}
		// 根据滑块位置判断是这个方向滑动
		if (to) {//向左滑动
			slideDirection = SLIDE_RIGHT;
		} else {//向右滑动
			slideDirection = SLIDE_RELEASE;
		}
		startSlideAnimation();
	}

	private void startSlideAnimation() {
		slideAnimation = null;
		// Moving left translates by minus the thumb's offset from the area start, less the inset;
		// thumbLeft 120, areaLeft 0, inset 1 gives -119.
		if (slideDirection == SLIDE_RIGHT) {//向左滑动多远
			int dist = (this.thumbLeft) - (this.areaLeft) -this.thumbInset;
			slideAnimation = new TranslateAnimation(0,-dist,0,0);
		} else {//向右滑动多远
			// Moving right covers the remaining room before the right edge. For example,
			// trackWidth 300, inset 1, rightMargin 0, thumb width 100 and thumbLeft 120 give 79.
			int dist = trackWidth-this.thumbInset-this.thumbParams.rightMargin-thumb.getWidth()-this.thumbLeft;
            slideAnimation = new TranslateAnimation(0, dist, 0, 0);  
		}
		slideAnimation.setDuration(100);
        slideAnimation.setInterpolator(new LinearInterpolator());  
        slideAnimation.setAnimationListener(new SlideAnimationListener(this)); 
		thumb.startAnimation(slideAnimation);
	}
	
	final  void updateLabelColors() {
		// Checked shows the left label in opaque white and dims the right one to grey; unchecked
		// swaps them.
		if (checked) {
			leftLabel.setTextColor(0xffffffff);
			rightLabel.setTextColor(0xff888888);
		}else{
			leftLabel.setTextColor(0xff888888);
			rightLabel.setTextColor(0xffffffff);	
		}
	}
	
	/**
	 * 重置滑块的位置
	 */
    private void resetThumbPosition() {//重置滑块的位置
        if (this.trackWidth > 0) {
            if (this.checked) {
                this.thumbLeft = 0;//左边
                this.applyThumbMargin();//开关位置
            } else {
                // Unchecked places the thumb flush against the right end by offsetting it by the
                // track width minus its own width.
                this.thumbLeft = this.trackWidth-this.thumbParams.width;//右边
                this.applyThumbMargin();
            }
        }
    }
    
    /** 设置滑块的左边距 */ 
    final void applyThumbMargin() {
        this.thumbParams.leftMargin = this.thumbLeft;
        this.thumb.setLayoutParams(this.thumbParams);
    }

	public boolean isChecked() {
		return this.checked;
	}

	public void setChecked(boolean checked) {
		if (this.checked != checked) {
			// The listener runs before the new value is stored, so isChecked() still returns the
			// old state inside the callback.
			if (this.checkedChangeListener != null) {
				this.checkedChangeListener.onCheckedChanged(checked);
			}
		}
		this.checked = checked;
		this.resetThumbPosition();
	}

	public void setOnCheckedChangeListener(
			OnCheckedChangeListener listener) {
		this.checkedChangeListener = listener;
	}

	public interface OnCheckedChangeListener {
		public void onCheckedChanged(boolean state);
	}
}
