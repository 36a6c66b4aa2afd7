package com.lansavik.belroto.util

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.orhanobut.hawk.Hawk

/**
 * The app's server and the H5 pages it opens. The server is the stored setting
 * (UserSession.baseUrl); the settings screen switches it between the test server (the stored
 * default) and production.
 */
object ApiConfig {
    private const val PRODUCTION_URL = "https://api.app.example/"
    private const val H5 = "https://h5.example/web/#/"

    @JvmStatic
    fun getBaseUrl(): String = UserSession.baseUrl

    @JvmStatic
    fun isTestEnvironment(): Boolean = UserSession.baseUrl != PRODUCTION_URL

    @JvmStatic
    fun switchToProduction() {
        UserSession.baseUrl = PRODUCTION_URL
    }

    /** Forgets the stored server, so the default one is used again. */
    @JvmStatic
    fun switchToTest() {
        Hawk.remove(UserSession.BASE_URL)
    }

    @JvmStatic fun getFeedbackUrl() = H5 + "feedback"
    @JvmStatic fun getHelpUrl() = H5 + "help"
    @JvmStatic fun getRetrieveUrl() = H5 + "retrieve"
    @JvmStatic fun getAgreementUrl() = H5 + "heatPlanAgreement"
    @JvmStatic fun getRelationGuideUrl() = H5 + "relationGuide"
    @JvmStatic fun getUrl() = H5 + "achievement"
    @JvmStatic fun planUrl() = H5 + "heatPlan?fullscreen=true"
    @JvmStatic fun questionUrl() = H5 + "mondoQuestion"
    @JvmStatic fun ruleUrl() = H5 + "mondoRule"
    @JvmStatic fun sysarioClassListUrl() = H5 + "sysarioClass"
    @JvmStatic fun sysarioClassDetailUrl(id: String) = H5 + "sysarioClass/detail?id=" + id

    /** Dialling regions for the login picker: c name, n code, i index letter. */
    @JvmStatic
    fun loadPhoneLocations(): JSONArray = JSON.parseArray(
        """[{"c":"澳大利亚","n":"+61","i":"A"},{"c":"澳门","n":"+853","i":"A"},
        {"c":"韩国","n":"+82","i":"H"},{"c":"加拿大","n":"+1","i":"J"},{"c":"美国","n":"+1","i":"M"},
        {"c":"日本","n":"+81","i":"R"},{"c":"台湾","n":"+886","i":"T"},{"c":"香港","n":"+852","i":"X"},
        {"c":"新加坡","n":"+65","i":"X"},{"c":"英国","n":"+44","i":"Y"},{"c":"中国","n":"+86","i":"Z"}]"""
    )
}
