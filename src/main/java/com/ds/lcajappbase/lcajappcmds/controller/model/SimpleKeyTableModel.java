/*
 * Presents an array of SimpleDataObject rows through CATKeyTableModel, naming each row by its
 * array index written in hexadecimal. getKeys makes those keys and getSimpleObject parses them
 * back, so cell, image and type lookups all go through that key-to-row mapping. Column count and
 * titles come from the title array, and the row count from the current row array.
 */
package com.ds.lcajappbase.lcajappcmds.controller.model;

import com.dassault_systemes.catjdialog.CATKeyTableModel;

public class SimpleKeyTableModel extends CATKeyTableModel
{
	private SimpleDataObject[] _rows;
	private String[] _columnTitles;
	
	public SimpleKeyTableModel(String[] columnTitles)
	{
		this(columnTitles, new SimpleDataObject[0]);
	}
	
	public SimpleKeyTableModel(String[] columnTitles, SimpleDataObject[] initData)
	{
		_rows = initData;
		_columnTitles = columnTitles;
	}
	
	public void setData(SimpleDataObject[] data)
	{
		_rows = data;
	}
	
	public SimpleDataObject[] getData()
	{
		return _rows;
	}
	
	public boolean isColumnSortable(int columnIdx)
	{
		return false; 
	}
	
	public void getKeys(int from, String[] keys)
	{
		for(int i=0; i < keys.length; i++)
		{
			// For example, row 26 gets the key "1a", which getSimpleObject reads back with radix
			// 16.
			keys[i] = Integer.toHexString(from+i);
		}
	}
	
	public int getKeyCount()
	{
		return _rows.length;
	}
	
	public int getColumnCount()
	{
		return _columnTitles.length;
	}
	
	public String getColumnTitle(int columnIdx)
	{
		return _columnTitles[columnIdx];
	}
	
	public int getType(String key, int columnIdx)
	{
		int type = 0;
		if(columnIdx == 0)
		{
			if(getObjectIcon(key)!=null)
			{
				// first column shows the row's icon as an image
				type |= 1;
			}
		}
		return type;
	}
	
	public String getImage(String key, int columnIdx)
	{
		return getObjectIcon(key);
	}
	
	private String getObjectIcon(String key)
	{
		SimpleDataObject object = getSimpleObject(key);
		if(object==null)
		 return "";
		return object.getIcon();
	}
	
	public String getCell(String key, int columnIdx)
	{
		SimpleDataObject object = getSimpleObject(key);
		if(object==null) return "";
		
		String[] data = object.getData();
		// A row may hold fewer strings than there are columns, so missing cells show as empty.
		if(columnIdx < 0 || columnIdx >= data.length)
			return "";
		return data[columnIdx];
	}
	
	private SimpleDataObject getSimpleObject(String key)
	{
		try
		{
			int keyToInt = Integer.parseInt(key,16);
			// A key outside the current row range gives null, which callers turn into an empty
			// cell or icon.
			if(keyToInt < 0 || keyToInt >= getKeyCount())
				return null;
			return _rows[keyToInt];
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		return null;
	}
}
