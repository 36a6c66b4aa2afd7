package com.lansavik.belroto.bean

class AchievementRewardResponseBean
