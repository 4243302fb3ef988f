/*
 * Provides a table of counts keyed by section code, split into "sit" and "req" prefixed keys. Each
 * call builds and returns a new HashMap, so callers can change their copy without affecting
 * others.
 */
package com.lorvotor.controller;

import java.util.HashMap;
import java.util.Map;

// 可填写项
public class EnableCodesMap {
    public static Map<String, Integer> EnableCodesCountMap(){
        Map<String, Integer> EnableCodesCountMap = new HashMap<>();
            // sit1B's 7 equals the seven 1B housing codes that CheckSubmitPre requires one of, and
            // sit1F and sit1G's 14 each equal the 1F and 1G codes tested there.
            EnableCodesCountMap.put("sit1A", 16);
            EnableCodesCountMap.put("sit1B", 7);
            EnableCodesCountMap.put("sit1C", 2);
            EnableCodesCountMap.put("sit1D", 11);
            EnableCodesCountMap.put("sit1E", 3);
            EnableCodesCountMap.put("sit1F", 14);
            EnableCodesCountMap.put("sit1G", 14);
            EnableCodesCountMap.put("sit1H", 6);
            EnableCodesCountMap.put("sit1I", 5);
            EnableCodesCountMap.put("sit1J", 4);
            EnableCodesCountMap.put("sit1K", 5);
            EnableCodesCountMap.put("sit1L", 9);
            // Single-letter-less keys such as sit1, req1, req3 and req4 each map to 1, alongside
            // their lettered subsections.
            EnableCodesCountMap.put("sit1", 1);
            EnableCodesCountMap.put("req1", 1);
            EnableCodesCountMap.put("req1A", 3);
            EnableCodesCountMap.put("req1B", 18);
            EnableCodesCountMap.put("req1C", 26);
            EnableCodesCountMap.put("req1D", 16);
            EnableCodesCountMap.put("req1E", 36);
            EnableCodesCountMap.put("req1X",2);
            EnableCodesCountMap.put("req3",1);
            EnableCodesCountMap.put("req3A",1);
            EnableCodesCountMap.put("req3B",1);
            EnableCodesCountMap.put("req3C",1);
            EnableCodesCountMap.put("req3D",1);
            EnableCodesCountMap.put("req3E",1);
            EnableCodesCountMap.put("req4",1);
            EnableCodesCountMap.put("req4A",1);
            EnableCodesCountMap.put("req4B",1);
            EnableCodesCountMap.put("req4C",1);
            EnableCodesCountMap.put("req4D",1);
            EnableCodesCountMap.put("req4E",1);
        return EnableCodesCountMap;
    }
}
