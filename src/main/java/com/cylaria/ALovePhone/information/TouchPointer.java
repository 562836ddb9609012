/*
 * Holds one finger's state for MultiTouchView: parallel x/y position histories in which NaN marks
 * a lift, its latest integer position, whether it is down, and its velocity tracker.
 */
package com.cylaria.ALovePhone.information;

import android.view.VelocityTracker;

import java.util.ArrayList;

public class TouchPointer {
	/**
	 * Callers append to both lists together, so index i in one matches index i in the other.
	 */
	private final ArrayList xHistory = new ArrayList();
	private final ArrayList yHistory = new ArrayList();

	private int x;
	private int y;
	private boolean active;
	private VelocityTracker velocityTracker;

	public ArrayList getXHistory() {
		return xHistory;
	}

	public void setX( int x ) {
		this.x = x;
	}

	public void setVelocityTracker( VelocityTracker tracker ) {
		this.velocityTracker = tracker;
	}

	public void setActive( boolean bool ) {
		this.active = bool;
	}

	public ArrayList getYHistory() {
		return yHistory;
	}

	public void setY( int y ) {
		this.y = y;
	}

	public boolean isActive() {
		return active;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public VelocityTracker getVelocityTracker() {
		return velocityTracker;
	}
}
