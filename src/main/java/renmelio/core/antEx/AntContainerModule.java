/*
 * Owns one AntViewContainer created in the constructor and moves it between parent layouts,
 * placing video player views and the annotation paint board inside it.
 */
package renmelio.core.antEx;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import renmelio.core.antEx.view.AntViewContainer;

public class AntContainerModule {
	private AntViewContainer mAntViewContainer = null;
	
	public AntContainerModule(Context context)
	{
		mAntViewContainer = new AntViewContainer(context);
	}
	
	/**
	 * Empties the container, detaches it from any parent and drops the reference; the add and
	 * remove methods below expect a container, so they belong before this call.
	 */
	public void unInitModule()
	{
		if( mAntViewContainer != null )
		{
			mAntViewContainer.removeAllViews();
			ViewGroup viewParent = (ViewGroup)mAntViewContainer.getParent();
			if( viewParent != null )
			{
				viewParent.removeView(mAntViewContainer);
			}
		}
		
		mAntViewContainer = null;
	}
	
	public ViewGroup getAntContainerView()
	{
		return mAntViewContainer;
	}
	
	/**
	 * Re-adding to the same parent returns early, so repeat calls don't remove and re-add the
	 * view; a null parentView only detaches it.
	 */
	public void setParentView(ViewGroup parentView)
	{
		if( mAntViewContainer != null )
		{
			ViewGroup viewParent = (ViewGroup)mAntViewContainer.getParent();
			
			if( viewParent != null )
			{
				if( viewParent == parentView )
					return;
				
				viewParent.removeView(mAntViewContainer);
			}
			
			if( parentView != null )
				parentView.addView(mAntViewContainer);
		}
	}
	
	public void addVideoView(View videoPlayerView)
	{
		mAntViewContainer.addPlayVideo(videoPlayerView);
	}
	
	public void removeVideoView(View videoPlayerView)
	{
		mAntViewContainer.removePlayVideo(videoPlayerView);
	}
	
	public void addPaintBoardView(View viewAntPaintBoard)
	{
		mAntViewContainer.addPaintBoardView(viewAntPaintBoard);
	}
	
	public void removePaintBoardView()
	{
		mAntViewContainer.removePaintBoardView();
	}
	
}
