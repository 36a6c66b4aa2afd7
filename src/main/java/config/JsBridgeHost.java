package config;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.media.UMWeb;

/**
 * What a web page's JS bridge (WebPageController) asks of the screen that hosts it: the web
 * fragment or a single web component. Actions only some hosts handle do nothing by default.
 */
public interface JsBridgeHost {
    Activity getActivity();

    boolean canGoBack();

    boolean isOnline();

    void clearCache();

    void closeAll();

    void finishActivity();

    void goBack();

    void onBack();

    void onUnbind();

    void refresh();

    void hideLoading();

    void stopLoading();

    void stopLoadingAnim();

    void hideTitle();

    void pauseMedia();

    void vibrate();

    void openExternal(String url);

    void setBarColor(String color);

    void setBarTitle(String title);

    void setCookie(String cookie);

    void checkUpdate(JSONObject args);

    void closePage(JSONObject args);

    void copyText(JSONObject args);

    void getContacts(JSONObject args);

    void getDeviceInfo(JSONObject args);

    void getNetworkType(JSONObject args);

    void getUserInfo(JSONObject args);

    void notifyEvent(JSONObject args);

    void openApp(JSONObject args);

    void openCamera(JSONObject args);

    void openMap(JSONObject args);

    void openPage(JSONObject args);

    void pickImage(JSONObject args);

    void playSound(JSONObject args);

    void playVideo(JSONObject args);

    void readClipboard(JSONObject args);

    void requestLogin(JSONObject args);

    void resumeMedia(JSONObject args);

    void saveFile(JSONObject args);

    void saveImage(JSONObject args);

    void scanQrCode(JSONObject args);

    void sendSms(JSONObject args);

    void setOrientation(JSONObject args);

    void setStatusBar(JSONObject args);

    void setToken(JSONObject args);

    void shareContent(JSONObject args);

    void showTitle(JSONObject args);

    void startLogin(JSONObject args);

    void writeClipboard(JSONObject args);

    void shareTo(String platform, String url, String title);

    void shareWebLink(String webPageUrl, UMWeb umWeb, String title, String description, Boolean openMiniProgram, JSONObject miniProgramInfo, String path);

    void shareWithOptions(String url, String title, String icon, String desc, String channel, boolean useIcon);

    default void reload() {}

    default void reloadPage() {}

    default void dismissDialog() {}

    default void joinQQGroup() {}

    default void onBridgeEvent() {}

    default void makePhoneCall(String number) {}

    default void showAlert(String message) {}

    default void shareImage(String json) {}

    default void checkInstalledApp(JSONObject args) {}

    default void getLocation(JSONObject args) {}

    default void handleJsCall(JSONObject args) {}

    default void handleJsMessage(JSONObject args) {}

    default void jumpPage(JSONObject args) {}

    default void launchMiniProgram(JSONObject args) {}

    default void loadUrl(JSONObject args) {}

    default void onNetworkError(JSONObject args) {}

    default void openFile(JSONObject args) {}

    default void openVip(JSONObject args) {}

    default void otherPurchase(JSONObject args) {}

    default void punchPay(JSONObject args) {}

    default void punchTicketPay(JSONObject args) {}

    default void registerUserInfoUpdate(JSONObject args) {}

    default void requestPermission(JSONObject args) {}

    default void setTitle(JSONObject args) {}

    default void showAchievementPop(JSONObject args) {}

    default void showToast(JSONObject args) {}

    default void showToast2(JSONObject args) {}

    default void startPay(JSONObject args) {}

    default void uploadFile(JSONObject args) {}

    default void uploadImage(JSONObject args) {}
}
