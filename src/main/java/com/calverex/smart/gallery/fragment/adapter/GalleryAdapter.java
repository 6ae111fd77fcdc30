package com.calverex.smart.gallery.fragment.adapter;

/** The media of the gallery grid: the media store rows its loader hands (GalleryLoader). */
public class GalleryAdapter extends BaseCursorAdapter {
}
