/*
 * An empty model class with only a no-argument constructor.
 */
package com.uc.widget.toolbar;

/**
 * The contents of a toolbar: a tab or window fills one and the toolbar shows it.
 */
public class ToolBarModel {

    public ToolBarModel() {
    }
}
