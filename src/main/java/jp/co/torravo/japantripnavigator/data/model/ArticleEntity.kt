/*
 * Holds an optional list of articles together with a total that is kept as a string.
 */
package jp.co.torravo.japantripnavigator.data.model

data class ArticleEntity(val result: List<Article>?, val total: String?)
