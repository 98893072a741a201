/*
 * Gives the round-cropped ImageOptions that ImageLoader draws with a circle crop.
 */
package com.velnevio.mydefaultpname.images;

/**
 * Image options for outlined (round) pictures.
 */
public class Outlines {

	/**
	 * Note the parameter order: memory cache first, then disc.
	 */
	public static ImageOptions roundImageOptions(boolean cacheInMemory, boolean cacheOnDisc, boolean considerExifParams) {
		return new ImageOptions.Builder().cacheInMemory(cacheInMemory).cacheOnDisc(cacheOnDisc)
				.considerExifParams(considerExifParams).round(true).build();
	}
}
