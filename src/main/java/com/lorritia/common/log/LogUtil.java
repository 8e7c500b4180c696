/*
 * Holds a single static, writable log level that starts at DEBUG.
 */
package com.lorritia.common.log;

public class LogUtil {
	public static LogLevel logLevel = LogLevel.DEBUG; 
}
