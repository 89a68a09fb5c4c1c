/*
 * Shows one web page in a WebView. newInstance puts the title and URL into the arguments, and
 * onCreate reads them back. onCreateView loads the URL, installs a client that turns mailto links
 * into a contact email and shows a dialog on load errors, and sets the action bar title when
 * hosted by WebViewActivity.
 */
package com.elreto.appfactory.radioone.ui.fragments

import android.os.Bundle
import android.net.MailTo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.elreto.appfactory.radioone.R
import com.elreto.appfactory.radioone.ui.WebViewActivity
import com.elreto.appfactory.radioone.utils.ContactUsHelper

class WebViewFragment : Fragment() {

    private var title: String? = null
    private var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was made without arguments; the title and URL
        // themselves may still be null.
        title = requireArguments().getString("title")
        url = requireArguments().getString("url")
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_web_view, container, false)
        val webView: WebView = view.findViewById(R.id.webView)!!

        // A null URL leaves the WebView blank.
        url?.let { webView.loadUrl(it) }
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
            }

            // Each reported error opens its own dialog, so several failures on one page can stack
            // dialogs.
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                MaterialDialog(requireContext()).show {
                    title(text = "Loading Failed")
                    message(text = "Something went wrong. Check your connection settings")
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Of the mailto link, only the recipient is kept; the subject is the app name plus
                // " - Contact Us". Returning true stops the WebView from navigating, and any other
                // URL returns false, so the WebView loads it itself.
                if (url.startsWith("mailto:")) {
                    val mailTo = MailTo.parse(url)
                    ContactUsHelper.sendContactUsEmail(requireContext(), mailTo.to, requireContext().getString(R.string.app_name) + " - Contact Us")
                    return true
                }
                return false
            }
        }
        (activity as? WebViewActivity)?.setActionBarTitle(title)

        return view
    }

    companion object {
        /**
         * Either value may be null; a null URL just leaves the page empty.
         */
        fun newInstance(title: String?, url: String?): WebViewFragment {
            val wvFragment = WebViewFragment()
            val args = Bundle()
            args.putString("title", title)
            args.putString("url", url)
            wvFragment.arguments = args
            return wvFragment
        }
    }
}
