/*
 * Sends Umeng analytics events through MobclickAgent with the Application stored by init, which
 * must run before any report. report turns alternating string arguments into a parameter map, and
 * reportOnce filters repeats through a static list that lasts until clearReported.
 */
package app.config;

import android.app.Application;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.text.TextUtils;

public class UmengEventReporter {

    public static final String TAG = "Reporter";
    public static final String EVENT_ID_PREFIX = "um_event_id：";

    public static Application application;

    /**
     * Shared by every caller of reportOnce and unbounded until clearReported empties it.
     */
    public static List<String>reportedEvents=new ArrayList<>();
    public static void clearReported() {
        reportedEvents.clear();
    }

    public static void init(Application application) {
        UmengEventReporter.application = application;
    }

    /**
     * With ("a","1","b") the unpaired "b" is dropped, giving {a=1}; pairs with an empty key or
     * value are skipped, and a single string sends the event with no map. Any exception is printed
     * and swallowed.
     */
    public static void report(String eventId, String... strings) {
        try {
            if (null != strings && strings.length > 1) {
                Map<String, String> hashmap = new HashMap<>();
                // 参数按 key、value 成对传入
                for (int i = 0; i < strings.length; i=i+2) {
                    if((i+1)>=strings.length)
                        break;
                    if (!TextUtils.isEmpty(strings[i]) &&
                            !TextUtils.isEmpty(strings[i+1]))  {
                        hashmap.put(strings[i], strings[i+1]);
                    }

                }
                Log.i(TAG, EVENT_ID_PREFIX + eventId + "   "+hashmap.toString());
                MobclickAgent.onEvent(application, eventId, hashmap);
            } else {
                Log.i(TAG,EVENT_ID_PREFIX + eventId);
                MobclickAgent.onEvent(application, eventId);
            }

        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    public static void reportOnce(String eventId, String key,String... strings) {

        // The dedup token is eventId and key concatenated, and key itself is never sent to Umeng.
        if(reportedEvents.contains(eventId+key)) {
            return;
        }
        reportedEvents.add(eventId+key);
        report(eventId,strings);
    }
}
