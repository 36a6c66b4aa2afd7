package com.lansavik.belroto.util

/** The H5 page addresses, under the name some callers use. */
typealias H5UrlConfig = UrlConfig

/** The page addresses, under the name some callers use for UrlConfig. */
typealias HurtAdapter = UrlConfig
