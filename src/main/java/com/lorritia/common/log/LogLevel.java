/*
 * Two logging modes, DEBUG and PUBLISH, selected through LogUtil's static logLevel field.
 */
package com.lorritia.common.log;

public enum LogLevel{
	DEBUG,
	PUBLISH
}
