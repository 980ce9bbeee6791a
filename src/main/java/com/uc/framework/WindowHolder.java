package com.uc.framework;

/**
 * The class is implementation of {@link UiWindow} holder
 */
public class WindowHolder extends WindowHolderBase {
    private WindowRegistry factory = null;
    
    /**
     * Constructor
     * 
     * @param factory
     */
    public WindowHolder(WindowRegistry factory) {
        this.factory = factory;
    }

    /**
     * @param wId
     */
    public final UiWindow getWindow(int wId) {
        // Returns null when no registry was supplied. Otherwise it returns whatever obtainWindow
        // gives for wId.
        UiWindow w = null;
        
        if (factory != null) {
        	w = factory.obtainWindow(wId);
        }
        
        return w;
    }

}
