/*
 * Holds an update state code, zero by default, and an optional message, with no logic of its own.
 */
package com.cylaria.update;

public class UpdateState {
	private int state = 0;
	private String message = null;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
