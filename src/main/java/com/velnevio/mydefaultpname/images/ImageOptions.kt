package com.velnevio.mydefaultpname.images

/** How ImageLoader caches and shapes an image. */
class ImageOptions private constructor(
    val cacheOnDisc: Boolean,
    val cacheInMemory: Boolean,
    /** Glide always turns images by their EXIF orientation; kept for the callers that ask. */
    val considerExifParams: Boolean,
    val round: Boolean
) {
    class Builder {
        private var cacheOnDisc = false
        private var cacheInMemory = false
        private var considerExifParams = false
        private var round = false

        fun setCacheEnabled(enabled: Boolean) = apply { cacheOnDisc = enabled; cacheInMemory = enabled }
        fun cacheOnDisc(enabled: Boolean) = apply { cacheOnDisc = enabled }
        fun cacheInMemory(enabled: Boolean) = apply { cacheInMemory = enabled }
        fun considerExifParams(enabled: Boolean) = apply { considerExifParams = enabled }
        /** Crops the image to a circle. */
        fun round(enabled: Boolean) = apply { round = enabled }
        fun build() = ImageOptions(cacheOnDisc, cacheInMemory, considerExifParams, round)
    }
}
