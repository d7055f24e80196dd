/*
 * Empty Serializable base type with a fixed serialVersionUID.
 */
package com.dratera.lib.data;

import java.io.Serializable;

public class OrmDto implements Serializable {
	private static final long serialVersionUID = 1L;
}
