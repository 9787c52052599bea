package com.zaltero.globalization.impl;

import com.zaltero.globalization.GlobalizationService;
import com.zaltero.globalization.KnownGlobalizationServices;
import com.zaltero.globalization.NumberGlobalizationServiceInterface;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * PropertyReader is a convenience class which wraps the <code>Properties</code>
 * class allowing programmers to load externalized values from a Java resource
 * properties file.
 */
public class PropertyReader {

	static final String _classRevision_ = "$Revision$";

	/**
	 * Initialize the class-level logger.
	 */
	private static final Logger logger = Logger.getLogger(PropertyReader.class.getName());

	/**
	 * Configuration property file.
	 */
	private Properties configuration = null;
	private boolean canCache = true;

	/**
	 * Constructor which allows caching of the resource.
	 * 
	 * @param configurationFilePath resource path of the configuration file.
	 */
	public PropertyReader(final String configurationFilePath) {
		this(configurationFilePath, true);
	}

	/**
	 * Constructor.
	 * 
	 * @param configurationFilePath resource path of the configuration file.
	 * @param canCache when <code>false</code>, caching of the resource is disallowed.
	 */
	public PropertyReader(final String configurationFilePath, final boolean canCache) {
		this.canCache = canCache;
		// Loading happens in the constructor; a failure leaves configuration null instead of
		// throwing.
		this.configuration = this.loadConfiguration(configurationFilePath);
	}
	
	/**
	 * Reports if file was opened without any exceptions.
	 * 
	 * @return <code>true</code> if file is loaded; otherwise, <code>false</code>.
	 */
	public boolean isFileLoaded() {
		return (this.configuration != null);
	}
	
	/**
	 * Retrieves the configuration property as a trimmed string. In the case of <code>null</code> retrieval, this method will
	 * return <code>null</code> instead of throwing an exception.
	 * 
	 * @return A trimmed version of the property value.
	 */
	public String getStringProperty(final String propertyName) {
		final String propertyValue = this.getProperty(propertyName);
		return (propertyValue != null) ? propertyValue.trim(): null;
	}
	
	/**
	 * Reports if <code>setting</code> is specified in the local configuration.
	 * 
	 * @param setting
	 * @return <code>true</code> if specified within configuration.
	 */
	public boolean containsKey(final String setting) {
		// Throws NullPointerException when loading failed; check isFileLoaded() first.
		return this.configuration.containsKey(setting);
	}

	/**
	 * Retrieves a property by its name and converts it to an integer.  Upon a missing or empty
	 * property, <code>Integer.MIN_VALUE</code> is returned.
	 * 
	 * @param propertyName a valid property key.
	 * @return An integer representation of the given property or <code>Integer.MIN_VALUE</code> (<code>-2147483648</code>).
	 */
	public int getIntProperty(final String propertyName) {
		final String propertyValue = this.getProperty(propertyName);
		// Integer.MIN_VALUE marks a missing or empty property.
		int intValue = Integer.MIN_VALUE;

		// The value is not trimmed, so a blank value of spaces is passed to the parser rather than
		// treated as missing.
		if ((propertyValue != null) && (propertyValue.length() > 0)) {
			// The invariant service makes parsing independent of the current locale.
			final NumberGlobalizationServiceInterface numberService = GlobalizationService.getInvariantService(KnownGlobalizationServices.NUMBER);
			intValue = numberService.parseAsInteger(propertyValue);
		}

		return intValue;
	}

	/**
	 * Retrieves an instance of a class defined using a configuration property.
	 * 
	 * @param propertyName a valid property key.
	 * @return A new instance of a class type specified by the configuration property or <code>null</code>. 
	 * @throws ClassNotFoundException The specified class definition has not been found. 
	 * @throws IllegalAccessException The class or a corresponding method is not accessible.
	 * @throws InstantiationException The specified class object cannot be instantiated.
	 */
	public Object getClassInstance(final String propertyName) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
		final String className = this.getStringProperty(propertyName);
		Object instance = null;

