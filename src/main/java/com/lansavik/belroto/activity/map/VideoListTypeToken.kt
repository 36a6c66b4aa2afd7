package com.lansavik.belroto.activity.map

import com.lansavik.belroto.bean.VideoBean

import z7.a_2

/**
 * Its type parameter MutableList<VideoBean> is what getVideoList passes to Gson.
 */
class VideoListTypeToken : a_2<MutableList<VideoBean>>()
