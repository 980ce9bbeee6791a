/*
 * Pairs a bar with its presenter, which is fixed at construction, and with a workspace that can be
 * set or replaced later through setWorkspace.
 */
package com.uc.widget.titlebar;

/**
 * A bar made by {@link BarFactory}: the presenter that runs it and the workspace it belongs to.
 */
public class Bar {

    public final BarPresenter presenter;

    public Workspace workspace;

    protected Bar(BarPresenter presenter) {
        this.presenter = presenter;
    }

    public void setWorkspace(Workspace workspace) {
        this.workspace = workspace;
    }
}
