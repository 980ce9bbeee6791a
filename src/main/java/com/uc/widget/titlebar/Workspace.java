package com.uc.widget.titlebar;

/** The area (a window's content) that a {@link Bar} belongs to. */
public interface Workspace {
}
