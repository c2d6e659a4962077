/*
 * A View that draws a background bitmap through one shared Matrix, then the decoder helper's
 * output, an annotation bitmap through the same Matrix, and last a temporary path in view
 * coordinates. updateBitmapMatrix fits and centers the bitmap; showContentSync rebuilds the Matrix
 * from a region given in bitmap pixels, and checkMatrixBounds then recenters or pulls in edges and
 * records which edges touch the view border. allAnimationIsFinished reports the visible region
 * back in bitmap pixels through the listener, and showContentSync and onSizeChanged replay it.
 * setBitmapRotation rotates the whole view and swaps its layout size inside the parent, and a
 * parent layout listener reapplies it when the parent resizes.
 */
package renmelio.core.antEx.paintboard.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class AntPaintBoardView extends View implements AntPaintBoardViewKit
{
    /**
     * Maps bitmap pixel coordinates to view coordinates; reset by updateBitmapMatrix and
     * showContentSync and used for drawing and getDisplayRect.
     */
    private Matrix mDrawMatrix = new Matrix();
    /**
     * Reused output of getDisplayRect: callers get this same instance, so its contents change on
     * the next call.
     */
    private final RectF mDisplayRect = new RectF();

    /**
     * 解码器 
     */
    private AntPaintBoardDecoderEvent mDecoderEvent = null;
    /**
     * 自动保存图片事件 
     */
    private AntPaintBoardSaveBitmapEvent mSaveBitmapEvent = null;

	/**
	 * 底板图 
	 */
    private Bitmap mBitmapBackground = null;

    /**
     * 底板注释 
     */
    private Bitmap mBitmapAnnotation = null;

    /**
     * 临时窗口上显示路径对象 
     */
    private Path mPathSelf = null;

    /**
     * 视图宽度，高度 
     */
    private int mnViewWidth = 0, mnViewHeight = 0;

    /**
     * 图片宽度，高度
     */
    private int mnBitmapWidth = 0, mnBitmapHeight = 0;

    /**
     * 临时窗口上所有绘制的对象 
     */
    private Paint mPaintOnScreen;

    /**
     * 图片缩放采样系数 
     */
    private int mnInSampleSize = 1;

    /**
     * Clamp range for showContentSync; both are set in updateBitmapMatrix from the fit scale.
     */
    private float mMinScale = 1, mMaxScale = 1;

    /**
     * Scales at which the bitmap exactly fills the view width or height, set in
     * updateBitmapMatrix.
     */
    private float mMateWidthScale = 1;
    private float mMateHeightScale = 1;

    /**
     * Scratch buffer for getValue, overwritten on each call.
     */
    private final float[] mMatrixValues = new float[9];
    /**
     * 视图内匹配图片是否越界 [ left , top , right , bottom ] 
     */
    private boolean mOutOfBorder[] = new boolean[4];

    /**
     * 底板用户行为事件监听 
     */
    private IImageZoomViewListener mListener = null;

    /**
     * 是否是注释模式 
     */
    private boolean mbAnnotationMode = false;
    
    /**
     * 保护上一次位置，大小等
     */
    private Rect mRectOld = null;
    
    /**
     * 当前底板的状态
     */
    int mnCurrentRotation = 0;
    /**
     * 是否添加临时了一次父视图的监听
     */
    private boolean mbHasParentViewMonitored = false;
    
    public interface IImageZoomViewListener 
    {
    	/**
    	 * 视图大小变化，比如：
    	 * 
    	 * 横屏--竖屏等
    	 * @param nNewWidth
    	 * @param nNewHeight
    	 * @param nOldWidth
    	 * @param nOldHeight
    	 */
    	void IImageZoomViewListener_OnViewSizeChanged( int nNewWidth , int nNewHeight , int nOldWidth , int nOldHeight );
    	
    	/**
    	 * Receives the visible region in bitmap pixel coordinates, as built by _sendSynchrRect.
    	 */
    	void IImageZoomViewListener_sendSynchrRect( Rect rect );
    }
    
    public AntPaintBoardView(Context context) 
    {
        this(context, null);
    }

    public AntPaintBoardView(Context context, AttributeSet attrs) 
    {
        super(context, attrs);

        // Both helpers exist from construction on, so setters and the attach and detach callbacks
        // can use them without null checks.
        mDecoderEvent = new AntPaintBoardDecoderEvent(this);
        mSaveBitmapEvent = new AntPaintBoardSaveBitmapEvent(context,this);
    }

    /**
     * 设置显示底板
     * @param bmp               底板对象
     * @param filePath          对应的文件路径
     * @param inSampleSize      采样系数
     */
    @Override
    public void setBackgroundBitmap(Bitmap bmp, String filePath, int inSampleSize)
    {
    	// Clearing the stored region keeps onSizeChanged from replaying a region of the previous
    	// image.
    	mRectOld = null;
        mDrawMatrix.reset();
        
        mBitmapBackground = bmp;
        mnInSampleSize = inSampleSize;
        mDecoderEvent.initDecoder(filePath, mnInSampleSize);
        
        // The stored dimensions are taken from the bitmap only when one is given.
        if ( null != mBitmapBackground )
        {
            mnBitmapWidth = mBitmapBackground.getWidth();
            mnBitmapHeight = mBitmapBackground.getHeight();
        }
        
        // While the view size is still zero, this leaves an identity matrix; onSizeChanged calls
        // it again once the size is known.
        updateBitmapMatrix();

        // Any running save is stopped before a new one may start for this bitmap.
        mSaveBitmapEvent.stopSaveBitmapToSD();
        
        // 底板没有对应的文件路径时，开始保存底板图片到本地
        if ( null != mBitmapBackground
            && TextUtils.isEmpty(filePath) 
            && getParent() != null)
        {
            // A save starts only for an in-memory bitmap with an empty path while the view has a
            // parent.
            mSaveBitmapEvent.startToSaveBitmapToSD();
        }
    }
    
    @Override
    protected void onAttachedToWindow()
    {
    	super.onAttachedToWindow();
    	
    	// Helper setup and teardown are paired with attach and detach.
    	mSaveBitmapEvent.init();
    }

    @Override
    protected void onDetachedFromWindow()
    {
    	super.onDetachedFromWindow();
    	mSaveBitmapEvent.unInit();
    }
    
    /**
     * 通过位图数据来设置注释底板
     * @param bmp           当前生成的底板注释位图数据
     *                      不处理 null 情况， 外部控制
     */
    @Override
    public void setAnnotationBitmap( Bitmap bmp )
    {
        mBitmapAnnotation = bmp;
    }
    
   
    /**
     * 底板
     * @return
     */
    @Override
    public Bitmap getBackgroundBitmap()
    {
        return mBitmapBackground;
    }


    /**
     * 底板注释数据
     * @return
     */
    @Override
    public Bitmap getAnnotationBitmap()
    {
        return mBitmapAnnotation;
    }
    
    @Override
    public void setBitmapRotation( int nDegress, boolean bCallBack )
    {
    	// Stored before the check so the parent listener can reapply the same angle later.
    	mnCurrentRotation = nDegress;
    	
    	// Work is skipped when the angle is unchanged, unless bCallBack forces it, as the parent
    	// listener does after a parent resize.
    	if ( getRotation() != nDegress || bCallBack )
    	{
    		ViewGroup.LayoutParams layoutParams = getLayoutParams();
    		
    		// The parent must be a ViewGroup that has already been measured.
    		int nParentWidth = ((ViewGroup)getParent()).getMeasuredWidth();
    		int nParentHeight = ((ViewGroup)getParent()).getMeasuredHeight();
    		
    		setRotation( nDegress );
    		
    		switch ( nDegress )
    		{
    			// The view is sized to the parent with width and height swapped, and offset so its
    			// center matches the parent's center before rotation about that center. Example:
    			// parent 1080x1920 gives a 1920x1080 view at X -420, Y 420; its center is (540,
    			// 960).
    			case 90:
    			{
    				layoutParams.width = nParentHeight;
    				layoutParams.height = nParentWidth;
    				
    				setX( ( nParentWidth - nParentHeight ) / 2 );
    				setY( ( nParentHeight - nParentWidth ) / 2 );
    			}
    			break;
    			
    			case 180:
    			{
    				layoutParams.width = nParentWidth;
    				layoutParams.height = nParentHeight;
    				
    				setX( 0 );
    				setY( 0 );
    			}
    			break;
    			
    			case 270:
    			{
    				layoutParams.width = nParentHeight;
    				layoutParams.height = nParentWidth;
    				
    				setX( ( nParentWidth - nParentHeight ) / 2 );
    				setY( ( nParentHeight - nParentWidth ) / 2 );
    			}
    			break;
    			// Position is reset only if a previous 90 or 270 rotation left an offset.
    			case 0:
    			{
    				layoutParams.width = nParentWidth;
    				layoutParams.height = nParentHeight;
    				
    				if ( getX() != 0 )
    				{
    					setX( 0 );
        				setY( 0 );
    				}
    			}
    			break;
    			// Any other angle still rotates the view but keeps the layout size.
    			default:
    			break;
    		}
    		
    		// Stored at once from the layout params; onSizeChanged overwrites them with the
    		// laid-out size.
    		mnViewWidth = layoutParams.width;
    		mnViewHeight = layoutParams.height;
    		
    		setLayoutParams( layoutParams );
    	}
    }

    /**
     * 底板相应的Matrix 
     * @return
     */
    @Override
    public Matrix getBitmapMatrix()
    {
        return mDrawMatrix;
    }

    /**
     *  获取显示的底板的实际区域 
     * @return
     */
    @Override
    public RectF getDisplayRect()
    {
        // Bitmap bounds mapped through the matrix. Example: a 1000x500 bitmap at scale 0.5
        // translated by (10, 20) gives (10, 20, 510, 270).
        mDisplayRect.set(0, 0,getBackgroundBitmapWidth(),getBackgroundBitmapHeight());
        mDrawMatrix.mapRect(mDisplayRect);
        return mDisplayRect;
    }

    /**
     * 无效化View
     */
    @Override
    public void invalidateView()
    {
        invalidate();
    }

    /**
     * 底板图片宽度
     * @return
     */
    @Override
    public int getBackgroundBitmapWidth()
    {
        return mnBitmapWidth;
    
    }
    /**
     * 底板图片高度
     * @return
     */
    @Override
    public int getBackgroundBitmapHeight()
    {
        return mnBitmapHeight;
    }

    /**
     * 底板实体的宽度 
     * @return
     */
    @Override
    public int getViewWidth()
    {
        return mnViewWidth;
    }

    /**
     * 底板实体的高度 
     * @return
     */
    @Override
    public int getViewHeight()
    {
        return mnViewHeight;
    }

    /**
     * 设置注释模式,注释模式可画图 
     */
    @Override
    public void setAnnotation( boolean isMode )
    {
        mbAnnotationMode = isMode;
    }
    
    /**
     * 是否处于注释模式中
     */
    @Override
    public boolean isAnnotation()
    {
    	return mbAnnotationMode;
    }

    /**
     * 设置底板用户行为监听器 
     */
    @Override
    public void setImageZoomViewListener( IImageZoomViewListener listener )
    {
        mListener = listener;
    }
    

    /**
     * 显示同步过来的（位置）
     */
    @Override
    public void showContentSync(Rect rect)
    {
        // The rect is in bitmap pixels; it is kept so onSizeChanged can replay it.
        mRectOld = rect;
        
        // 当前矩阵恢复
        mDrawMatrix.reset();
        // Fallback used only when the width branch below leaves it unchanged, that is when the
        // rect is wider than the bitmap.
        float scale = 1.0f * mnBitmapWidth * mMinScale / rect.width();

        float scaleHeight = 1.0f * mnBitmapHeight * mMinScale / rect.height();

        // Picks the axis on which the rect is larger relative to the view, so the whole rect fits.
        // Example: view 1000x500, rect 400x100 gives 0.4 against 0.2, so the width branch; with a
        // 2000x1000 bitmap and mMateWidthScale 0.5, scale is 2000 / 400 * 0.5 = 2.5, and 400
        // bitmap pixels span the 1000-pixel view.
        if ( 1.0f * rect.width() / mnViewWidth >= (1.0f * rect.height()) / mnViewHeight )
        {
            // The extra pixel tolerates rounding in the integer rect.
            if (rect.width() <= mnBitmapWidth + 1)
            {
                scale = 1.0f * mnBitmapWidth / rect.width() * mMateWidthScale;
            }
        } 
        else
        {
            // Only at 90 or 270 degrees does the height branch use mMateHeightScale.
            if ( ( 0 != mnCurrentRotation ) && ( 180 != mnCurrentRotation ) )
            {
            	scale = 1.0f * mnBitmapHeight / rect.height() * mMateHeightScale;
            }
            else
            {
            	scale = scaleHeight;
            }
        }

        // The max bound is checked first, then the min.
        if ( scale > mMaxScale )
        {
            scale = mMaxScale;
        } 
        else if ( scale < mMinScale )
        {
            scale = mMinScale;
        }
        
        mDrawMatrix.postScale( scale, scale );
        
        // Translating by minus these moves bitmap point (left, top) to the view origin. Example:
        // left 200 at scale 2.5 gives -500.
        float translateX = rect.left * scale;
        float translateY = rect.top * scale;

        mDrawMatrix.postTranslate( -translateX, -translateY );

        // Runs with corrections on, so a rect smaller than the view ends centered and edges are
        // pulled inside.
        checkMatrixBounds( true );
        //// 解码底板
        mDecoderEvent.decodeBitmap(mnInSampleSize);
        //// 刷新视图
        invalidateView();
    }
    
    /**
     * 所有的动画结束之后进入
     * 在 checkBounds 调用之后，然后发送 sendSynchrRect
     */
    @Override
    public void allAnimationIsFinished()
    {
         // 可优化效率
    	mDecoderEvent.decodeBitmap(mnInSampleSize);
    	
        // Redraws after the decode request, then reports the region the view now shows.
        invalidateView();
        // 同步位置
        _sendSynchrRect();
    }
    
    /**
     * 在视图上画路径
     * @param path
     * @param paint
     */
    @Override
    public void drawPathOnScreen( Path path, Paint paint )
    {
        // The paint is kept with the path; setTemporaryPath later replaces only the path and
        // reuses this paint.
        mPaintOnScreen = paint;
        mPathSelf = path;
        
        invalidateView();
    }
    
    /**
     * 底板是否为空
     * @return
     */
    @Override
    public boolean isBackgroundBitmapNull()
    {
        return (null == mBitmapBackground);
    }
    
    /**
     * 获取X的缩放比例
     * @return
     */
    @Override
    public float getBitmapScale()
    {
        // Length of the matrix's first column, which equals MSCALE_X when there is no rotation or
        // skew. Example: values 0.6 and 0.8 give 1.0.
        return (float)Math.sqrt((float) Math.pow( getValue( mDrawMatrix, Matrix.MSCALE_X ) , 2 )
                    + (float) Math.pow( getValue( mDrawMatrix, Matrix.MSKEW_Y ) , 2 ));
    }
    
    /**
     * 匹配底板最小比例
     * @return
     */
    @Override
    public float getMinScale()
    {
        return mMinScale;
    }
    
    /**
     * 匹配底板最大比例
     * @return
     */
    @Override
    public float getMaxScale()
    {
        return mMaxScale;
    }
    
    /**
     * 获取当前的最新矩阵里的数据
     * @param matrix
     * @param nWhichValue
     * @return
     */
    private float getValue( Matrix matrix , int nWhichValue )
    {
        // Copies all nine values on every call; getBitmapScale calls this twice.
        matrix.getValues( mMatrixValues );
        return mMatrixValues[ nWhichValue ];
    }
    
    
    /**
     * 设置临时显示的 Path
     * @param path
     */
    @Override
    public void setTemporaryPath( Path path )
    {
        mPathSelf = path;
        invalidateView();
    }
    
    
    // 在底板上画图
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // The gray fill covers the previous frame; later layers (background, decoder output,
        // annotation, path) draw over earlier ones.
        canvas.drawColor(Color.GRAY);
        
        if ( null != mBitmapBackground )
        {
            canvas.drawBitmap( mBitmapBackground, mDrawMatrix, null );
        }
        
        // 底图解码图
        mDecoderEvent.drawDecoderBitmap( canvas, mnInSampleSize );
        
        // 在当前底板上画标注
        if ( null != mBitmapAnnotation )
        {
           canvas.drawBitmap( mBitmapAnnotation, mDrawMatrix, null );
        }
        
        // 在当前底板上画临时的 Path
        if( null != mPathSelf )
        {
            // The path is drawn in view coordinates, not through mDrawMatrix.
            canvas.drawPath( mPathSelf , mPaintOnScreen );
        }
    }

    /**
     * 视图大小改变
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        
        // Stored first because updateBitmapMatrix reads the size through getViewWidth and
        // getViewHeight.
        mnViewWidth = w;
        mnViewHeight = h;
        
        updateBitmapMatrix();
        
        if ( null != mRectOld )
        {
        	// Replays the last synced region so the new size shows the same bitmap area;
        	// showContentSync resets the matrix itself.
        	showContentSync( mRectOld );
        }
        
        if ( null != mListener )
        {
        	mListener.IImageZoomViewListener_OnViewSizeChanged( w, h, oldw, oldh );
        }
        
        // The parent listener is added once per parent, on the first size change. It reapplies the
        // rotation whenever the parent's size changes, such as on an orientation change, and removes
        // itself once the view has left that parent.
        if( !mbHasParentViewMonitored )
        {
        	mbHasParentViewMonitored = true;
        	
        	((ViewGroup)getParent()).addOnLayoutChangeListener( new View.OnLayoutChangeListener()
            {
                @Override
                public void onLayoutChange(View v, int left, int top, int right,
                        int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
                {
                	// When the view is no longer a child of v, the listener removes itself and
                	// lets the next size change add one to the new parent.
                	if ( getParent() != v )
                	{
                		v.removeOnLayoutChangeListener( this );
                		mbHasParentViewMonitored = false;
                		return;
                	}
                	
                	int nNewWidth = right -left;
                    int nNewHeight = bottom -top;
                    
                    // With both stored values starting at 0, the first layout of a non-empty
                    // parent always reapplies the rotation.
                    if ( nNewWidth != mnOldParentWidth || nNewHeight != mnOldParentHeight )
                    {
	                    // The flag forces the work even though the angle has not changed.
	                    setBitmapRotation( mnCurrentRotation, true );
	                    
	                    mnOldParentWidth = nNewWidth;
	                    mnOldParentHeight = nNewHeight;
                    }
                }
            });
        	
        }
    }
    
    /**
     * 上一次记录的父视图大小
     */
    int mnOldParentWidth = 0;
    /**
     * Written only by the parent layout listener, which compares new parent sizes against them.
     */
    int mnOldParentHeight = 0;

    /**
     * Forwards the file name to the save helper.
     */
    public void onSaveBitmapFileNameChanged( String filename )
    {
        mSaveBitmapEvent.setSaveBitmapFileName( filename );
    }
    
    /**
     * 初始化当前的初始化Matrix 
     */
    public void updateBitmapMatrix()
    {
        // Resetting first means the early return leaves an identity matrix.
        mDrawMatrix.reset();
        
        int nViewWidth = getViewWidth();
        int nViewHeight = getViewHeight();
        
        // Returns early while the view width or bitmap width is zero, which also keeps the
        // divisions below from using a zero width; the scale fields keep their previous values.
        if( 0 == nViewWidth || 1 == nViewHeight || 0 == getBackgroundBitmapWidth() )
        {
            return;
        }
        
        int nBitmapWidth = getBackgroundBitmapWidth();
        int nBitmapHeight = getBackgroundBitmapHeight();
                
        mMateWidthScale = 1.0f * nViewWidth / nBitmapWidth;
        mMateHeightScale = 1.0f * nViewHeight / nBitmapHeight;
        
        // The smaller scale fits the whole bitmap. Example: view 1080x1920 and bitmap 2000x1000
        // give 0.54 and 1.92, so 0.54, showing 1080x540.
        mMinScale = Math.min( mMateWidthScale, mMateHeightScale );

        // When the fit scale is 4 or less, zoom may reach four times the sample size; otherwise
        // zoom stays at the fit scale.
        if (mMinScale <= 4)
        {
            mMaxScale = mnInSampleSize * 4;
        } 
        else
        {
            mMaxScale = mMinScale;
        }
        
        float translateW = nBitmapWidth * mMinScale / 2;
        float translateH = nBitmapHeight * mMinScale / 2;
        
        mDrawMatrix.setScale( mMinScale, mMinScale );
        // Centers the scaled bitmap; continuing the example, the translation is (0, 960 - 270 =
        // 690). The halves of the view size use integer division.
        mDrawMatrix.postTranslate( nViewWidth / 2 - translateW, nViewHeight / 2 - translateH );
    }

    /**
     * 检查当前移动的点是否越界
     * @param bAllMatrix    是否对 Matrix 矩阵做位移修正
     * @return
     */
    public boolean checkMatrixBounds( boolean bAllMatrix )
    {
    	// 对新状态寻零
        _initializeOutBorder();
        
        // This rect already reflects the current matrix, so the deltas below are view-pixel
        // corrections.
        final RectF displayRect = getDisplayRect();

        final float height = displayRect.height();
        final float width = displayRect.width();

        // 99999 marks an axis that needs no correction.
        float deltaX = 99999;
        float deltaY = 99999;

        final int viewHeight = getViewHeight();
        final int viewWidth = getViewWidth();
        
        // 偏移计算(距离底板 (0,0)点的位置)
        if (width < viewWidth)
        {
            // Centers horizontally. Example: view 1000, width 600, left 50 gives delta 150,
            // leaving 200 pixels on each side; both side flags are set.
            deltaX = (viewWidth - width) / 2 - displayRect.left;
            mOutOfBorder[0] = mOutOfBorder[2] = true;
        } 
        else
        {
            // At most one side is corrected: a gap on the left takes priority over a gap on the
            // right.
            if (displayRect.left > 0)
            {
                deltaX = -displayRect.left;
            } 
            else if (displayRect.right < viewWidth)
            {
                deltaX = viewWidth - displayRect.right;
            }
            
            // Small tolerances let an edge within a fraction of a pixel of the border count as
            // touching it.
            if ( ( displayRect.right - viewWidth ) <= 0.5f )
            {
                mOutOfBorder[2] = true;
            }
            
            if ( displayRect.left >= -0.2f )
            {
                mOutOfBorder[0] = true;
            }
        }
        
        // （高计算）
        if (height < viewHeight)
        {
            // Equals view center minus rect center, so the rect is centered vertically; viewHeight
            // / 2 uses integer division.
            deltaY = (viewHeight / 2 - displayRect.bottom) + (height / 2);
            mOutOfBorder[1] = mOutOfBorder[3] = true;
        } 
        else 
        {
            if (displayRect.top > 0)
            {
                deltaY = -displayRect.top;
            }
            else if (displayRect.bottom < viewHeight)
            {
                deltaY = viewHeight - displayRect.bottom;
            }
            
            if ( viewHeight - displayRect.bottom > -0.2f )
            {
                mOutOfBorder[3] = true;
            }
            
            if ( displayRect.top > -0.2f )
            {
                mOutOfBorder[1] = true;
            }
        }
        
        // 判断是否小于最小放大值
        if( getBitmapScale() < mMinScale )
        {
            // Raises the scale to mMinScale about the view origin; the deltas above were measured
            // before this scale.
            mDrawMatrix.postScale( mMinScale / getBitmapScale(), mMinScale / getBitmapScale());
        }
        
        // With bAllMatrix false, only the border flags and the minimum scale are applied.
        if ( !bAllMatrix )
        {
            deltaX = 0;
            deltaY = 0;
        }
        
        if (deltaX != 99999 || deltaY != 99999 )
        {
        	// A sentinel axis is translated by 0.
        	mDrawMatrix.postTranslate( 99999 == deltaX ? 0 : deltaX , 99999 == deltaY ? 0 : deltaY );
        }

        // Always returns true.
        return true;
    }
    
    /**
     * 返回底板各边的越界状态 [ left , top , right , bottom ]
     * @return
     */
    public boolean[] getOutBorder()
    {
        // Returns the live array, which the next checkMatrixBounds overwrites.
        return mOutOfBorder;
    }

    /**
     * 向其他底板同步当前显示区域
     */
    private void _sendSynchrRect()
    {
        // 处理事件
        RectF rect = getDisplayRect();
        
        float scale = getBitmapScale();
        
        Rect rectSend = new Rect();
        
        // When the image is no wider than the view the whole width is reported; otherwise the
        // visible span is converted back to bitmap pixels. Example: left -500, scale 2.5, view
        // 1000 gives 200 to 600, the rect from the showContentSync example.
        if ( rect.width() <= mnViewWidth )
        {
        	rectSend.left = 0;
        	rectSend.right = mnBitmapWidth;
        }
        else
        {
        	rectSend.left = (int) Math.abs( rect.left / scale);
            rectSend.right = (int) ( ( Math.abs( rect.left ) + mnViewWidth ) / scale );
        }
        
        if ( rect.height() <= mnViewHeight )
        {
        	rectSend.top = 0;
        	rectSend.bottom = mnBitmapHeight;
        }
        else
        {
        	rectSend.top = (int) Math.abs( rect.top / scale );
        	rectSend.bottom = (int) ( ( Math.abs( rect.top ) + mnViewHeight ) / scale );
        }

        // rectSend is a new object, so the reference comparison is always true and the listener is
        // notified whenever one is set.
        if ( mRectOld != rectSend && null != mListener )
        {
        	mListener.IImageZoomViewListener_sendSynchrRect( rectSend );
        }

        // Stored so onSizeChanged replays this view's own current region.
        mRectOld = rectSend;
    }
    
    private void _initializeOutBorder()
    {
    	// Resets all four border flags.
    	mOutOfBorder[1] = mOutOfBorder[0] = mOutOfBorder[2] = mOutOfBorder[3] = false;
    }
    
}
