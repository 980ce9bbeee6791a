/*
 * Base for add-on request tasks; subclasses do their work in execute.
 */
package com.uc.addon.adapter;

/** One add-on request, carried out on the browser side. */
abstract class ActionTaskBase {

    public abstract void execute();
}
