/*
 * Pairs a failure message with its causing Throwable; both are set once in the constructor and
 * only read afterwards, with no null checks.
 */
package com.dratera.lib.async;

public class Failure {
	
	private String message;
	private Throwable cause;
	
	public Failure(String message, Throwable cause) {
		this.message = message;
		this.cause = cause;
	}
	
	public String getMessage() {
		return message;
	}
	
	public Throwable getCause() {
		return cause;
	}
}
