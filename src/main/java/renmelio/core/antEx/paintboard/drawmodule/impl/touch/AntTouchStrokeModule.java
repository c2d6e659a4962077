/*
 * Turns touch events on an annotation board into strokes and reports them through a listener. Two
 * paths grow side by side: mPathSelf holds raw screen coordinates for live drawing, and mPathMove
 * holds the same points mapped into the source rectangle's unscaled space for caching and sending.
 * A Handler on the creating thread's looper runs three delayed sends, each after 200 ms: periodic
 * pen flushes in handwriting mode, late flushes of very short strokes, and a single arrow point
 * after the finger lifts. ACTION_DOWN resets state and cancels queued messages, so a new gesture
 * never inherits a pending send. A view resize or a second pointer abandons the current stroke.
 */
package renmelio.core.antEx.paintboard.drawmodule.impl.touch;

import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.tb.conf.api.struct.ant.CPointTrack;

public class AntTouchStrokeModule {
	/**
	 * Callbacks the host supplies for drawing, point collection and sending, plus the scale factor
	 * that _transformX and _transformY divide by.
	 */
	public interface AntTouchStrokeListener {
		public void AntTouchStrokeListener_drawPathOnScreen(Path path, Paint paint);

		public void AntTouchStrokeListener_drawPathOnAnnotationCache(Path path, PointF lastPointF);

		public void AntTouchStrokeListener_addPointToStrokeList(float x, float y);

		public void AntTouchStrokeListener_sendStroke(boolean isEnd);

		public void AntTouchStrokeListener_drawArrow(float x, float y);

		public void AntTouchStrokeListener_setDoublePointInAnnotation(boolean bDouble);

		public void AntTouchStrokeListener_clearSendPointList();

		public float AntTouchStrokeListener_getScale();

		public void AntTouchStrokeListener_invalidateView();
	}

	/**
	 * 笔划批量发送处理器回调
	 */
	static class AntSendHandlerCallBack implements Handler.Callback {
		final AntTouchStrokeModule module;

		AntSendHandlerCallBack(AntTouchStrokeModule module) {
			this.module = module;
		}

		/**
		 * Runs on the handler's looper and always reports the message as handled.
		 */
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case HANDEL_ANT_SEND_STROKE:
					// mnLastX is -1 when no pen point is recorded, so the screen path is not
					// restarted at a bogus spot.
					if (-1 != module.mnLastX) {
						// Restarting at the last point keeps only the still-unsent part of the
						// stroke on screen.
						module.mPathSelf.reset();
						module.mPathSelf.moveTo(module.mnLastX, module.mnLastY);
					}
					module._sendStroke(false);

					// The message re-posts itself, so partial sends repeat every 200 ms until
					// _sendTheLeftStroke or removeAllDelayHandler removes it.
					module.mHandlerAntSend.sendEmptyMessageDelayed(
							HANDEL_ANT_SEND_STROKE, 200);
					break;

				case HANDEL_ANT_SEND_LITTLE_STROKE:
					module._sendStroke(true);

					if (null != module.mAntTouchStrokeListener)
						module.mAntTouchStrokeListener
								.AntTouchStrokeListener_invalidateView();
					break;

				// Uses mPointUp, which ACTION_UP set in source coordinates, as the arrow point.
				case HANDEL_ANT_SEND_ARROW:
					module.mAntTouchStrokeListener
							.AntTouchStrokeListener_addPointToStrokeList(
									module.mPointUp.x, module.mPointUp.y);
					module._sendStroke(true);

					module.mAntTouchStrokeListener
							.AntTouchStrokeListener_drawArrow(
									module.mPointUp.x, module.mPointUp.y);
					break;

				default:
					break;
			}

