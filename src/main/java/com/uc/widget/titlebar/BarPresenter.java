package com.uc.widget.titlebar;

/** The code that runs a {@link Bar}. */
public interface BarPresenter {
}
