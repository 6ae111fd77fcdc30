package com.dorbevo.common.widget.contact;

/** An entry of the indexed contact/country list: the text it is indexed and sorted by, what a row shows, its number. */
public interface ContactItemInterface {
    String getItemForIndex();

    String getDisplayInfo();

    String getNumber();
}
