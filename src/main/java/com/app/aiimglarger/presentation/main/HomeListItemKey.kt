/*
 * Turns a list position into a key by passing that item to key.
 */
package com.app.aiimglarger.presentation.main

internal class HomeListItemKey(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
