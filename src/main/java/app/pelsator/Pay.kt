package app.pelsator

/** One payment way offered by the qualification dialog: its icon, name, whether it is picked, and its type (1 WeChat, 2 Alipay). */
class Pay {
    var icon: Int = 0
    var title: String = ""
    var checked: Boolean = false
    var payType: Int = 0
}
