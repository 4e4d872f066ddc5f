// Stand-in for the portal's class com.dassault_systemes.catjdialog.GC (the host can't be had here): a widget's grid constraints.
package com.dassault_systemes.catjdialog;

public class GC {

	public int _x, _y, _w, _h, _attach, _resize;

	public GC(int x, int y, int w, int h, int attach, int resize) {
		_x = x;
		_y = y;
		_w = w;
		_h = h;
		_attach = attach;
		_resize = resize;
	}
}
