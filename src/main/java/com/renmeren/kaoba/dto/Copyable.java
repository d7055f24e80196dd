package com.renmeren.kaoba.dto;

import java.io.Serializable;

/**
 * Base of DTOs that travel in intents and caches.
 */
public class Copyable implements Serializable {

	private static final long serialVersionUID = 1L;
}
