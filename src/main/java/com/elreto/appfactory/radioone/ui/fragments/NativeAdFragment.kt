/*
 * Shows one native ad cell whose provider, ad unit value, cell style and name travel in the
 * fragment arguments. newInstance writes them, onCreate reads them back with defaults, and
 * onCreateView inflates the cell type's layout. onActivityCreated then requests an AdMob native ad
 * and hands it to the template view. The loaded ad is kept so onDestroyView can release it.
 */
package com.elreto.appfactory.radioone.ui.fragments

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elreto.appfactory.radioone.R
import com.elreto.appfactory.radioone.model.CellType
import com.elreto.appfactory.radioone.model.SealedAdProviderType
import com.elreto.appfactory.radioone.utils.dpToPx
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAd
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
open class NativeAdFragment : Hilt_NativeAdFragment() {

    companion object {
        private const val ARG_PAGER_TYPE = "pager_type"
        private const val ARG_PAGER_VALUE = "pager_value"
        private const val CELL_TYPE = "cell_type"
        private const val NAME = "name"

        fun newInstance(
            name: String,
            type: SealedAdProviderType,
            cellType: CellType
        ): NativeAdFragment {
            return NativeAdFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PAGER_TYPE, type.type)
                    putString(ARG_PAGER_VALUE, type.value)
                    // The cell type is stored by ordinal, so onCreate restores the right constant
                    // only while the enum order stays the same.
                    putInt(CELL_TYPE, cellType.ordinal)
                    putString(NAME, name)
                }
            }
        }
    }

    protected lateinit var type: SealedAdProviderType
    protected lateinit var cellType: CellType
    protected lateinit var name: String
    private var nativeAd: UnifiedNativeAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val typeStr = arguments?.getString(ARG_PAGER_TYPE) ?: "ADMOB"
        val typeVal = arguments?.getString(ARG_PAGER_VALUE) ?: ""
        // Bundle.getInt returns 0 for a missing key, so the medium-ad fallback applies only when
        // there are no arguments at all.
        val cellTypeInd = arguments?.getInt(CELL_TYPE) ?: CellType.NATIVE_AD_MEDIUM.ordinal
        type = SealedAdProviderType.newInstance(typeStr, typeVal)
        cellType = CellType.values()[cellTypeInd]
        // Without a stored name, the enum constant's name is used, for example NATIVE_AD_MEDIUM.
        name = arguments?.getString(NAME) ?: cellType.name
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(cellType.layoutId, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (view as? TemplateView)?.run {
            cameraDistance = dpToPx(cellType.cornerRadius).toFloat()
        }
        // Only the ADMOB provider loads anything; for any other provider the inflated cell shows
        // no ad. The type's value is passed to the loader as the ad unit id.
        if (type.type == "ADMOB") {
            val adLoader = AdLoader.Builder(requireContext(),
                type.value)
                .forUnifiedNativeAd { ad ->
                    nativeAd = ad
                    val typedValue = TypedValue()
                    val theme = requireContext().theme
                    theme.resolveAttribute(R.attr.colorAccent, typedValue, true)
                    val accentColor = typedValue.data
                    theme.resolveAttribute(R.attr.background, typedValue, true)
                    val backgroundColor = typedValue.data
                    val color = Color.parseColor("#FF0000")
                    val styles = NativeTemplateStyle.Builder()
                        .withCallToActionBackgroundColor(ColorDrawable(color))
                        .build()
                    // If the view is already gone when the ad arrives, the ad is not shown. It
                    // still stays in nativeAd and is destroyed in onDestroyView.
                    view?.findViewById<TemplateView>(R.id.my_template)?.run {
                        setStyles(styles)
                        setNativeAd(ad)
                    }
                }.build()
            adLoader.loadAd(AdRequest.Builder().build())
        }
    }

    override fun onDestroyView() {
        // Releases the ad before the view is torn down; a later view gets a fresh load from
        // onActivityCreated.
        nativeAd?.destroy()
        super.onDestroyView()
    }

}
