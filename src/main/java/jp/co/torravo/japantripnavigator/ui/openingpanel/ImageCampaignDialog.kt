/*
 * Shows a campaign as an image inside an alert dialog, sized to the display width and loaded with
 * Glide. newInstance stores the campaign in the fragment arguments, and onCreateDialog reads it
 * back to build the view. It also makes a tap on the image close the dialog and open the campaign
 * link. Building the dialog logs a show event, and a link that opens logs a tap event.
 */
package jp.co.torravo.japantripnavigator.ui.openingpanel

import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.CampaignResponse
import jp.co.torravo.japantripnavigator.databinding.DialogImageCampaignBinding
import jp.co.torravo.japantripnavigator.util.AnalyticsUtil
import jp.co.torravo.japantripnavigator.util.CampaignShowUtil
import jp.co.torravo.japantripnavigator.util.OpeningPanelShow
import jp.co.torravo.japantripnavigator.util.OpeningPanelTap

class ImageCampaignDialog : DialogFragment() {

    companion object {
        /**
         * The campaign is passed through the arguments under the key that onCreateDialog reads.
         * This lets the framework restore it if the fragment is recreated.
         */
        fun newInstance(campaign: CampaignResponse): ImageCampaignDialog {
            val instance = ImageCampaignDialog()
            val bundle = Bundle()
            bundle.putParcelable("bundle.key.campaign", campaign)
            instance.arguments = bundle
            return instance
        }
    }

    /**
     * Any IllegalStateException from the fragment transaction is swallowed, so that show attempt
     * is dropped without a crash.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        }
        catch (err: IllegalStateException) { /* ignored */ }
    }

    /**
     * The load-failure listener and the image tap both call this, so an IllegalStateException
     * raised there is ignored as well.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        }
        catch (err: IllegalStateException) { /* ignored */ }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This is null when the arguments are missing or hold another type. Every later use is
        // null-safe, so the dialog still builds, only without a title, image or link.
        val campaignResponse = arguments?.getParcelable<Parcelable>("bundle.key.campaign") as? CampaignResponse

        val inflater = LayoutInflater.from(context)

        val binding: DialogImageCampaignBinding? =
            DataBindingUtil.inflate(inflater, R.layout.dialog_image_campaign, null, false)

        val imageView = binding?.campaignImage
        imageView?.contentDescription = campaignResponse?.title

        val builder =
            AlertDialog.Builder(ContextThemeWrapper(activity, R.style.AlertDialogTheme))
        builder.setView(binding?.root)
        builder.setTitle(null)
        // The handler is empty because AlertDialog closes itself after a button click.
        builder.setPositiveButton(R.string.button_close) { _, _ -> }

        val dialog = builder.create()

        val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager?
        val defaultDisplay = windowManager?.defaultDisplay
        val size = Point()

        // If no WindowManager is available, size stays 0 by 0, and both override dimensions become
        // 0.
        defaultDisplay?.getRealSize(size)

        val displayWidth = size.x
        // Scale the image height to the display width, keeping the aspect ratio
        val imageWidth = campaignResponse?.image?.width ?: 0
        // Example: a 600 by 400 image on a 1080-pixel display gives 400 * 1080 / 600 = 720.
        // Multiplying first keeps integer precision, and a zero width skips the division and
        // yields 0.
        val modImageHeight =
            if (imageWidth != 0) (campaignResponse?.image?.height ?: 0) * displayWidth / imageWidth else 0

        val context = context
        // The image load, the tap handler and the shown-mark all need both values. The show event
        // below is logged either way.
        if (imageView != null && context != null) {
            Glide.with(context)
                .load(campaignResponse?.image?.path)
                .apply(
                    RequestOptions()
                        .override(displayWidth, modImageHeight)
                        .placeholder(R.drawable.spinner)
                        .error(R.drawable.spinner)
                        .transform(FitCenter())
                )
                .listener(object : RequestListener<Drawable> {
                    // The whole dialog closes when the image cannot load. Returning false lets
                    // Glide still apply its error drawable.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        dismiss()
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide place the drawable into the view itself.
                        imageView.adjustViewBounds = true
                        return false
                    }
                })
                .into(imageView)
            imageView.setOnClickListener {
                dismiss()
                // When there is no link, the tap only closes the dialog.
                val link = campaignResponse?.image?.link ?: return@setOnClickListener
                val linkUri = Uri.parse(link)
                val intent = Intent(Intent.ACTION_VIEW, linkUri)
                try {
                    startActivity(intent)
                    // This runs only when startActivity did not throw, so a tap with no app to
                    // handle the link is not counted.
                    AnalyticsUtil.trackEvent(OpeningPanelTap())
                } catch (ex: ActivityNotFoundException) {
                    Toast.makeText(context, R.string.no_map_app_warning, Toast.LENGTH_LONG).show()
                }
            }

            campaignResponse?.id?.let { CampaignShowUtil.markCampaignShown(it) }
        }

        AnalyticsUtil.trackEvent(OpeningPanelShow())

        return dialog
    }
}
