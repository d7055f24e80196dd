package com.dratera.lib.async.http;

import com.dratera.lib.async.Failure;

/**
 * The failure that HTTP tasks deliver; getCause() holds the error (a ZHException for a business
 * error).
 */
public class Failture extends Failure
{
	public Failture(String message, Throwable cause)
	{
		super(message, cause);
	}
}
