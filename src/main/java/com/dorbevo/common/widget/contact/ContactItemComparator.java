package com.dorbevo.common.widget.contact;

import java.util.Comparator;

/** Orders list entries by their index text (case-insensitive); entries without one go last. */
public class ContactItemComparator implements Comparator<ContactItemInterface> {
    @Override
    public int compare(ContactItemInterface a, ContactItemInterface b) {
        String left = a == null ? null : a.getItemForIndex();
        String right = b == null ? null : b.getItemForIndex();
        if (left == null || left.isEmpty()) {
            return (right == null || right.isEmpty()) ? 0 : 1;
        }
        if (right == null || right.isEmpty()) {
            return -1;
        }
        return left.compareToIgnoreCase(right);
    }
}
