/*
 * Holds one table row: the cell strings passed at construction plus an optional icon name set
 * later.
 */
package com.ds.lcajappbase.lcajappcmds.controller.model;

public class SimpleDataObject
{
	private String[] _data;
   private String _icon;
	
	public SimpleDataObject(String[] data)
	{
		_data = data;
	}
	
	public String[] getData() { return _data; }
   public void setIcon(String icon) { _icon = icon; }
   public String getIcon() { return _icon; }
}
