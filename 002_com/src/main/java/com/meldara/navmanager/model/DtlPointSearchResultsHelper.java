/*
 * Filters a list of lofting points to those whose name, time, longitude, latitude, x or y text
 * contains the keyword, keeping input order; a null list or null keyword gives a new empty list.
 */
package com.meldara.navmanager.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 采点点位搜索结果助手
 */

public class DtlPointSearchResultsHelper {

    //返回结果: 关键字、名字、时间、x、y、lat、lon
    public static List<LoftingPoint> getSearchResult (ArrayList<LoftingPoint> dtlPoints, String keyWords) {
        List<LoftingPoint> searchResults = null;
        if (dtlPoints == null || keyWords == null) {
            searchResults = new ArrayList<>();
        } else {
            searchResults = new ArrayList<>();

            for (LoftingPoint point : dtlPoints) {
                // Numbers are matched on their String.valueOf form, so keyword "12.5" matches
                // latitude 12.5 or x 312.56; a null time is skipped rather than matched.
                if ((point.getName().contains(keyWords))
                        || (point.getTime() != null)
                            && (point.getTime().contains(keyWords))
                        || (String.valueOf(point.getLongitude()).contains(keyWords))
                        || (String.valueOf(point.getLatitude()).contains(keyWords))
                        || (String.valueOf(point.getX()).contains(keyWords))
                        || (String.valueOf(point.getY()).contains(keyWords))) {

                    searchResults.add(point);
                }
            }
        }
        return searchResults;
    }
}
