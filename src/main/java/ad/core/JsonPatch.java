/*
 * Applies time-windowed patches to a JSON configuration. parsePatch reads the config with field
 * order kept and finds the first entry of its patch array whose b to e window contains the current
 * local time. It then deep-merges that entry's c object, or the entry itself when c is absent,
 * into the config. Merging copies source keys into the target and recurses into objects and arrays
 * present on both sides.
 */
package ad.core;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.LinkedList;
import java.util.List;

public class JsonPatch {
    /**
     * Values from a overwrite b, and keys only in b stay. A null or empty a leaves b unchanged.
     */
    public static void mergeObject(JSONObject a,JSONObject b){
        if(a==null||a.isEmpty())
            return ;
        for(String key:a.keySet()){
            Object v = a.get(key);
            if(v instanceof JSONObject && b.getJSONObject(key)!=null){
                mergeObject((JSONObject)v, b.getJSONObject(key));
            }else  if(v instanceof JSONArray && b.getJSONArray(key)!=null){
                mergeArray((JSONArray)v,b.getJSONArray(key));
            }else {
                b.put(key, a.get(key));
            }
        }
    }

    /**
     * Merges by index. An empty a clears b, and elements beyond b's length are appended. A null
     * element marks b's element at that index for removal, done after the loop so indexes stay
     * aligned. removeAll drops every equal element, not only the marked position.
     */
    public static void mergeArray(JSONArray a,JSONArray b){
        List remove=new LinkedList();
        if(a.isEmpty()) {
            b.clear();
            return;
        }
        for(int i=0;i<a.size();i++){
            Object item = a.get(i);
            if(b.size()<=i){
                b.add(item);
            }else if(item==null){
                remove.add(b.get(i));
            }else if(item instanceof JSONObject && b.getJSONObject(i)!=null){
                mergeObject((JSONObject)item,b.getJSONObject(i));
            }else if(item instanceof JSONArray && b.getJSONArray(i)!=null){
                mergeArray((JSONArray)item,b.getJSONArray(i));
            }else{
               b.set(i,item);
            }
        }
        if(!remove.isEmpty())
            b.removeAll(remove);
    }

    public static JSONObject parsePatch(String config) {
        try {
            if(TextUtils.isEmpty(config))
                return null;
            JSONObject json=JSON.parseObject(config, Feature.OrderedField);

            // Current local time as a fourteen-digit number, so windows compare numerically. b and
            // e must use the same layout.
            long current = Long.parseLong(DateFormat.format("yyyyMMddkkmmss",System.currentTimeMillis()).toString());
            JSONArray patch= json.getJSONArray("patch");
            if(patch==null||patch.isEmpty())
                return json;
            for(int i=0;i<patch.size();i++){
                JSONObject p=patch.getJSONObject(i);
                long b=p.getLongValue("b");
                long e=p.getLongValue("e");
                JSONObject cc=p.getJSONObject("c"),c=null;
                if(cc==null)
                    c=p;
                else
                    c=cc;
                // A missing e reads as 0, so such an entry never applies. Entries with empty
                // content are skipped as well.
                if(current<b||current>e||c.isEmpty())
                    continue;
                // Removing b and e first keeps them out of the config when the entry itself is
                // merged. Its other keys are still copied.
                p.remove("b");
                p.remove("e");
                mergeObject(c,json);
                break;
            }
            return json;
        } catch (Throwable throwable) {
            return JSON.parseObject(config,Feature.OrderedField);
        }
    }
}
