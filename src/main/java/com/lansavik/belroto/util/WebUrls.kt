package com.lansavik.belroto.util

/** The H5 page addresses of ApiConfig, under the name some callers use. */
typealias WebUrls = ApiConfig
