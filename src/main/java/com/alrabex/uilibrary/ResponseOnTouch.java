/*
 * Single-method callback interface whose implementers receive one int argument.
 */
package com.alrabex.uilibrary;

public interface ResponseOnTouch {
	/**
	 * As the only abstract method, it lets a lambda implement this interface.
	 */
	public void onTouchResponse(int x);
}
