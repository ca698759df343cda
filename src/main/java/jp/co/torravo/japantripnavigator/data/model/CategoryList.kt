/*
 * Wraps a possibly null list of Category items under one field.
 */
package jp.co.torravo.japantripnavigator.data.model

data class CategoryList(
        val items: List<Category>?
)
