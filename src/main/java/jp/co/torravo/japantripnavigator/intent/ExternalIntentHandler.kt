/*
 * Maps an incoming Intent's data URI to one of three actions and runs it. A UriMatcher keyed on
 * authority alone assigns codes 100, 101 and 102 to redirect, plan and spot. getMatchedUri filters
 * an Intent down to a matching URI, and dispatch builds the action for that URI and executes it.
 * The query parameter names the actions read are shared through the companion's single
 * QueriesCompat instance.
 */
package jp.co.torravo.japantripnavigator.intent

import android.content.Context
import android.content.Intent
import android.content.UriMatcher
import android.net.Uri
import jp.co.torravo.japantripnavigator.intent.action.ExternalModelPlanAction
import jp.co.torravo.japantripnavigator.intent.action.ExternalRedirectAction
import jp.co.torravo.japantripnavigator.intent.action.ExternalSpotDetailAction
import jp.co.torravo.japantripnavigator.intent.action.IExternalIntentAction

class ExternalIntentHandler {
    companion object {
        private val queriesCompat = QueriesCompat()
        fun getQueriesCompat(): QueriesCompat { return queriesCompat }

        class QueriesCompat {
            val planIdParam = "id"
            val urlParam = "url"
            val spotIdParam = "id"
        }
    }

    private val uriMatcher = buildUriMatcher()

    fun getMatchedUri(intent: Intent?): Uri? {
        val uri = intent?.data ?: return null
        // UriMatcher compares authority and path segments but not the scheme, so any scheme with a
        // bare redirect, plan or spot authority passes.
        return if (uriMatcher.match(uri) == UriMatcher.NO_MATCH) null else uri
    }

    fun dispatch(context: Context?, uri: Uri?): Boolean {
        return try {
            // A null URI, a null context or an unmatched code yields no action and a false result;
            // exceptions from building or executing the action also end as false.
            val action = createAction(context, uri) ?: return false
            return action.execute()
        } catch (e: Exception) {
            false
        }
    }

    private fun createAction(context: Context?, uri: Uri?): IExternalIntentAction? {
        if (uri == null) return null

        return when (uriMatcher.match(uri)) {
            100 -> {
                context?.let { ExternalRedirectAction(it, uri) }
            }
            101 -> {
                context?.let { ExternalModelPlanAction(it, uri) }
            }
            102 -> {
                context?.let { ExternalSpotDetailAction(it, uri) }
            }
            else -> null
        }
    }

    private fun buildUriMatcher(): UriMatcher {
        return UriMatcher(UriMatcher.NO_MATCH).also { matcher ->
            matcher.addURI("redirect", null, 100)
            matcher.addURI("plan", null, 101)
            // Paths are null, so a URI with extra path segments after the authority gets NO_MATCH.
            matcher.addURI("spot", null, 102)
        }
    }
}
