/*
 * Holds one playable media link together with the HTTP headers, subtitle details and part list
 * needed to fetch it, and passes it between Android components as a Parcelable. generateFileSize
 * sends a HEAD request built from the same header fields and stores the result in fileSize, so the
 * headers should be set before it is called. writeToParcel and Creator.createFromParcel share a
 * fixed field order that each must mirror exactly, and CREATOR is how the framework rebuilds
 * instances.
 */
package xyz.gl.animevsub.model

import android.os.Parcel
import android.os.Parcelable
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import unnamed.Logger

data class LinkPlay(
    var link: String,
    var label: String,
    var quality: Int = 720,
    var fileSize: Int = 0,
    var referer: String = "",
    var cookie: String = "",
    var origin: String = "",
    var range: String = "",
    var subtitle: String = "",
    var subtitleType: String = "",
    var isEmbed: Boolean = false,
    var useragent: String = "",
    var type: String = "mp4",
    var customHeaders: HashMap<String, String>? = null,
    var multiPart: Boolean = false,
    var parts: List<String> = emptyList()
) : Parcelable {
    // Sends a HEAD request and returns the reported content length
    private fun requestFileSize(): Int {
        // Only string header fields that are non-empty are sent, so an empty-string default leaves
        // that header out. customHeaders are added after them with addRequestProperty, so a custom
        // entry with an existing name adds a second value instead of replacing it.
        val connection = URL(link).openConnection() as HttpURLConnection
        connection.requestMethod = "HEAD"
        when {
            useragent.isNotEmpty() -> connection.addRequestProperty("User-Agent", useragent)
        }
        when {
            referer.isNotEmpty() -> connection.addRequestProperty("Referer", referer)
        }
        when {
            origin.isNotEmpty() -> connection.addRequestProperty("Origin", origin)
        }
        when {
            range.isNotEmpty() -> connection.addRequestProperty("Range", range)
        }
        when {
            cookie.isNotEmpty() -> connection.addRequestProperty("Cookie", cookie)
        }
        when {
            customHeaders != null -> customHeaders!!.keys.forEach {
                connection.addRequestProperty(it, customHeaders?.get(it))
            }
        }
        connection.connect()
        // contentLength is -1 when the server reports no length or the length exceeds the Int
        // range, and generateFileSize treats that as unknown.
        return connection.contentLength
    }

    @Throws(IOException::class)
    fun generateFileSize() {
        when {
            link.startsWith("http") -> {
                val size = requestFileSize()
                // Integer division truncates: 5,242,880 bytes gives 5, and anything under one
                // megabyte gives 0. A result of -1 or 0 keeps the previous fileSize.
                when {
                    // stored in megabytes
                    size > 0 -> fileSize = size / (1024 * 1024)
                }
                Logger.log("fileSize", label)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(link)
            writeString(label)
            writeInt(quality)
            writeInt(fileSize)
            writeString(referer)
            writeString(cookie)
            writeString(origin)
            writeString(range)
            writeString(subtitle)
            writeString(subtitleType)
            // Booleans are written as 1 or 0 with writeInt, because that is how createFromParcel
            // reads them back.
            writeInt(if (isEmbed) 1 else 0)
            writeString(useragent)
            writeString(type)
            when {
                // Headers are written as a presence flag, then a count, then key/value pairs. For
                // example, {X=y} writes 1, 1, "X", "y", and a null map writes only 0.
                customHeaders == null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(customHeaders!!.size)
                    for ((k, v) in customHeaders!!) {
                        writeString(k)
                        writeString(v)
                    }
                }
            }
            writeInt(if (multiPart) 1 else 0)
            writeStringList(parts)
        }
    }

    class Creator : Parcelable.Creator<LinkPlay> {
        /**
         * Reads values in exactly the order writeToParcel writes them. The !! assertions rely on
         * each string field being non-null when written, which their non-null types ensure.
         */
        override fun createFromParcel(parcel: Parcel): LinkPlay {
            val link = parcel.readString()!!
            val label = parcel.readString()!!
            val quality = parcel.readInt()
            val fileSize = parcel.readInt()
            val referer = parcel.readString()!!
            val cookie = parcel.readString()!!
            val origin = parcel.readString()!!
            val range = parcel.readString()!!
            val subtitle = parcel.readString()!!
            val subtitleType = parcel.readString()!!
            val isEmbed = parcel.readInt() != 0
            val useragent = parcel.readString()!!
            val type = parcel.readString()!!
            var customHeaders: HashMap<String, String>? = null
            when {
                // A non-zero flag means a map follows, so the map is presized to count and filled
                // with count key/value reads.
                parcel.readInt() != 0 -> {
                    val count = parcel.readInt()
                    customHeaders = HashMap(count)
                    for (i in 0 until count) {
                        customHeaders[parcel.readString()!!] = parcel.readString()!!
                    }
                }
            }
            val multiPart = parcel.readInt() != 0
            // parts was written with writeStringList, so it is read back as an ArrayList of
            // strings.
            val parts = parcel.createStringArrayList()!!
            return LinkPlay(
                link,
                label,
                quality,
                fileSize,
                referer,
                cookie,
                origin,
                range,
                subtitle,
                subtitleType,
                isEmbed,
                useragent,
                type,
                customHeaders,
                multiPart,
                parts
            )
        }

        override fun newArray(size: Int): Array<LinkPlay?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LinkPlay> = Creator()
    }
}
