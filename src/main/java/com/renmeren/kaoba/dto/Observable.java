package com.renmeren.kaoba.dto;

/**
 * Base of DTOs whose setters report changes. assign copies another instance into this one.
 */
public abstract class Observable {

	public abstract void assign(Observable other);

	/**
	 * Called by setters after a field changed; nothing in the app listens, so nothing happens.
	 */
	protected void firePropertyChange(String property, Object oldValue, Object newValue) {
	}
}
