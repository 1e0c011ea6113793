/*
 * Looks up a statistics value in StatisticsDictionary, first initialising the dictionary if its
 * entries are null.
 */
package unnamed;

import com.telmeno.core.statistics.StatisticsDictionary;

public class StatisticsValueResolver {
    public static String resolveStatistic(String value){
        String resultValue = null;
        if(StatisticsDictionary.entries==null){
            StatisticsDictionary.init();
        }
        if (StatisticsDictionary.entries.containsKey(value)) {
            resultValue = StatisticsDictionary.entries.get(value);
            // A stored value equal to the resolved marker is returned as an empty string.
            if (StringResolver.resolve("AA==").equals(resultValue)) {
                resultValue = "";
            }
        } else {
            // Keys absent from the dictionary come back as the input with the marker appended, so
            // this branch never returns null.
            resultValue = value + StringResolver.resolve("AA==");
        }
        return resultValue;
    }

}
