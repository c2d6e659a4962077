/*
 * Interpolator that maps animation progress to a bounce curve chosen by the easing type: OUT
 * bounces as it reaches the end, IN mirrors it at the start, and INOUT joins the two halves. A
 * null or other type gives 0 for every input.
 */
package com.talvetor.echat.video.verticalscreen.whiteboard;

import android.view.animation.Interpolator;

public class BounceInterpolator implements Interpolator {

	private EasingType.Type type;

	public BounceInterpolator(EasingType.Type type) {
		this.type = type;
	}

	@Override
	public float getInterpolation(float arg0) {
		float rate = 0.f;
		if (type == EasingType.Type.IN) {
			rate = in(arg0);
		} else if (type == EasingType.Type.OUT) {
			rate = out(arg0);
		} else if (type == EasingType.Type.INOUT) {
			rate = inout(arg0);
		}

		return rate;
	}
    
	private float out(float t)
	{
		float rate;
	    // Four parabolic arcs split at 1/2.75, 2/2.75 and 2.5/2.75; at t = 0.5 the second arc
	    // gives 7.5625 * (0.5 - 0.5455)^2 + 0.75 ≈ 0.766, and at t = 1 the last arc gives 0.015625
	    // + 0.984375 = 1.
	    if (t < (1 / 2.75))
	    {
	        rate = 7.5625f * t * t;
	    }
	    else if (t < (2 / 2.75))
	    {
	        rate = (float) (7.5625f * (t -= (1.5 / 2.75)) * t + 0.75f);
	    }
	    else if (t < (2.5 / 2.75))
	    {
	        rate = (float) (7.5625f * (t -= (2.25 / 2.75)) * t + 0.9375f);
	    }
	    else
	    {
	        rate = (float) (7.5625f * (t -= (2.625 / 2.75)) * t + 0.984375f);
	    }
	    return rate;
	}
	
	private float in(float t)
	{
		// Mirrors the out curve through the centre, so in(0) = 0 and in(1) = 1.
		return 1 - out(1 - t);
	}
	
	private float inout(float t){
		// The first half plays the in curve squeezed into 0 to 0.5, and the second half plays the
		// out curve shifted into 0.5 to 1.
		if (t < 0.5)
			return in(t * 2) * 0.5f;
		else
			return out(t * 2 - 1) * 0.5f + 0.5f;
    }
}
