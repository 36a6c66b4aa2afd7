/*
 * Supplies Gson the generic list-of-VideoBean type for parsing the video list.
 */
package com.lansavik.belroto.activity.map

import com.lansavik.belroto.bean.VideoBean

import com.google.gson.reflect.TypeToken

class VideoListTypeToken : TypeToken<MutableList<VideoBean>>()
