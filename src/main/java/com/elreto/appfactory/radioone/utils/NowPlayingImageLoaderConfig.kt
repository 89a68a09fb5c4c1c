package com.elreto.appfactory.radioone.utils

/**
 * Now-playing art shows no progress indicator and uses a transition; only the corner radius comes
 * from the caller.
 */
class NowPlayingImageLoaderConfig(override val cornerRadius: Int) : ImageLoaderConfig {
    override val showProgress: Boolean = false
    override val showTransition: Boolean = true
}
