/*
 * Remembers in memory, per room id, when the user last joined and last praised, so callers can
 * limit repeats to one join per 60 seconds and one praise per 30.
 */
package com.pridatra.app.tools;

import java.util.HashMap;
import java.util.Map;

public class LiveActionManager {

    private static LiveActionManager instance;

    private Map<Long, Long> joinMap = new HashMap<>();
    private Map<Long, Long> praiseMap = new HashMap<>();

    public static LiveActionManager getInstance() {
        if (instance == null) {
            instance = new LiveActionManager();
        }
        return instance;
    }


    public void setJoinData(long roomId) {
        joinMap.put(roomId, System.currentTimeMillis());
    }

    /**
     * True when no join is recorded or more than 60000 ms have passed; at exactly 60000 ms it is
     * still false.
     */
    public boolean isJoinOverTime(long roomId) {
        if (!joinMap.containsKey(roomId)) {
            return true;
        }
        long lt = System.currentTimeMillis() - joinMap.get(roomId);
        return lt > 1000 * 60;
    }


    public void setPraiseData(long roomId) {
        praiseMap.put(roomId, System.currentTimeMillis());
    }

    public boolean isPraiseOverTime(long roomId) {
        if (!praiseMap.containsKey(roomId)) {
            return true;
        }
        long lt = System.currentTimeMillis() - praiseMap.get(roomId);
        return lt > 1000 * 30;
    }

    public void clean() {
        joinMap.clear();
        praiseMap.clear();
    }

}
