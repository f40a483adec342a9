package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.ImageView

import com.bumptech.glide.Glide

fun Context.dpToPx(dp: Float): Float = DpUtils.dpToPx(this, dp)

fun ImageView.loadUrl(url: String) {
    Glide.with(this).load(url).into(this)
}

/** Opens the url in the browser; nothing happens when no app can open it. */
fun Context.launchInBrowser(url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    if (intent.resolveActivity(packageManager) != null) startActivity(intent)
}
