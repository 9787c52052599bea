package com.zaltero.globalization.impl;

/**
 * Describes the format operation state: parsing or formatting.
 */
public enum FormatOperation {
	
	/** Parsing state. */
	PARSE,
	/** Formatting state. */
	FORMAT;
	
	private static final long serialVersionUID = 1L;
	/**
	 * Compile-time constant, so classes that read it must be recompiled when it changes.
	 */
	static final String _classRevision_ = "$Revision$";
	
}
