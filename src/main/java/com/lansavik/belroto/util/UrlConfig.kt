package com.lansavik.belroto.util

/**
 * Where the app's server and H5 pages are: the server is the stored setting (UserSession.baseUrl),
 * the pages are on the H5 host; [ApiConfig] is reached under this name too.
 */
object UrlConfig {
    private const val H5 = "https://h5.example/web/#/"

    @JvmField
    val ApiConfig = com.lansavik.belroto.util.ApiConfig

    const val faqUrl = H5 + "vipFaq"
    const val vipAgreementUrl = H5 + "vipAgreement"
    const val selfUrl = H5 + "mondoHome"

    @JvmStatic fun baseUrl(): String = UserSession.baseUrl
    @JvmStatic fun vipPaymentUrl() = H5 + "vipPayment"
    @JvmStatic fun getVipUrl() = H5 + "vip"
    @JvmStatic fun giftsShopUrl() = H5 + "giftsShop"
    @JvmStatic fun rankGiftsUrl() = H5 + "rankGifts"
    @JvmStatic fun getApiUrl() = H5 + "heatPlanCertify"
    @JvmStatic fun qaAuditUrl() = H5 + "mondoAudit"
    @JvmStatic fun getChatBgUrl() = H5 + "chatBackground"
    @JvmStatic fun getQaShareUrl(id: Any?) = H5 + "mondoShare?id=$id"
    @JvmStatic fun getMomentShareUrl(id: Any?) = H5 + "momentShare?id=$id"
    @JvmStatic fun getOtherUrl(userId: Any?) = H5 + "mondoHome?userid=$userId"
    /** With no page, the achievements page (as [ApiConfig]); with one, that page's help. */
    @JvmStatic fun getUrl() = ApiConfig.getUrl()
    @JvmStatic fun getUrl(page: String) = H5 + "help?page=$page"
    @JvmStatic fun getPageUrl(page: String = "") = H5 + "feature?page=$page"

    object REISSUE_CARD {
        const val url = H5 + "heatPlanReissue"
    }

    /** Request codes of the PendingIntents of widgets and notifications. */
    enum class WidgetRequestCode(val requestCode: Int) {
        WIDGET_DESK_TOP(1001),
        WIDGET_LOVE_INFO(1002),
        NOTIFICATION_PUSH(1003)
    }
}
