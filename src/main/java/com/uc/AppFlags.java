/*
 * Plain mutable statics with no locking, read and written across the app; all of them start false.
 */
package com.uc;

/**
 * App-wide flags: how the app was launched and whether an exit was asked for.
 */
public final class AppFlags {

	/** The app was opened by one of its own intent actions (InitBasicEnvironmentTask). */
	public static boolean launchedByAction;

	/** While set, the back key records that the user asked to exit. */
	public static boolean trackExit;

	public static boolean exitRequested;
}
