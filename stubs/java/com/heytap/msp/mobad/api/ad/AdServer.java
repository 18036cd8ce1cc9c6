// Stand-in for the ad SDK's server (the ad service is not rebuilt): a map of placement id to the
// ad that it serves, a JSONObject with title, desc, clickBnText, img, icon, logo (URLs) and valid.
package com.heytap.msp.mobad.api.ad;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdServer {
    public static final String TAG = "mobad";
    /** A placement with no entry answers "no fill". */
    public static final Map<String, JSONObject> ADS = new ConcurrentHashMap<>();
}
