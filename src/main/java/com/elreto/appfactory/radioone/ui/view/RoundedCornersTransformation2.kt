package com.elreto.appfactory.radioone.ui.view

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Rounds the corners of an image and paints [borderColor] behind it: around it when [margin]
 * is set, and through its transparent parts (station logos).
 *
 * [radius] is a percentage of the image's shorter side, as the station cells size their card's
 * corners (20 rounds the corners, 50 makes a circle of a square image); [margin] is in pixels.
 */
class RoundedCornersTransformation2(
    private val radius: Int,
    private val margin: Int,
    private val borderColor: Int
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        result.setHasAlpha(true)

        val canvas = Canvas(result)
        val cornerRadius = minOf(width, height) * radius.coerceIn(0, 50) / 100f

        val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = borderColor }
        canvas.drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), cornerRadius, cornerRadius, borderPaint)

        val imagePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val innerRadius = (cornerRadius - margin).coerceAtLeast(0f)
        canvas.drawRoundRect(
            RectF(margin.toFloat(), margin.toFloat(), (width - margin).toFloat(), (height - margin).toFloat()),
            innerRadius, innerRadius, imagePaint
        )
        canvas.setBitmap(null)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(Key.CHARSET))
        messageDigest.update(ByteBuffer.allocate(12).putInt(radius).putInt(margin).putInt(borderColor).array())
    }

    override fun equals(other: Any?): Boolean {
        return other is RoundedCornersTransformation2 &&
                other.radius == radius && other.margin == margin && other.borderColor == borderColor
    }

    override fun hashCode(): Int {
        return ID.hashCode() + radius * 1000 + margin * 100 + borderColor
    }

    override fun toString(): String {
        return "RoundedCornersTransformation2(radius=$radius, margin=$margin, borderColor=$borderColor)"
    }

    companion object {
        private const val ID = "com.elreto.appfactory.radioone.ui.view.RoundedCornersTransformation2"
    }
}