			return true;
		}
	}

	private static final int HANDEL_ANT_SEND_STROKE = 1;
	private static final int HANDEL_ANT_SEND_LITTLE_STROKE = 2;
	private static final int HANDEL_ANT_SEND_ARROW = 3;

	AntTouchStrokeListener mAntTouchStrokeListener = null;
	Path mPathSelf = null;
	private Path mPathMove = null;
	/**
	 * Last raw screen point. The value -1 means no point is recorded.
	 */
	float mnLastX = -1;
	float mnLastY = -1;
	/**
	 * Previous source-space point, used as the start of the next mPathMove segment.
	 */
	private float mnLastMoveX = -1;
	private float mnLastMoveY = -1;
	private float mnMoveX = -1;
	private float mnMoveY = -1;
	/**
	 * When true in pen mode, the stroke is streamed in parts while drawing instead of being sent
	 * once at lift.
	 */
	private boolean mbHandwritingEnable = false;

	private boolean mbIsScreenSizeChangedWhenDrawing = false;//声明在绘制过程中屏幕大小是否发生了变化
	private boolean mbTouchFromOutside = false;//声明是否开始于屏幕外
	private boolean mbIsStroking = false;// 是否正在画笔操作,不包括选择
	private boolean mbTouchStrokeEnabled = true;//强制控制触屏绘图的标识，在捏合状态中将此标识设置为足,默认为可以绘图

	// 1: 画笔, 4: 橡皮, 6: 箭头
	private int mnStrokeType = 0;

	/**
	 * Pen paint for live drawing. setStrokeWidth stores widths multiplied by the listener's scale.
	 */
	private Paint mPaintOnScreen = null;
	private Paint mPaintErasure = null;

	/**
	 * Lift point in source coordinates. It stays null from ACTION_DOWN until ACTION_UP or
	 * ACTION_CANCEL.
	 */
	PointF mPointUp = null;

	final Handler mHandlerAntSend = new Handler(new AntSendHandlerCallBack(this));

	/**
	 * Default pen is red and 6 px wide, with round joins and caps and a 10 px corner effect that
	 * rounds the straight segments built in ACTION_MOVE.
	 */
	public AntTouchStrokeModule() {
		mPathSelf = new Path();
		mPathMove = new Path();

		CornerPathEffect cornerPathEffect = new CornerPathEffect(10);

		mPaintOnScreen = new Paint(Paint.DITHER_FLAG);
		mPaintOnScreen.setColor(Color.RED);
		mPaintOnScreen.setStyle(Paint.Style.STROKE);
		mPaintOnScreen.setStrokeWidth(6);
		mPaintOnScreen.setAntiAlias(true);
		mPaintOnScreen.setDither(true);
		mPaintOnScreen.setStrokeJoin(Paint.Join.ROUND);
		mPaintOnScreen.setStrokeCap(Paint.Cap.ROUND);
		mPaintOnScreen.setPathEffect(cornerPathEffect);

		mPaintErasure = new Paint(Paint.DITHER_FLAG);
		mPaintErasure.setStyle(Paint.Style.STROKE);
		mPaintErasure.setStrokeWidth(22);
		mPaintErasure.setDither(true);
		mPaintErasure.setStrokeJoin(Paint.Join.ROUND);
		mPaintErasure.setStrokeCap(Paint.Cap.ROUND);
		mPaintErasure.setColor(Color.TRANSPARENT);
		mPaintErasure.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
	}

	/**
	 * Returns false only when no listener is set; otherwise every event is consumed. mSrcRect is
	 * the content area in screen coordinates.
	 */
	public boolean OnTouch(MotionEvent event, RectF mSrcRect) {
		final int actionCode = event.getAction() & MotionEvent.ACTION_MASK;

		boolean result = false;

		if (mAntTouchStrokeListener != null) {
			float x = event.getX();
			float y = event.getY();

			switch (actionCode) {
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					mPointUp = new PointF(_transformX(x, mSrcRect), _transformY(y, mSrcRect));
                    if(!mbIsScreenSizeChangedWhenDrawing) {//绘制过程中屏幕大小未发生变化
						if (mbTouchStrokeEnabled) {
							// Returning here skips the resets below; the next ACTION_DOWN restores
							// them.
							if (_drawArrow(x, y, mSrcRect)) return true;

							mAntTouchStrokeListener.AntTouchStrokeListener_drawPathOnScreen(null, mPaintOnScreen);
							_sendTheLeftStroke();
						}
					}
					mbTouchFromOutside = false;
					mbTouchStrokeEnabled = true;
					mbIsStroking = false;

					mnLastX = -1;
					mnLastY = -1;
					mnLastMoveX = -1;
					mnLastMoveY = -1;
					break;

				case MotionEvent.ACTION_DOWN:
					// Cleared on each DOWN, so a resize aborts only the gesture during which it
					// happened.
					mbIsScreenSizeChangedWhenDrawing = false;//绘制状态位清空
					mPointUp = null;//清空PointF
					mPathSelf.reset();
					mPathMove.reset();
					mbIsStroking = true;
					mbTouchStrokeEnabled = true;

					// Drops delayed sends from the previous gesture, including a short-stroke
					// flush or an arrow still waiting out its 200 ms.
					removeAllDelayHandler();
					mAntTouchStrokeListener.AntTouchStrokeListener_clearSendPointList();

					if(!mSrcRect.contains((int)x, (int)y)){
						mbTouchFromOutside = true;//标识触摸开始是在非有效区域内,用于保证ACTION_MOVE消息在屏幕中有效
						return true;
					}

					// Arrow mode records nothing on down; only the lift point is used.
					if (mnStrokeType == 6) return true;

					mnLastX = x;
					mnLastY = y;
					mPathSelf.moveTo(mnLastX, mnLastY);

					// For example, with scale 2 and a rect left edge of 100, a screen x of 300
					// becomes 300/2 - 100/2 = 100.
					mnLastMoveX = _transformX(mnLastX, mSrcRect);
					mnLastMoveY = _transformY(mnLastY, mSrcRect);

					mPathMove.moveTo(mnLastMoveX, mnLastMoveY);

					mAntTouchStrokeListener.AntTouchStrokeListener_addPointToStrokeList(mnLastMoveX, mnLastMoveY);

					if (mnStrokeType == 1)
						mAntTouchStrokeListener.AntTouchStrokeListener_drawPathOnScreen(mPathSelf, mPaintOnScreen);

					if ((1 == mnStrokeType) && mbHandwritingEnable) {
						_startSendStroke();
					}
					break;

				case MotionEvent.ACTION_MOVE:
					// A gesture that starts outside the rect stays ignored even after it moves
					// inside.
					if(!mSrcRect.contains((int)x, (int)y) || mbTouchFromOutside) return true;//执行move直接消耗

					if (mnStrokeType == 6) return true;//箭头模式直接消耗

					if (mbIsScreenSizeChangedWhenDrawing) return true;//如果在绘制过程中，屏幕大小发生了变化，则放弃此项绘制

					if(!mbTouchStrokeEnabled) return true;

					// The control point equals the path's current point, so each segment is a
					// straight line.
					mPathSelf.quadTo(mnLastX, mnLastY, x, y);
					mnLastX = x;
					mnLastY = y;

					mnMoveX = _transformX(x, mSrcRect);
					mnMoveY = _transformY(y, mSrcRect);

					mPathMove.quadTo(mnLastMoveX, mnLastMoveY, mnMoveX, mnMoveY);
					mnLastMoveX = mnMoveX;
					mnLastMoveY = mnMoveY;

					mAntTouchStrokeListener.AntTouchStrokeListener_addPointToStrokeList(mnMoveX, mnMoveY);
					if (mnStrokeType == 1) {
						mAntTouchStrokeListener.AntTouchStrokeListener_drawPathOnScreen(mPathSelf, mPaintOnScreen);
					}
					else if (mnStrokeType == 4) {
						// The eraser writes straight into the annotation cache on every move, with
						// no lift point.
						mAntTouchStrokeListener.AntTouchStrokeListener_drawPathOnAnnotationCache(mPathMove, null);
						mAntTouchStrokeListener.AntTouchStrokeListener_invalidateView();//多点触控操作会也会先做橡皮
					}
					break;

				// A second finger cancels queued sends and discards both partial paths. Points
				// already added to the stroke list are not cleared here.
				case MotionEvent.ACTION_POINTER_DOWN:
					removeAllDelayHandler();

					mAntTouchStrokeListener.AntTouchStrokeListener_setDoublePointInAnnotation(true);//初始化多点触控数据
					mPathSelf.reset();
					mPathMove.reset();
					break;
			}

			result = true;
		}

		return result;
	}

	/**
	 * Codes are 1 pen, 4 eraser and 6 arrow. Any other value still collects points but never draws
	 * or sends them.
	 */
	public void setStrokeType(int nType) {
		this.mnStrokeType = nType;
	}

	public int getStrokeType() {
		return this.mnStrokeType;
	}

	public void setStrokeColor(int nColor) {
		this.mPaintOnScreen.setColor(nColor);
	}

	/**
	 * Width is given in source units and scaled to the screen. The listener must already be set.
	 */
	public void setStrokeWidth(float width) {
		mPaintOnScreen.setStrokeWidth(mAntTouchStrokeListener.AntTouchStrokeListener_getScale() * width);
	}

	/**
	 * Flushes first, then clears the handler. A short-stroke flush queued by _sendTheLeftStroke is
	 * therefore cancelled, and such a stroke is not sent.
	 */
	public void onViewSizeChanged(int w, int h, int oldw, int oldh) {
		_sendTheLeftStroke();

		mbIsScreenSizeChangedWhenDrawing = true;
		removeAllDelayHandler();
	}

	public void removeAllDelayHandler() {
		if (mHandlerAntSend.hasMessages(HANDEL_ANT_SEND_STROKE))
			mHandlerAntSend.removeMessages(HANDEL_ANT_SEND_STROKE);

		if (mHandlerAntSend.hasMessages(HANDEL_ANT_SEND_LITTLE_STROKE))
			mHandlerAntSend.removeMessages(HANDEL_ANT_SEND_LITTLE_STROKE);

		if (mHandlerAntSend.hasMessages(HANDEL_ANT_SEND_ARROW))
			mHandlerAntSend.removeMessages(HANDEL_ANT_SEND_ARROW);
	}

	public void sendTheLeftStrokeInRubberMode(){
		_sendStrokeContainStrokeAndRubber();
	}

	/**
	 * The next ACTION_DOWN or ACTION_UP sets the flag back to true.
	 */
	public void setTouchEnabled(boolean bEnabled){
		mbTouchStrokeEnabled = bEnabled;
	}

	public boolean isTouchStroking(){
		return mbIsStroking;
	}

	/**
	 * Fires only when the lift is inside the rect and the gesture began inside. The arrow is sent
	 * 200 ms later unless a new ACTION_DOWN cancels it.
	 */
	private boolean _drawArrow(float x, float y, RectF mSrcRect) {
		boolean result = false;

		if (mnStrokeType == 6 && mSrcRect.contains((int)x, (int)y) && !mbTouchFromOutside) {
			Message message = Message.obtain();
			message.what = HANDEL_ANT_SEND_ARROW;
			CPointTrack cPointTrack = new CPointTrack((int) _transformX(x, mSrcRect), (int) _transformY(y, mSrcRect));
			message.obj = cPointTrack;
			mHandlerAntSend.sendMessageDelayed(message, 200);

			result = true;
		}

		return result;
	}

	/**
	 * In handwriting pen mode, the stroke is flushed only while the periodic send is still queued;
	 * removing that message first stops it from firing again. Without handwriting, the pen flushes
	 * once; the eraser always flushes.
	 */
	private void _sendTheLeftStroke() {
		if (1 == mnStrokeType) {
			if (mbHandwritingEnable && mHandlerAntSend.hasMessages(HANDEL_ANT_SEND_STROKE)) {
				mHandlerAntSend.removeMessages(HANDEL_ANT_SEND_STROKE);

				_sendStrokeContainStrokeAndRubber();
			}
			else if (!mbHandwritingEnable) {
				_sendStrokeContainStrokeAndRubber();
			}
		}
		else if (4 == mnStrokeType) {
			_sendStrokeContainStrokeAndRubber();
		}
	}

	/**
	 * Length is measured on the source-space path, first contour only. A stroke shorter than 3
	 * units, such as a tap, is sent 200 ms later, and a new ACTION_DOWN in that window cancels the
	 * send.
	 */
	private void _sendStrokeContainStrokeAndRubber() {
		PathMeasure pathMeasure = new PathMeasure(mPathMove, false);

		if (pathMeasure.getLength() < 3) {
			mHandlerAntSend.sendEmptyMessageDelayed(HANDEL_ANT_SEND_LITTLE_STROKE, 200);
		}
		else {
			_sendStroke(true);
		}
	}

	/**
	 * isEnd is false only for the periodic handwriting flushes. Arrow mode sends without caching a
	 * path.
	 */
	final void _sendStroke(boolean isEnd) {
		if(6 != mnStrokeType)
			mAntTouchStrokeListener.AntTouchStrokeListener_drawPathOnAnnotationCache(mPathMove, mPointUp);

		mAntTouchStrokeListener.AntTouchStrokeListener_sendStroke(isEnd);
	}

	/**
	 * Subtracts the rect's left edge and divides by the listener's scale. A scale of zero yields
	 * infinite or NaN values.
	 */
	private float _transformX(float x, RectF mSrcRect) {
		float scale = mAntTouchStrokeListener.AntTouchStrokeListener_getScale();
		return x / scale - mSrcRect.left / scale;
	}

	private float _transformY(float y, RectF mSrcRect) {
		float scale = mAntTouchStrokeListener.AntTouchStrokeListener_getScale();
		return y / scale - mSrcRect.top / scale;
	}

	/**
	 * Starts the periodic send cycle, in pen mode only.
	 */
	private void _startSendStroke() {
		if (1 == mnStrokeType) {
			mHandlerAntSend.sendEmptyMessageDelayed(HANDEL_ANT_SEND_STROKE, 200);
		}
	}

	public void setAntTouchStrokeListener(AntTouchStrokeListener mAntTouchStrokeListener) {
		this.mAntTouchStrokeListener = mAntTouchStrokeListener;
	}
}
