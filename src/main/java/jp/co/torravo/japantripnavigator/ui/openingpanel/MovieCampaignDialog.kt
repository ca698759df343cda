/*
 * Shows a campaign's web content in a JavaScript-enabled WebView inside an alert dialog. A
 * positive button opens the campaign link in another app. As with the image variant, newInstance
 * stores the campaign in the arguments, and onCreateDialog builds everything from them. It then
 * marks the campaign shown and logs a show event. Before building the dialog, the host's resources
 * are switched to the locale of the app language saved in preferences.
 */
package jp.co.torravo.japantripnavigator.ui.openingpanel

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.webkit.WebChromeClient
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.constants.AppLanguage
import jp.co.torravo.japantripnavigator.data.model.CampaignResponse
import jp.co.torravo.japantripnavigator.databinding.DialogMovieCampaignBinding
import jp.co.torravo.japantripnavigator.util.AnalyticsUtil
import jp.co.torravo.japantripnavigator.util.CampaignShowUtil
import jp.co.torravo.japantripnavigator.util.OpeningPanelShow
import jp.co.torravo.japantripnavigator.util.OpeningPanelTap

class MovieCampaignDialog : DialogFragment() {

    companion object {
        fun newInstance(campaign: CampaignResponse): MovieCampaignDialog {
            val instance = MovieCampaignDialog()
            val bundle = Bundle()
            bundle.putParcelable("bundle.key.campaign", campaign)
            instance.arguments = bundle
            return instance
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        }
        catch (err: IllegalStateException) { /* ignored */ }
    }

    override fun dismiss() {
        try {
            super.dismiss()
        }
        catch (err: IllegalStateException) { /* ignored */ }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val campaignResponse = arguments?.getParcelable<Parcelable>("bundle.key.campaign") as? CampaignResponse

        val inflater = LayoutInflater.from(context)

        val binding: DialogMovieCampaignBinding? =
            DataBindingUtil.inflate(inflater, R.layout.dialog_movie_campaign, null, false)
        val webView = binding?.campaignMovie

        // The chrome client and JavaScript let the page's scripts run. Wide viewport with overview
        // mode zooms out so the page width fits the dialog.
        webView?.webChromeClient = WebChromeClient()
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.useWideViewPort = true
        webView?.settings?.loadWithOverviewMode = true
        // Loading starts as soon as the view is inflated, before the dialog appears.
        webView?.loadUrl(campaignResponse?.web?.path)

        // Apply the app's language to the dialog resources
        val resources = resources
        val configuration = resources.configuration
        // The locale comes from the app language stored in preferences, or English when there is
        // no context. It is written into the configuration of the Resources returned by the
        // fragment.
        configuration.locale = (context
            ?.let { JtbApplication.getInstance(it).appComponent.preferencesHelper().appLanguage }
            ?: AppLanguage.ENGLISH).locale
        resources.updateConfiguration(configuration, null)

        val builder =
            AlertDialog.Builder(ContextThemeWrapper(activity, R.style.AlertDialogTheme))
        builder.setView(binding?.root)
        builder.setPositiveButton(R.string.campaign_watch_video) { _, _ ->
            dismiss()
            // The dialog closes before the link is launched. The tap event is recorded only if
            // startActivity does not throw.
            val linkUri = Uri.parse(campaignResponse?.web?.link)
            val intent = Intent(Intent.ACTION_VIEW, linkUri)
            try {
                startActivity(intent)
                AnalyticsUtil.trackEvent(OpeningPanelTap())
            } catch (ex: ActivityNotFoundException) {
                // By now the fragment may have lost its context after dismiss, so the toast is
                // skipped in that case.
                val context = context ?: return@setPositiveButton
                Toast.makeText(context, R.string.no_map_app_warning, Toast.LENGTH_LONG).show()
            }
        }
        builder.setNeutralButton(R.string.button_close) { _, _ -> }

        val dialog = builder.create()
        // A touch outside the dialog does not close it, but the close button still does.
        dialog.setCanceledOnTouchOutside(false)
        // The campaign is marked shown once the dialog is built, whether or not the page loads.
        campaignResponse?.id?.let { CampaignShowUtil.markCampaignShown(it) }

        AnalyticsUtil.trackEvent(OpeningPanelShow())

        return dialog
    }
}
