package com.uc.base.data.core;

/**
 * A value that the data layer can store: a DataObject, or one made by DataObject.createQuake.
 */
public interface Quake {
}
