package com.zaltero.globalization.impl;

import com.zaltero.globalization.LocaleContextInterface;

/**
 * <code>StaticGlobalizationServiceProvider</code> implements a new {@link GlobalizationServiceProvider} which assigns
 * the current Locale Context for the scope of the JVM. Effectively, this provider can only be used in a single-user
 * client environment.
 */
public class StaticGlobalizationServiceProvider extends DefaultGlobalizationServiceProvider {
	
	static final String _classRevision_ = "$Revision$";

	/**
	 * One field shared by every caller of this instance; each store replaces the previous context,
	 * and retrieval returns null until the first store.
	 */
	private LocaleContextInterface context;
	
	public StaticGlobalizationServiceProvider() {
	}
	
	/**
	 * Retrieves the currently stored <code>LocaleContext</code>
	 */
	@Override
	public LocaleContextInterface retrieveUserContext() {
		return this.context;
	}

	/**
	 * Stores the given <code>LocaleContext</code> to be referenced across the JVM.
	 */
	@Override
	public void storeUserContext(final LocaleContextInterface context) {
		this.context = context;
	}

}
