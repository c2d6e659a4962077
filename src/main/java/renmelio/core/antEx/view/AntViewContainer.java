/*
 * Layers a whiteboard drawing view and at most one video view inside a FrameLayout, keeping a
 * reference to each so it can be replaced or removed later.
 */
package renmelio.core.antEx.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

// 渲染层
public class AntViewContainer extends FrameLayout {
	// 白板画图View
	private View mviewAntPaintBoard = null;
	// 视频
	private View mviewPlayVideo = null;

	private int w = 0;
	private int h = 0;

	public AntViewContainer(Context context) {
		super(context);

	}

	/**
	 * 添加白板
	 * 
	 * @param viewPaintBoard
	 */
	public void addPaintBoardView(View viewPaintBoard) {
		mviewAntPaintBoard = viewPaintBoard;
		super.addView(mviewAntPaintBoard);
	}

	/**
	 * 移除白板
	 */
	public void removePaintBoardView() {
		super.removeView(mviewAntPaintBoard);
		mviewAntPaintBoard =null;
		// 刷新视图
		this.requestLayout();
	}

	/**
	 * 是否有白板
	 * 
	 * @return
	 */
	public View paintBoardView() {
		return mviewAntPaintBoard;
	}

	/**
	 * 添加视频播放
	 * 
	 * @param view
	 */
	public void addPlayVideo(View view) {
		if (null != view) {
			// Re-adding the current video view does nothing; a different view first detaches the
			// previous one, so only one video child exists.
			if (view != mviewPlayVideo) {
				removePlayVideo(mviewPlayVideo);
				mviewPlayVideo = view;
				super.addView(mviewPlayVideo);
			}
		}
	}

	/**
	 * 移除视频播放
	 * 
	 * @param view
	 */
	public void removePlayVideo(View view) {
		// Only the tracked video view is removed; a stale view or null is ignored.
		if(view == mviewPlayVideo){
			if(view!=null){
				mviewPlayVideo = null;
				super.removeView(view);
			}
		}
	}

	/**
	 * 是否有视频播放
	 * 
	 * @return
	 */
	public View playVideoView() {
		return mviewPlayVideo;
	}
}
