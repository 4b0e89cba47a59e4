/*
 * Turns a list position into the content type that contentType gives for the item at that
 * position.
 */
package com.app.aiimglarger.presentation.main

internal class HomeListItemContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
