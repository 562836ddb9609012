/*
 * Draws a multi-finger touch test: while fingers are down it shows a marker under each active
 * finger over a centred counter of how many are down. After the last finger lifts it shows the
 * highest count reached and a marker at each finger's last recorded point. onTouchEvent updates
 * the shared pointer list, which is indexed by pointer id, and the counts, then asks for a redraw.
 * onDraw reads that state. A gesture's first ACTION_DOWN clears the state through reset, and its
 * ACTION_UP sets finished through releasePointers.
 */
package com.cylaria.ALovePhone.information;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Display;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.WindowManager;

import com.cylaria.ALovePhone.R;

import java.util.ArrayList;

public class MultiTouchView extends View {
	/**
	 * Mirrors pointers.size(); onTouchEvent and onDraw refresh it before they use it, and
	 * addPointer bumps it as it grows the list.
	 */
	private int touchCount = 0;
	private int pointerCount = 0;
	private int currentPointerCount = 0;
	/**
	 * Peak of currentPointerCount since the last reset; shown once the gesture is finished.
	 */
	private int maxPointerCount = 0;
	/**
	 * Half the display's height and width (not the view's), used to centre the counter.
	 */
	private int centerY = 0;
	private int centerX = 0;
	float lastX = 0;
	float lastY = 0;

	/**
	 * False after ACTION_UP or ACTION_CANCEL, which hides the live finger markers in onDraw.
	 */
	private boolean touching = true;
	/**
	 * Set by releasePointers and cleared by reset; while true onDraw adds the result counter and
	 * end markers.
	 */
	private boolean finished = false;

	private Bitmap touchBitmap = null;
	private Bitmap backBitmap = null;
	private Bitmap circleBitmap = null;
	private Paint paint = null;
	/**
	 * TouchPointer objects where the list index equals the MotionEvent pointer id, so a new id
	 * must be added before it is looked up.
	 */
	private ArrayList pointers = null;
	private WindowManager windowManager = null;
	private Display display = null;
	private TouchPointer currentPointer = null;

	public MultiTouchView( Context context ) {
		super( context );

		setFocusable( true );

		pointers = new ArrayList();
		// Pointer id 0 gets an entry up front, because ACTION_DOWN does not pass through
		// addPointer.
		currentPointer = new TouchPointer();
		currentPointer.setVelocityTracker( VelocityTracker.obtain() );
		pointers.add( currentPointer );

		windowManager = ( WindowManager ) context.getSystemService( Context.WINDOW_SERVICE );
		display = windowManager.getDefaultDisplay();

		touchBitmap = BitmapFactory.decodeResource( getResources(), R.drawable.touch );
		circleBitmap = BitmapFactory.decodeResource( getResources(), R.drawable.circle );
		backBitmap = BitmapFactory.decodeResource( getResources(), R.drawable.touch_back );
		centerY = display.getHeight() / 2;
		centerX = display.getWidth() / 2;

		paint = new Paint();
		paint.setARGB( 255, 24, 77, 128 );
		paint.setFakeBoldText( true );
		paint.setAntiAlias( true );
		paint.setTextAlign( Paint.Align.CENTER );
	}

	/**
	 * Clears each known pointer's history and swaps in a fresh VelocityTracker, recycling the old
	 * one so it is not used again. It then marks only pointer 0 active, since ACTION_DOWN means
	 * just the first finger is down.
	 */
	public void reset() {
		for ( int i = 0; i < touchCount; i++ ) {
			currentPointer = ( TouchPointer ) pointers.get( i );
			currentPointer.getXHistory().clear();
			currentPointer.getYHistory().clear();
			currentPointer.getVelocityTracker().recycle();
			currentPointer.setVelocityTracker( VelocityTracker.obtain() );
			currentPointer.setActive( false );
		}

		( ( TouchPointer ) pointers.get( 0 ) ).setActive( true );
		maxPointerCount = 0;
		finished = false;
	}
	
	/**
	 * For each pointer it scans the history and keeps the last non-NaN point. NaN entries, added
	 * by removePointer when a finger lifts, break a run. It draws the touch bitmap there only if
	 * two valid points were ever adjacent. A history of a, NaN, b draws nothing.
	 */
	public void drawTrails(Canvas canvas) {
		for ( int i = 0; i < touchCount; i++ ) {
			currentPointer = ( TouchPointer ) pointers.get( i );

			final int historySize = currentPointer.getXHistory().size();
			// set once two valid points follow each other in the history
			boolean savedPoint = false;
			boolean lastPointValid = false;
			float xsaved = 0;
			float ysaved = 0;

			for ( int j = 0; j < historySize; j++ ) {
				float x = ( ( Float ) currentPointer.getXHistory().get( j ) ).floatValue();
				float y = ( ( Float ) currentPointer.getYHistory().get( j ) ).floatValue();

				if ( Float.isNaN( x ) ) {
					lastPointValid = false;
				} else {
					if ( lastPointValid ) {
						savedPoint = true;
					}

					ysaved = y;
					lastPointValid = true;
					xsaved = x;
				}
			}

			if ( savedPoint ) {
				canvas.drawBitmap( touchBitmap, xsaved - touchBitmap.getWidth()/2, ysaved - touchBitmap.getHeight()/2, null);
			}
		}
	}
	
	public void drawCounter(Canvas canvas, Bitmap back, int count) {
		// Both the bitmap and the text are centred on centerX/centerY; the larger y offset for the
		// smaller font keeps the digits roughly centred vertically.
		canvas.drawBitmap( back, centerX - back.getWidth()/2, centerY - back.getHeight()/2, null );
		
		// One digit uses size 140, for example 3 is drawn at centerY + 50. Ten or more uses size
		// 100 at centerY + 70 so two digits fit the background.
		if( count < 10 ) {
			paint.setTextSize( 140 );
			canvas.drawText( "" + count, centerX, centerY + 50, paint );
		} else {
			paint.setTextSize( 100 );
			canvas.drawText( "" + count, centerX, centerY + 70, paint );
		}
	}

