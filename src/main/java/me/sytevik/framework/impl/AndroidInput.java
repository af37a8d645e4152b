/*
 * Turns Android touch and key callbacks into framework events. The listeners append to two buffers
 * under the object lock, and each get call swaps out a buffer, so every event reaches the game
 * exactly once.
 */
package me.sytevik.framework.impl;

import java.util.ArrayList;
import java.util.List;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import me.sytevik.framework.Input;

/** Collects the events on the UI thread; the GL thread takes them once a frame. */
public class AndroidInput implements Input, OnTouchListener, OnKeyListener {
	/**
	 * These lists are replaced, not cleared, by the get methods; the lists already handed out are
	 * never touched again.
	 */
	List<TouchEvent> touchEventsBuffer = new ArrayList<TouchEvent>();
	List<KeyEvent> keyEventsBuffer = new ArrayList<KeyEvent>();

	public AndroidInput(View view) {
		view.setOnTouchListener(this);
		view.setOnKeyListener(this);
		// The view must be focusable and focused to receive key events at all.
		view.setFocusableInTouchMode(true);
		view.requestFocus();
	}

	/** Each pointer gives its own events with its id. */
	@Override
	public synchronized boolean onTouch(View v, MotionEvent event) {
		// The masked action drops the pointer index, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
		// compare cleanly.
		int action = event.getActionMasked();
		for (int i = 0; i < event.getPointerCount(); i++) {
			TouchEvent touchEvent = new TouchEvent();
			// A move reports every pointer as dragged. Other actions report only the pointer at
			// the action index, with cancel treated as up; for example, a second finger landing
			// gives one TOUCH_DOWN for index 1. Any other action is skipped.
			if (action == MotionEvent.ACTION_MOVE)
				touchEvent.type = TouchEvent.TOUCH_DRAGGED;
			else if (i != event.getActionIndex())
				continue;
			else if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN)
				touchEvent.type = TouchEvent.TOUCH_DOWN;
			else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP
					|| action == MotionEvent.ACTION_CANCEL)
				touchEvent.type = TouchEvent.TOUCH_UP;
			else
				continue;
			// Coordinates are view pixels with y down, truncated to int; Camera2D.touchToWorld
			// converts them to world units.
			touchEvent.x = (int) event.getX(i);
			touchEvent.y = (int) event.getY(i);
			touchEvent.pointer = event.getPointerId(i);
			touchEventsBuffer.add(touchEvent);
		}
		// Returning true keeps the gesture, so the later move and up events arrive here.
		return true;
	}

	@Override
	public synchronized boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
		KeyEvent keyEvent = new KeyEvent();
		keyEvent.keyCode = keyCode;
		keyEvent.type = event.getAction() == android.view.KeyEvent.ACTION_DOWN ? KeyEvent.KEY_DOWN : KeyEvent.KEY_UP;
		keyEventsBuffer.add(keyEvent);
		// Returning false lets the system handle the key too, for example the back key.
		return false;
	}

	@Override
	public synchronized List<TouchEvent> getTouchEvents() {
		// Swapping rather than copying hands the caller its list for free use outside the lock.
		List<TouchEvent> touchEvents = touchEventsBuffer;
		touchEventsBuffer = new ArrayList<TouchEvent>();
		return touchEvents;
	}

	@Override
	public synchronized List<KeyEvent> getKeyEvents() {
		List<KeyEvent> keyEvents = keyEventsBuffer;
		keyEventsBuffer = new ArrayList<KeyEvent>();
		return keyEvents;
	}
}
