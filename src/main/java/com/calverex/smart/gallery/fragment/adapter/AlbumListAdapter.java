package com.calverex.smart.gallery.fragment.adapter;

/** The gallery's album list: the "all" row, then one row per album, as its loader hands them (AlbumLoader). */
public class AlbumListAdapter extends BaseCursorAdapter {
}
