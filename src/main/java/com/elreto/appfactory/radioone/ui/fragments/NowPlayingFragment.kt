/*
 * Shows the playing station in a card and keeps it in step with playback. The play/pause button
 * toggles playback. Each Playback update recolours the card, sets contrasting text and button
 * tints, loads a resized station image, fills in the title and subtitle, and picks an icon or a
 * spinner from the status. A second LiveData from the metadata manager replaces the subtitle, but
 * only for the station the playback manager reports as playing. All of this is wired in
 * onActivityCreated against the view lifecycle owner, after onCreateView has inflated the layout.
 */
package com.elreto.appfactory.radioone.ui.fragments

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.elreto.appfactory.radioone.R
import com.elreto.appfactory.radioone.metadata.IMetadataManager
import com.elreto.appfactory.radioone.metadata.Metadata
import com.elreto.appfactory.radioone.playback.PlayBackManager
import com.elreto.appfactory.radioone.playback.Playback
import com.elreto.appfactory.radioone.playback.PlaybackStatus
import com.elreto.appfactory.radioone.utils.ColorUtils
import com.elreto.appfactory.radioone.utils.ImageLoader
import com.elreto.appfactory.radioone.utils.NowPlayingImageLoaderConfig
import com.squareup.pollexor.Thumbor

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.rxjava3.disposables.CompositeDisposable

import javax.inject.Inject

@AndroidEntryPoint
class NowPlayingFragment : Hilt_NowPlayingFragment() {

    private val disposeBag = CompositeDisposable()

    @Inject
    lateinit var playBackManager: PlayBackManager

    @Inject
    lateinit var metadataManager: IMetadataManager

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var thumbor: Thumbor

    companion object {
        /**
         * Takes no arguments; the injected fields are filled in by Hilt once the fragment is
         * attached.
         */
        @JvmStatic
        fun newInstance(): NowPlayingFragment {
            return NowPlayingFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_now_playing, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view!!.findViewById<ImageButton>(R.id.play_pause)!!.isEnabled = true
        // The click only asks the manager to toggle; the button icon is not changed here, only
        // when the observer below receives a new Playback.
        view!!.findViewById<ImageButton>(R.id.play_pause)!!
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    playBackManager.toggle()
                }
            })
        // Bound to viewLifecycleOwner, so updates are delivered only while the fragment's view
        // exists and the observer is removed when that view is destroyed.
        playBackManager.playbackLiveData
            .observe(viewLifecycleOwner, object : Observer<Playback> {
                override fun onChanged(playback: Playback?) {
                    // Updates whose station has no objectId are ignored, so the card keeps
                    // whatever colours and text it already shows.
                    if (playback!!.station?.objectId != null) {
                        val colorString =
                            if (playback.station!!.color == null) "#FF0000" else playback.station!!.color
                        val colorTarget = Color.parseColor(colorString)
                        (view as? CardView)?.let { cardView ->

                            val colorFrom = cardView.cardBackgroundColor.defaultColor
                            // Fades the card from its current background to the target over 800 ms
                            // with ArgbEvaluator interpolating each channel; when the root is not
                            // a CardView, the elvis branch sets a plain background instantly
                            // instead.
                            val colorAnimation = ObjectAnimator.ofObject(
                                cardView,
                                "cardBackgroundColor",
                                ArgbEvaluator(),
                                colorFrom,
                                colorTarget
                            );
                            colorAnimation.setDuration(800); // milliseconds
                            colorAnimation.start();
                        } ?: view?.setBackgroundColor(colorTarget)
                        // This one derived colour is shared by the title, subtitle, spinner and
                        // button tint, so they all follow the station colour together.
                        val niceTextColor = ColorUtils.getTextColor(colorTarget)

                        view!!.findViewById<TextView>(R.id.title)!!.setTextColor(
                            niceTextColor
                        )
                        view!!.findViewById<TextView>(R.id.subTitle)!!.setTextColor(
                            niceTextColor
                        )

                        // Thumbor is used only for a non-empty imageUrl, building a 100x100 resize
                        // URL; a null or empty imageUrl yields null here.
                        val thumborImage = playback.station!!.imageUrl?.takeIf { it.isNotEmpty() }?.let(thumbor::buildImage)
                            ?.resize(100, 100)
                            ?.toUrl()

                        // Worked case: imageUrl "" gives thumborImage null, so url is ""; imageUrl
                        // null gives url null, which loadImage then receives as "".
                        val url = thumborImage ?: playback.station!!.imageUrl
                        val context: Context = requireContext().applicationContext

                        imageLoader.loadImage(
                            context,
                            view!!.findViewById<ImageView>(R.id.album_art)!!,
                            url ?: "",
                            null,
                            NowPlayingImageLoaderConfig(0)
                        )
                        view!!.findViewById<TextView>(R.id.title)!!.text = playback.station?.name
                        // Cached now-playing text for this station wins; if getNowPlaying returns
                        // null the station's album is shown instead.
                        view!!.findViewById<TextView>(R.id.subTitle)!!.text = metadataManager.getNowPlaying(playback.station!!.objectId) ?: playback.station?.album
                        // PLAYING shows the pause icon, while PAUSED, STOPPED and NOT_STARTED show
                        // play; LOADING maps to null, which selects the spinner below.
                        val image = when (playback.status) {
                            PlaybackStatus.PLAYING -> {
                                R.drawable.ic_pause
                            }
                            PlaybackStatus.PAUSED -> {
                                R.drawable.ic_play
                            }
                            PlaybackStatus.STOPPED -> {
                                R.drawable.ic_play
                            }
                            PlaybackStatus.LOADING -> {
                                null
                            }
                            PlaybackStatus.NOT_STARTED -> {
                                R.drawable.ic_play
                            }
                        }
                        // During LOADING a started CircularProgressDrawable (4 px stroke, 30 px
                        // radius, in the text colour) replaces the icon.
                        if (image == null) {
                            view!!.findViewById<ImageButton>(R.id.play_pause)!!.let {
                                val circularProgressDrawable = CircularProgressDrawable(it.context)
                                circularProgressDrawable.strokeWidth = 4f
                                circularProgressDrawable.centerRadius = 30f
                                circularProgressDrawable.setColorSchemeColors(niceTextColor)
                                circularProgressDrawable.start()
                                view!!.findViewById<ImageButton>(R.id.play_pause)!!
                                    .setImageDrawable(
                                        circularProgressDrawable
                                    )
                            }
                        } else {
                            view!!.findViewById<ImageButton>(R.id.play_pause)!!
                                .setImageResource(image)
                        }
                        // The tint is applied after the image is set, so it reaches whichever
                        // drawable, icon or spinner, the button now holds.
                        val color = ColorStateList.valueOf(niceTextColor)

                        view!!.findViewById<ImageButton>(R.id.play_pause)!!.let {
                            DrawableCompat.setTintList(it.drawable, color)
                        }
                    }
                }
            })
        // Metadata for any other station id is ignored, so it cannot overwrite the subtitle of the
        // station being played.
        metadataManager.fetchMetadata().observe(getViewLifecycleOwner(), object : Observer<Metadata> {
            override fun onChanged(metadata: Metadata) {
                if (metadata.stationId == playBackManager.nowPlayingStation?.objectId) view!!.findViewById<TextView>(R.id.subTitle)!!.text =
                    metadata.nowPlaying
            }
        })
    }
}
