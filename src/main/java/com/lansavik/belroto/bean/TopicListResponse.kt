package com.lansavik.belroto.bean

class TopicListResponse
