/*
 * Holds fixed lookup tables between Chinese labels and numeric string codes for vehicle colour,
 * network generation and fuel type, plus the reverse colour table. Each getter clears and refills
 * the one static LinkedHashMap codeMap and returns it. So a map kept from an earlier call is
 * overwritten by the next call to any getter, and iteration follows insertion order. extractKeys
 * likewise reuses the static keyList.
 */
package app.driver.face;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public class DictionaryUtils {
    public static LinkedHashMap<String, String> codeMap;
    public static ArrayList<String> keyList;

    static {
        new LinkedHashMap<>();
        new LinkedHashMap<>();
        codeMap = new LinkedHashMap<>();
        keyList = new ArrayList<>();
    }

    /**
     * Label to code, for example "黑色" to "1"; getColorNames holds the same pairs the other way
     * round.
     */
    public static HashMap getColorCodes() {
        codeMap.clear();
        codeMap.put("黑色", "1");
        codeMap.put("银色", "2");
        codeMap.put("灰色", "3");
        codeMap.put("白色", "4");
        codeMap.put("红色", "5");
        codeMap.put("金色（米/香槟）", "6");
        codeMap.put("蓝色", "7");
        codeMap.put("棕色", "8");
        codeMap.put("紫色", "9");
        codeMap.put("绿色", "10");
        codeMap.put("粉色", "11");
        codeMap.put("黄色", "12");
        codeMap.put("橙色","13");
        return codeMap;
    }

    public static HashMap getNetworkCodes() {
        codeMap.clear();
        codeMap.put("2G", "0");
        codeMap.put("3G", "1");
        codeMap.put("4G", "2");
        codeMap.put("5G", "3");
        return codeMap;
    }


    public static HashMap getFuelCodes() {
        codeMap.clear();
        codeMap.put("汽油", "1");
        codeMap.put("柴油", "2");
        codeMap.put("插电式", "3");
        codeMap.put("混合动力", "4");
        codeMap.put("天然气", "5");
        codeMap.put("氢燃料", "6");
        return codeMap;
    }


    public static HashMap getColorNames() {
        codeMap.clear();
        codeMap.put("1","黑色");
        codeMap.put("2","银色");
        codeMap.put("3","灰色");
        codeMap.put("4","白色");
        codeMap.put("5","红色");
        codeMap.put("6","金色（米/香槟）");
        codeMap.put("7","蓝色");
        codeMap.put("8","棕色");
        codeMap.put("9","紫色");
        codeMap.put("10","绿色");
        codeMap.put("11","粉色");
        codeMap.put("12","黄色");
        codeMap.put("13", "橙色");
        return codeMap;
    }

    /**
     * Keys come out in the map's iteration order, which is insertion order for codeMap; the
     * returned list is the shared keyList, cleared on every call.
     */
    public static ArrayList<String> extractKeys(HashMap<String, String> map) {
        keyList.clear(); // 清空键列表

        Set<String> set = map.keySet(); // 获取 HashMap 中所有的键
        Iterator<String> iterator = set.iterator(); // 迭代器，用于遍历集合中的每一个元素

        while (iterator.hasNext()) {
            String key = iterator.next().toString();
            LogUtils.log("key"+key);
            keyList.add(key);
        }
        return keyList;

    }

}
