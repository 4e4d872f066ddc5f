package com.ds.lcajappbase.lcajappcmds.command.lcacopyappend;

/**
 * Generic lcaCopy command.
 * <p>
 * This version of lcaCopy will append the new objects to the clipboard,
 * rather than clearing the existing list.
 */
public class Generic extends com.ds.lcajappbase.lcajappcmds.command.lcacopy.Generic
{
	/**
	 * True makes the inherited copy add to the clipboard instead of clearing it.
	 */
	protected boolean getAppendFlag()
	{
		return true;
	}
}
