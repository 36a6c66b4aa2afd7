/*
 * Mutable desk option holding a type, a selection flag, an integer image value and a name.
 */
package app.mainpage

data class DeskChooseBean (
    var type : Int, var isSelect : Boolean, var img : Int, var name : String
)
