package config;

import com.alibaba.fastjson.JSONObject;
import com.lansavik.belroto.web.WebFragment;
import com.lansavik.belroto.web.WebPageController;
import com.solnevik.webview.WebComponent;
import com.umeng.socialize.media.UMWeb;

/**
 * What a WebFragment hands on to the screen around it (WebActivity): it makes the page's
 * controller and gets the bridge calls the fragment does not answer itself. Calls a screen does
 * not take do nothing.
 */
public interface JsBridgeCallback {
    WebPageController createComponent(WebFragment host, WebComponent component);

    void hideKeyboard();

    void hideLoading();

    default void clearCache() {}

    default void clearCookies() {}

    default void closeAll() {}

    default void finishActivity() {}

    default void goBack() {}

    default void hideTitle() {}

    default void onBack() {}

    default void onBridgeEvent() {}

    default void pauseMedia() {}

    default void refresh() {}

    default void reload() {}

    default void stopLoading() {}

    default void vibrate() {}

    default boolean isOnline() {
        return true;
    }

    default void openExternal(String url) {}

    default void setBarColor(String color) {}

    default void setBarTitle(String title) {}

    default void setCookie(String cookie) {}

    default void checkInstalledApp(JSONObject args) {}

    default void checkUpdate(JSONObject args) {}

    default void closePage(JSONObject args) {}

    default void copyText(JSONObject args) {}

    default void getContacts(JSONObject args) {}

    default void getDeviceInfo(JSONObject args) {}

    default void getLocation(JSONObject args) {}

    default void getNetworkType(JSONObject args) {}

    default void getUserInfo(JSONObject args) {}

    default void launchMiniProgram(JSONObject args) {}

    default void notifyEvent(JSONObject args) {}

    default void openApp(JSONObject args) {}

    default void openCamera(JSONObject args) {}

    default void openMap(JSONObject args) {}

    default void openPage(JSONObject args) {}

    default void pickImage(JSONObject args) {}

    default void playSound(JSONObject args) {}

    default void playVideo(JSONObject args) {}

    default void readClipboard(JSONObject args) {}

    default void requestLogin(JSONObject args) {}

    default void resumeMedia(JSONObject args) {}

    default void saveFile(JSONObject args) {}

    default void saveImage(JSONObject args) {}

    default void scanQrCode(JSONObject args) {}

    default void sendSms(JSONObject args) {}

    default void startPay(JSONObject args) {}

    default void otherPurchase(JSONObject args) {}

    default void punchPay(JSONObject args) {}

    default void punchTicketPay(JSONObject args) {}

    default void openVip(JSONObject args) {}

    default void uploadFile(JSONObject args) {}

    default void uploadImage(JSONObject args) {}

    default void dismissDialog() {}

    default void requestPermission(JSONObject args) {}

    default void setOrientation(JSONObject args) {}

    default void setStatusBar(JSONObject args) {}

    default void setTitle(JSONObject args) {}

    default void setToken(JSONObject args) {}

    default void shareContent(JSONObject args) {}

    default void showTitle(JSONObject args) {}

    default void showToast(JSONObject args) {}

    default void showToast2(JSONObject args) {}

    default void startLogin(JSONObject args) {}

    default void writeClipboard(JSONObject args) {}

    default void shareTo(String platform, String url, String title) {}

    default void shareWithOptions(String url, String title, String icon, String desc, String channel, boolean useIcon) {}

    default void shareWebLink(String webPageUrl, UMWeb umWeb, String title, String description, Boolean openMiniProgram, JSONObject miniProgramInfo, String path) {}
}
