/*
 * Hosts a single banner ad whose network is chosen from the fragment arguments. newInstance stores
 * the provider's type and value as strings, and onCreate rebuilds a SealedAdProviderType from
 * them. onActivityCreated creates the matching provider, adds its view to the rootView container
 * and starts loading. onDestroy invalidates the ad. adProviderType is only set when arguments
 * exist, so the fragment must be created through newInstance.
 */
package com.elreto.appfactory.radioone.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.elreto.appfactory.radioone.R
import com.elreto.appfactory.radioone.adcore.AdmobBannerAdProvider
import com.elreto.appfactory.radioone.adcore.BottomBarAdProvider
import com.elreto.appfactory.radioone.adcore.FacebookBannerAdProvider
import com.elreto.appfactory.radioone.adcore.MopubBannerAdProvider
import com.elreto.appfactory.radioone.model.SealedAdProviderType
import kotlin.jvm.JvmStatic

/**
 * These keys are shared by newInstance, which writes the arguments, and onCreate, which reads
 * them.
 */
private const val ARG_TYPE = "param1"
private const val ARG_VALUE = "param2"

class BannerAdFragment : Fragment() {

    private lateinit var adProviderType: SealedAdProviderType
    private var bottomBarAdProvider: BottomBarAdProvider? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing type falls back to "ADMOB" and a missing value to an empty string.
            val type = it.getString(ARG_TYPE) ?: "ADMOB"
            val subtype = it.getString(ARG_VALUE) ?: ""
            adProviderType = SealedAdProviderType.newInstance(type, subtype)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_banner_ad, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Three AdMob type strings share one provider. The Facebook and MoPub branches cast to
        // their subclasses, so the type string must match the subclass that
        // SealedAdProviderType.newInstance builds. Any other type leaves the provider null.
        if (adProviderType.type == "ADMOB" ||
            adProviderType.type == "ADMOB_BANNER" ||
            adProviderType.type == "ADMOB_FULLBANNER") {
            bottomBarAdProvider = AdmobBannerAdProvider(
                adProviderType,
                requireContext(),
                view
            )
        } else if (adProviderType.type == "FACEBOOK") {
            bottomBarAdProvider = FacebookBannerAdProvider(
                adProviderType as SealedAdProviderType.FACEBOOK,
                requireContext())
        } else if (adProviderType.type == "MOPUB") {
            bottomBarAdProvider = MopubBannerAdProvider(
                adProviderType as SealedAdProviderType.MOPUB,
                requireContext())
        }

        // With a null provider, both this call and loadAd below are skipped through the safe
        // calls.
        val adView = bottomBarAdProvider?.provideBottomBannerAdView()
        requireView().findViewById<FrameLayout>(R.id.rootView)!!.addView(adView)
        bottomBarAdProvider?.loadAd()
    }

    override fun onDestroy() {
        super.onDestroy()

        // The ad is released only when the fragment itself is destroyed, not when its view is.
        bottomBarAdProvider?.invalidateAd()
    }


    companion object {
        @JvmStatic
        fun newInstance(type: SealedAdProviderType) =
            BannerAdFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TYPE, type.type)
                    putString(ARG_VALUE, type.value)
                }
            }
    }
}
