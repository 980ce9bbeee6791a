// Stand-in for the browser-service client that sent parameters to and took them from servers.
// Here the parameters are stored locally (SharedPreferences "service_params").
package com.MelvaLor.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import com.MelvaLor.b.AppContext;

public final class ServiceModel {
    private static SharedPreferences prefs() {
        return AppContext.context.getSharedPreferences("service_params", Context.MODE_PRIVATE);
    }

    /** Keeps the parameters to upload, as "upload.<key>". */
    public static void setUploadCDParamData(HashMap params) {
        SharedPreferences.Editor e = prefs().edit();
        for (Object o : params.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            e.putString("upload." + entry.getKey(), String.valueOf(entry.getValue()));
        }
        e.apply();
    }

    /** Keeps the parameters a server sent, as key/value pairs in turn. */
    public static void saveParamFromFoxyServer(Vector params) {
        SharedPreferences.Editor e = prefs().edit();
        for (int i = 0; i + 1 < params.size(); i += 2) {
            e.putString(String.valueOf(params.get(i)), String.valueOf(params.get(i + 1)));
        }
        e.apply();
    }
}
