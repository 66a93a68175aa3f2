/*
 * Draws a galaxy map onto a SurfaceView that the user can pinch to zoom, drag to pan and tap to
 * select a system. All game data is read from static fields and methods of Globala: system
 * coordinates, names, the current, tracked and warp systems, and fuel. Each touch goes first to a
 * pinch detector that changes mScaleFactor and a tap detector that sets currentSelectedSystem. Raw
 * moves then shift mXOffset and mYOffset. Every change calls updateMap, which redraws the whole
 * frame through onDraw. A system appears on screen at its galaxy coordinate times mScaleFactor,
 * plus 7, minus the offset.
 */
package com.eltator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class GalacticChartView extends SurfaceView implements  SurfaceHolder.Callback {

	private Bitmap visitedBitmap;
	private Bitmap wormholeBitmap;
	private Bitmap greenDotBitmap;
	private Bitmap trackedDotBitmap;
	private Bitmap targetBitmap;
	
	private ScaleGestureDetector scaleGestureDetector;
	private GestureDetector gestureDetector;
	
	protected int mXOffset = 0;
	protected int mYOffset = 0;
	
	private int mXTouch = 0;
	private int mYTouch = 0;

	/**
	 * Starts just above 4.0, the zoom at which system names are drawn, so labels show at first.
	 * Pinching keeps it between 1.8 and 10.
	 */
	protected float mScaleFactor = 4.1f;
	
	/**
	 * -1 means no system has been tapped yet.
	 */
	int currentSelectedSystem = -1;
	protected int getBackgroundInt() { return R.drawable.galaxy; }

	public GalacticChartView(Context context, AttributeSet att) {
		super(context, att);
		//registers a callback sent to this class when the surface is created
		getHolder().addCallback(this);
	
		//stores bitmaps of the images of the planets
		visitedBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.dot_visited);
		wormholeBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.dot_wormhole);
		greenDotBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.dot);
		trackedDotBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.dot_tracked);

		Bitmap temp=BitmapFactory.decodeResource(getResources(), R.drawable.dot_target);
		// The target marker is enlarged by 4 px in each direction, without filtering.
		targetBitmap=Bitmap.createScaledBitmap(temp,temp.getWidth()+4, temp.getHeight()+4, false);

		//lets the view take focus
		this.setFocusable(true);
		
		scaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener());
		gestureDetector = new GestureDetector(context, new GestureListener(), null, false);
		
		// Globala.solarSystem and Globala.currentSystem must already be set when the view is
		// inflated.
		setOffsetToSystem(Globala.currentSystem);
	}

	void setOffsetToSystem(int systemIndex)
	{
		// Puts the system 150 px from the left and top edges. For example, X=50 at scale 4.1 gives
		// 205-150=55. Unlike dragging, nothing clamps this, so it can go negative.
		mXOffset = (int)(Globala.solarSystem[systemIndex].X*mScaleFactor) - 150;
		mYOffset = (int)(Globala.solarSystem[systemIndex].Y*mScaleFactor) - 150;
	}
	
	@Override protected void onDraw(Canvas canvas) 
	{		
		Paint pw=new Paint(Paint.ANTI_ALIAS_FLAG);
		pw.setStyle(Paint.Style.STROKE);
		pw.setColor(Color.WHITE);
		
		Paint pb=new Paint(Paint.ANTI_ALIAS_FLAG);
		pb.setStyle(Paint.Style.STROKE);
		pb.setColor(Color.CYAN);
		pb.setStrokeWidth(2);

		Paint pg=new Paint(Paint.ANTI_ALIAS_FLAG);
		pg.setColor(Color.GREEN);
		pg.setStrokeWidth(2);
		
		// The background is decoded on every frame and stretched to fill the view.
		Bitmap sourceImage = BitmapFactory.decodeResource(getResources(), getBackgroundInt());
		
		canvas.drawBitmap(sourceImage,null,new Rect(0,0,this.getWidth(),this.getHeight()),pw);

		
		// Uses the same +10-3 shift as the system dots, so the fuel ring and arrow line up with
		// the current dot.
		int Xs = (int)(Globala.solarSystem[Globala.currentSystem].X * mScaleFactor + 10 - 3);
		int Ys = (int)(Globala.solarSystem[Globala.currentSystem].Y * mScaleFactor + 10 - 3);
		
		int fuel=Globala.getFuel();

		if(fuel>0)
		{
			// The ring radius is fuel in galaxy units times the zoom. For example, fuel 14 at
			// scale 4.1 draws about 57 px.
			canvas.drawCircle(Xs-mXOffset, Ys-mYOffset, fuel*mScaleFactor, pb);
		}
		if(Globala.trackedSystem>=0)
		{
			long distToTracked = Globala.RealDistance(Globala.getCurrentSystemIndex(),Globala.trackedSystem);
			// Skips the arrow when the distance is zero, which would otherwise divide by zero.
			if(distToTracked>0)
			{
				// Since current minus tracked is divided by the distance, Xs-dX and Ys-dY is a tip
				// 40 px toward the tracked system.
				int dX = (int)(40.0*(
						Globala.getSolarSystemX(Globala.getCurrentSystemIndex())-
						Globala.getSolarSystemX(Globala.trackedSystem)) / distToTracked);		
				Log.v("dx",dX+"");
				int dY = (int)(40.0*(
						Globala.getSolarSystemY(Globala.getCurrentSystemIndex())-
						Globala.getSolarSystemY(Globala.trackedSystem)) / distToTracked);
				Log.v("dY",dY+"");
				// dX3 and dY3 give an 8 px offset perpendicular to that direction.
				int dY3 = -(int)(   8.0*(
						Globala.getSolarSystemX(Globala.getCurrentSystemIndex())-
						Globala.getSolarSystemX(Globala.trackedSystem)) / distToTracked);
				int dX3 = (int)( 8.0*(
						Globala.getSolarSystemY(Globala.getCurrentSystemIndex())-
						Globala.getSolarSystemY(Globala.trackedSystem)) / distToTracked);

				// The two strokes run from the tip back to points 8 px either side of the current
				// system, forming a chevron that points at the tracked system.
				canvas.drawLine(Xs-dX-mXOffset,Ys-dY-mYOffset,Xs-dX3-mXOffset,Ys-dY3-mYOffset,pb);
				canvas.drawLine(Xs-dX-mXOffset,Ys-dY-mYOffset,Xs+dX3-mXOffset,Ys+dY3-mYOffset,pb);
			}
		}
		
		// 125 solar systems in the galaxy
		for (int i=0; i<125;i++) {
			// The loop assumes the system arrays hold at least 125 entries.
			int Xp = (int)(Globala.solarSystem[i].X * mScaleFactor + 10 -3) - mXOffset;
			int Yp = (int)(Globala.solarSystem[i].Y * mScaleFactor + 10 -3) - mYOffset;
			
			Bitmap systemBitmap=greenDotBitmap;
			// The warp destination gets a green cross, but not when it is the system the player is
			// already in.
			if(i==Globala.warpSystem && Globala.warpSystem!=Globala.currentSystem)
			{
				canvas.drawLine(Xp-6, Yp+14, Xp+26, Yp+10,pg);
				canvas.drawLine(Xp+10, Yp-6, Xp+10, Yp+26,pg);
			}
			// Icon precedence: current, then selected, then tracked, then visited, then the plain
			// green dot.
			if (i == Globala.currentSystem)
			{
				systemBitmap = targetBitmap;
			}
			else if (i == currentSelectedSystem)
			{
				systemBitmap = trackedDotBitmap;
			}
			else if (i == Globala.trackedSystem)
			{
				systemBitmap = trackedDotBitmap;
			}
			else if (Globala.solarSystem[i].Visited)
			{
				systemBitmap=visitedBitmap;
			}
		
			canvas.drawBitmap(systemBitmap, Xp,Yp, null);

			if (mScaleFactor > 4.0f)
				canvas.drawText(Globala.solarSystemName[i],Xp,Yp-8,pw);

			if (Globala.wormholeExists(i,-1))
			{
				canvas.drawBitmap(wormholeBitmap,Xp+9,Yp+9, null);
			}
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format,int width, int height) {		
		updateMap();
	}
	
	public void surfaceCreated(SurfaceHolder holder){
		updateMap();
	}
	
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override public boolean onTouchEvent(MotionEvent ev) 
	{
		String TAG="ScV.onTouchEvent";
		
		// Both detectors see every event before the manual drag handling below.
		scaleGestureDetector.onTouchEvent(ev);
		gestureDetector.onTouchEvent(ev);
		
		final int action=ev.getAction();

		switch (action & MotionEvent.ACTION_MASK) 
		{
			case MotionEvent.ACTION_DOWN: 
			{
				mXTouch = (int)ev.getX();
				mYTouch = (int)ev.getY();
				Log.d(TAG, "mode=drag x=" + mXTouch + ", y="+mYTouch);
				break;
			}
			case MotionEvent.ACTION_POINTER_UP:
			{
				// A pinch ends: the finger that stays becomes the anchor, so panning goes on from it.
				int stays = ev.getActionIndex() == 0 ? 1 : 0;
				mXTouch = (int)ev.getX(stays);
				mYTouch = (int)ev.getY(stays);
				break;
			}
			case MotionEvent.ACTION_MOVE:
			{
				// Panning is suspended while a pinch is in progress.
				if(!scaleGestureDetector.isInProgress())
				{
					mXOffset+=mXTouch-(int)ev.getX();
					mYOffset+=mYTouch-(int)ev.getY();
					
					// The offset is clamped to 0..scale*150 horizontally and 0..scale*110
					// vertically. At scale 4.1 that is at most 615 and 451.
					if(mXOffset<0)
						mXOffset=0;
					else if(mXOffset>mScaleFactor*150)
						mXOffset=(int)(mScaleFactor*150);
					if(mYOffset<0)
						mYOffset=0;
					else if(mYOffset>mScaleFactor*110)
						mYOffset=(int)(mScaleFactor*110);
					
					// Moving the anchor after each step makes the next move an incremental delta.
					mXTouch=(int)ev.getX();
					mYTouch=(int)ev.getY();
					
					updateMap();
				}
			}
		}

		// Returning true keeps this view receiving the rest of the gesture.
		return true;
	}
		
	private class ScaleListener extends  ScaleGestureDetector.SimpleOnScaleGestureListener
	{
		@Override
		public boolean onScale(ScaleGestureDetector detector)
		{
			mScaleFactor *= detector.getScaleFactor();
			
			// Don't let the object get too small or too large.
			mScaleFactor = Math.max(1.8f, Math.min(mScaleFactor,10.0f));
			
			updateMap();

			return true;
		}
	}
	
	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			float x1=e.getX(),y1=e.getY();
			int xp,yp;
			for(int i=0; i<125;i++)
			{
				xp = (int)(Globala.solarSystem[i].X * mScaleFactor + 10 -3) - mXOffset;
				yp = (int)(Globala.solarSystem[i].Y * mScaleFactor + 10 -3) - mYOffset;

				// The hit box half-width is scale*6, about 24.6 px at 4.1. It is measured from the
				// dot's drawing position, and the lowest-indexed match wins.
				if(Math.abs(xp - x1) <= mScaleFactor*6 && Math.abs(yp - y1) <= mScaleFactor*6)
				{
					currentSelectedSystem = i;
					updateMap();
					break;
				}
			}
			// Runs even when the tap missed every system, in which case the previous selection is
			// kept.
			if(getContext() instanceof GalacticChart)
			{
				GalacticChart gc = (GalacticChart) getContext();
				gc.textUpdate();
			}
		    return true;
		}
	}

	
	public void updateMap()
	{
		Canvas c= null;
		try{
			// lockCanvas returns null until the surface exists, and then nothing is drawn. The
			// finally block posts the canvas even if onDraw throws.
			c = getHolder().lockCanvas(null);
			if (c != null) synchronized (getHolder()) { onDraw(c); }
		}
		finally{ if (c!=null) getHolder().unlockCanvasAndPost(c); }
	}
}
