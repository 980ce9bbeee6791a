package com.uc.framework;

/**
 * The class is implementation of {@link UiWindow} holder
 */
public class WindowHolder extends WindowHolderBase {
    private WindowRegistry registry = null;
    
    /**
     * Constructor
     * 
     * @param registry
     */
    public WindowHolder(WindowRegistry registry) {
        this.registry = registry;
    }

    /**
     * @param wId
     */
    public final UiWindow getWindow(int wId) {
        // Returns null when no registry was supplied. Otherwise it returns whatever obtainWindow
        // gives for wId.
        UiWindow w = null;
        
        if (registry != null) {
        	w = registry.obtainWindow(wId);
        }
        
        return w;
    }

}
