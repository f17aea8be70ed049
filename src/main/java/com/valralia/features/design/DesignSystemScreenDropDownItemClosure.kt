package com.valralia.features.design

import com.valralia.designsystem.drop_down.DropDownItem

/**
 * A dropdown item showing a plain string.
 */
internal class DesignSystemScreenDropDownItemClosure(
    private val text: String,
) : DropDownItem {
    /**
     * Returns the text as given; the tests find items by it.
     */
    override fun text(): String = text
}
