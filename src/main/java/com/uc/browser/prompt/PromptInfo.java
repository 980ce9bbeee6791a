/*
 * Plain holder for the text of one prompt.
 */
package com.uc.browser.prompt;

/** A prompt to show the user. */
public class PromptInfo {
    public String message;
}
