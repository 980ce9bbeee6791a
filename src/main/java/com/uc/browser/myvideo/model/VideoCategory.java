/*
 * Constant names are written to the store file, so renaming one breaks reading older files.
 */
package com.uc.browser.myvideo.model;

/**
 * Kind of a stored video. Series kinds (cartoon, teleplay, variety) show an episode badge.
 */
public enum VideoCategory
{
    movie, cartoon, teleplay, variety, other
}
