// Stand-in for the web engine: the delegate through which the engine asks the app for things.
package com.ucweb.core;

public class CoreDelegate {
}
