package com.lansavik.belroto.bean

/**
 * An image of a question, answer or moment: the same url, width and height as ImageExtra.
 */
typealias ImageObject = ImageExtra
