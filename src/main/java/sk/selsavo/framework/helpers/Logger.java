/*
 * Writes messages to the Android log only while the application reports debug mode, tagging each
 * with the simple class name of the application object.
 */
package sk.selsavo.framework.helpers;

import android.util.Log;

import sk.selsavo.framework.ApplicationUniverozum;

public class Logger
{
	public static void log(String message)
	{
		// Nothing is logged outside debug mode; log uses ASSERT priority and logWarning uses WARN.
		if(ApplicationUniverozum.isDebugMode())
			Log.println(Log.ASSERT, ApplicationUniverozum.getApplication().getClass().getSimpleName(), message);
	}
	
	public static void logWarning(String message)
	{
		if(ApplicationUniverozum.isDebugMode())
			Log.println(Log.WARN, ApplicationUniverozum.getApplication().getClass().getSimpleName(), message);
	}
}
