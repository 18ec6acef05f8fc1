package com.beldarex.tuiwo.redirect.resolverB.openfire.interface4;

/**
 * Image loader of the chat rows; the rows load their images with Glide and UIL, so it holds nothing.
 */
public class ImageDownloader {
}
