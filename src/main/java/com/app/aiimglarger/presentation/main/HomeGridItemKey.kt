/*
 * Turns a grid position into a key by passing that item to key.
 */
package com.app.aiimglarger.presentation.main

internal class HomeGridItemKey(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
