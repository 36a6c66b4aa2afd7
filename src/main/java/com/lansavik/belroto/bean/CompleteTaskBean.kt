/*
 * Holds task completion data; code and type start null, and gold, goldAdd, completedTimes and
 * remainTimes all start at 0, each copied from the previous one.
 */
package com.lansavik.belroto.bean

class CompleteTaskBean{
    val code:String? = null
    val type:String? = null
    val gold:Int? = 0
    val goldAdd:Int? = gold
    val completedTimes:Int? = goldAdd
    val remainTimes:Int? = completedTimes 
    var id:Int = 1
    var reward :String = ""
    var rewardImg :String = ""
    var rewardNum :String = ""
}
