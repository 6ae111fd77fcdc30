/*
 * Binds each country row by hand: it reuses the recycled view, fills in the index letter, name and
 * calling code, and applies the optional theme color. A row shows the index header only when its
 * first index letter differs from the previous row's. The list must therefore be sorted by index
 * letter for each letter to head exactly one group. setInSearchMode and setThemeColorRes affect
 * only rows bound afterwards.
 */
package com.braderix.xuser.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorbevo.common.R
import com.dorbevo.common.bean.CountryViewBean
import com.dorbevo.common.widget.contact.ContactItemInterface

/**
 * Rows of the country list (layout `country_list_item`): the country name and its calling code; the
 * first row of each index letter shows the letter, except while a search is shown.
 */
class CountryAdpater(
    context: Context,
    private val resource: Int,
    items: List<ContactItemInterface?>
) : ArrayAdapter<ContactItemInterface?>(context, resource, items.toMutableList()) {

    /**
     * When true, no row shows an index header, because search results are not grouped.
     */
    private var inSearchMode = false
    private var themeColor: Int? = null

    fun setThemeColorRes(colorRes: Int) {
        // Resolves the color resource to a color int once, instead of on every bind.
        themeColor = ContextCompat.getColor(context, colorRes)
    }

    fun setInSearchMode(inSearchMode: Boolean) {
        this.inSearchMode = inSearchMode
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(resource, parent, false)
        val item = getItem(position)
        val indexTv = view.findViewById<TextView>(R.id.country_index_tv)
        val nameTv = view.findViewById<TextView>(R.id.country_name_tv)
        val numberTv = view.findViewById<TextView>(R.id.country_number_tv)

        val letter = indexLetter(item)
        // For rows "Albania", "Algeria", "Belgium", row 0 shows A, row 1 shows none, and row 2
        // shows B.
        val showIndex = !inSearchMode && letter.isNotEmpty() &&
                (position == 0 || indexLetter(getItem(position - 1)) != letter)
        indexTv?.visibility = if (showIndex) View.VISIBLE else View.GONE
        indexTv?.text = letter

        // Prefers the country's own name, then the item's display text, then empty.
        nameTv?.text = (item as? CountryViewBean)?.countryName ?: item?.displayInfo ?: ""
        // Number "44" is shown as "+44"; a missing number leaves the field empty.
        numberTv?.text = item?.number?.let { "+$it" } ?: ""
        // Without a theme color, the row keeps the text colors it already has.
        themeColor?.let {
            nameTv?.setTextColor(it)
            numberTv?.setTextColor(it)
        }
        return view
    }

    /**
     * First character of the index field, or empty for a null item or field; an empty letter never
     * shows a header.
     */
    private fun indexLetter(item: ContactItemInterface?): String =
        item?.itemForIndex?.take(1) ?: ""
}