	public void addPointer( MotionEvent event ) {
		// The pointer index sits in the action's upper bits; masking and shifting gives it, and
		// getPointerId maps it to the stable id.
		final int index = ( event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK ) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		final int id = event.getPointerId( index );

		// Grows the list up to the new id. With touchCount 1 and id 2, two pointers are added and
		// touchCount becomes 3.
		while ( touchCount <= id ) {
			TouchPointer pointer = new TouchPointer();
			pointer.setVelocityTracker( VelocityTracker.obtain() );
			pointers.add( pointer );
			touchCount++;
		}

		currentPointer = ( TouchPointer ) pointers.get( id );
		// The finger is starting again, so its old velocity data is discarded along with the
		// recycled tracker.
		currentPointer.getVelocityTracker().recycle();
		currentPointer.setVelocityTracker( VelocityTracker.obtain() );
		currentPointer.setActive( true );
	}

	public void removePointer( MotionEvent event ) {
		final int index = ( event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK ) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		final int id = event.getPointerId( index );
		currentPointer = ( TouchPointer ) pointers.get( id );
		currentPointer.getVelocityTracker().recycle();
		currentPointer.setVelocityTracker( VelocityTracker.obtain() );
		// A NaN pair marks the lift in the history, so drawTrails does not join this stroke to the
		// next one for the same id.
		currentPointer.getXHistory().add( Float.NaN );
		currentPointer.getYHistory().add( Float.NaN );
		currentPointer.setActive( false );
	}

	public void releasePointers( MotionEvent event ) {
		// Deactivates every pointer still in the final ACTION_UP event, then flags the gesture as
		// done for onDraw.
		for ( int i = 0; i < event.getPointerCount(); i++ ) {
			final int pointerId = event.getPointerId( i );
			currentPointer = ( TouchPointer ) pointers.get( pointerId );

			if ( currentPointer.isActive() ) {
				currentPointer.setActive( false );
			}
		}

		finished = true;
	}

	@Override
	protected void onDraw( Canvas canvas ) {
		touchCount = pointers.size();	
		
		// The live counter is always drawn first so the finished overlay and markers paint on top
		// of it.
		if ( touchCount > 0 ) {
			drawCounter( canvas, backBitmap, currentPointerCount );
		}
		
		for ( int i = 0; i < touchCount; i++ ) {
			currentPointer = ( TouchPointer ) pointers.get( i );

			if ( touching && currentPointer.isActive() ) {
				canvas.drawBitmap( touchBitmap, currentPointer.getX()-touchBitmap.getWidth()/2, currentPointer.getY()-touchBitmap.getHeight()/2, null );
			}
		}
		
		// After ACTION_UP the peak count over circleBitmap covers the live counter, which is then
		// 0.
		if ( finished ) {
			drawCounter( canvas, circleBitmap, maxPointerCount );
			drawTrails( canvas );
		}
    }

	@Override
	public boolean onTouchEvent( MotionEvent event ) {	
		touchCount = pointers.size();		
		
		// Comparing the raw action works here because ACTION_DOWN carries no pointer index bits.
		if ( event.getAction() == MotionEvent.ACTION_DOWN ) {
			reset();
		}
		
		// Runs before the recording loop so pointers.get(id) below finds an entry for the finger
		// that just went down.
		if (( event.getAction() & MotionEvent.ACTION_MASK ) == MotionEvent.ACTION_POINTER_DOWN ) {
			addPointer( event );
		}

		int historySize = event.getHistorySize();
		int pointerCount = event.getPointerCount();
		// UP and CANCEL count as no fingers down, so the live counter reads 0 and the live markers
		// are hidden.
		touching = ( event.getAction() != MotionEvent.ACTION_UP ) && ( event.getAction() != MotionEvent.ACTION_CANCEL );
		currentPointerCount = touching ? pointerCount : 0;

		if ( maxPointerCount < currentPointerCount ) {
			maxPointerCount = currentPointerCount;
		}

		for ( int i = 0; i < pointerCount; i++ ) {
			int id = event.getPointerId( i );
			currentPointer = ( TouchPointer ) pointers.get( id );
			currentPointer.getVelocityTracker().addMovement( event );
			// Units of 1 mean the velocity is computed in pixels per millisecond.
			currentPointer.getVelocityTracker().computeCurrentVelocity( 1 );

			// Batched historical samples come before the current sample, so each history stays in
			// time order.
			for ( int j = 0; j < historySize; j++ ) {
				currentPointer.getXHistory().add( event.getHistoricalX( i, j ) );
				currentPointer.getYHistory().add( event.getHistoricalY( i, j ) );
			}

			currentPointer.getXHistory().add( event.getX( i ) );
			currentPointer.getYHistory().add( event.getY( i ) );
		
			currentPointer.setX( ( int ) ( event.getX( i ) ) );
			currentPointer.setY( ( int ) ( event.getY( i ) ) );
		}

		// Runs after recording, so the lifting finger's last position is stored before the NaN
		// separator.
		if (( event.getAction() & MotionEvent.ACTION_MASK ) == MotionEvent.ACTION_POINTER_UP ) {
			removePointer( event );
		}

		if ( event.getAction() == MotionEvent.ACTION_UP ) {
			releasePointers( event );
		}

		postInvalidate();
		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}

	@Override
	public boolean onTrackballEvent( MotionEvent event) {
		return super.onTrackballEvent( event );
	}
}