		if (className != null) {
			ClassLoader classLoader = this.getClass().getClassLoader();
			// A null class loader means this class was loaded by the bootstrap loader.
			if (classLoader == null) {
				logger.warning("Attempting to retrieve current classloader returned null.");
				throw new IllegalStateException("classloader");
			}
				
			Class<?> classType = classLoader.loadClass(className);
			if (classType == null) {
				logger.warning("Specified class \"" + className + "\" does not exist");
				throw new IllegalStateException("class");
			}

			// The class needs an accessible no-argument constructor.
			instance = classType.newInstance();
		}

		return instance;
	}

	/**
	 * Retrieves the value associated with the given property name.
	 * 
	 * @param propertyName a valid property key.
	 * @return The property value or <code>null</code>.
	 */
	private String getProperty(final String propertyName) {
		// configuration is null after a failed load, so every getter that reaches here throws in
		// that case.
		return this.configuration.getProperty(propertyName);
	}

	/**
	 * Imports a new configuration file based on a specified path.
	 * 
	 * @param configurationFilePath
	 * @return A <code>Properties</code> containing all properties in the file identified by <code>configurationFilePath</code>.
	 */
	private Properties loadConfiguration(final String configurationFilePath) {
		logger.entering(this.getClass().getName(), "loadConfiguration");

		Properties config = null;
		InputStream inputStream = null;
		final boolean canLog = logger.isLoggable(Level.FINER);

		try {
			config = new Properties();

			if (canLog) {
				logger.finer("Loading property file: " + configurationFilePath);
			}
			
			//	Open file stream.
			inputStream = this.loadClassloaderResourceStream(configurationFilePath);
			if (inputStream == null) {
				logger.severe("Failed to load " + configurationFilePath);
				// Returning here still runs the finally block, but skips the exiting trace below.
				return null;
			}
			logger.finest("Property file stream loaded.");
			config.load(inputStream);
			logger.finest("Properties file populated.");
			inputStream.close();
			// Cleared so the finally block does not close the stream a second time.
			inputStream = null;
		} catch (final FileNotFoundException exception) {
			logger.log(Level.SEVERE, "Property file not found", exception);
			// Any load failure yields null, which isFileLoaded() reports as false.
			config = null;
		} catch (final IOException exception) {
			logger.log(Level.SEVERE, "Property file could not be loaded", exception);
			config = null;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (final IOException exception) {
					logger.log(Level.INFO, "Closing stream for \"" + configurationFilePath + "\"", exception);
				}
			}
		}

		logger.exiting(this.getClass().getName(), "loadConfiguration");

		return config;
	}

	/**
	 * Gets a stream for the given resource path using the current <code>ClassLoader</code> of this <code>Class</code>.
	 * 
	 * @param classLoaderResourceLocator resource path of the resource.
	 * @return <code>InputStream</code> of the resource, or <code>null</code> if it cannot be located.
	 * @throws IOException if the resource stream cannot be opened.
	 */
	private InputStream loadClassloaderResourceStream(final String classLoaderResourceLocator) throws IOException {
		InputStream inputStream = null;

		ClassLoader loader = this.getClass().getClassLoader();
		if (loader == null) {
			logger.warning("Attempting to retrieve current classloader returned null. Resource stream could not be loaded.");
			return null;
		}
		
		if (!this.canCache) {
			// The URL is resolved first so that a missing resource is logged before any stream is
			// opened.
			URL resourceUrl = loader.getResource(classLoaderResourceLocator);
			if (resourceUrl == null) {
				logger.warning("Attempting to retrieve non-caching resource returned null. Resource stream could not be loaded.");
				return null;
			}
			inputStream = resourceUrl.openStream();
		} else {
			inputStream = loader.getResourceAsStream(classLoaderResourceLocator);
		}

		return inputStream;
	}
	
}
