package com.velnevio.mydefaultpname.images

object ImageLoaderFactory {

    /** An image loader with the given placeholder drawable id; 0 for none. */
    @JvmStatic
    fun create(placeholder: Int) = ImageLoader(placeholder)
}
