package com.zaltero.globalization;

/**
 * This class defines the interface names of the basic globalization services.
 * 
 */
public final class KnownGlobalizationServices {
	/* $Revision$ */
	final static String _classRevision_ = "$Revision$"; //$NON-NLS-1$

	/** Date/Time service specification. */
	public static final String DATE = "com.zaltero.globalization.DateGlobalizationService"; //$NON-NLS-1$

	/** Numeric service specification. */
	public static final String NUMBER = "com.zaltero.globalization.NumberGlobalizationService"; //$NON-NLS-1$

	/** Text service specification. */
	public static final String TEXT = "com.zaltero.globalization.TextGlobalizationService"; //$NON-NLS-1$

	// ensure this is private as there shouldn't be instances
	private KnownGlobalizationServices() {
		// Private, and the class is final, so no code outside this class can create an instance or
		// subclass it; only the constants are meant for use.
		super();
	}
}
