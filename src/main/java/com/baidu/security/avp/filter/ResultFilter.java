/*
 * Post-processes scan results in place. deduplicateThreats keeps only the highest-rated threat for
 * each name part found between "!" and ".". filterByMask removes threats rated 4, 3 or 2 whose bit
 * is clear in a category mask, then resets the result's level from the threats that remain.
 * filterResults and filterResultsByMask run these over a list and change the AvpScanResult objects
 * passed in.
 */
package com.baidu.security.avp.filter;

import com.baidu.security.avp.api.model.AvpScanResult;
import com.baidu.security.avp.api.model.AvpThreatInfo;
import com.baidu.security.config.Config;
import com.baidu.security.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResultFilter {
	public static AvpScanResult deduplicateThreats(AvpScanResult avp) {
		HashMap<String, AvpThreatInfo> tmpMap = new HashMap<>();
		
		AvpThreatInfo threatInfo = null;
		String key = null;
		int secondSeparatorIndex;
		int firstSeparatorIndex;
		for (AvpThreatInfo info : avp.getThreatInfos()) {
			String threatName = info.getName();
			// With no "!" the index is -1, so "b.c" is keyed by "b", and "a!b.c" is also keyed by
			// "b". A name with no ".", or with "." before "!", fails the test below and is left
			// out of the rebuilt list.
			secondSeparatorIndex = threatName.indexOf("!");
			firstSeparatorIndex = threatName.indexOf(".");
			if (firstSeparatorIndex > secondSeparatorIndex) {
				// threats sharing the name part between "!" and "." keep only the highest rating
				key = threatName.substring(secondSeparatorIndex + 1,
						firstSeparatorIndex);

				if (tmpMap.containsKey(key)) {
					threatInfo = tmpMap.get(key);

					// The test is strictly greater, so on a tie the first threat seen is kept.
					if (info.getRating() > threatInfo.getRating()) {
						tmpMap.put(key, info);
					}
				} else {
					tmpMap.put(key, info);
				}
			}
		}

		avp.setThreatInfos(collectValues(tmpMap));
		return avp;
	}

	public static List<AvpScanResult> filterResults(List<AvpScanResult> results) {
		for (AvpScanResult r : results) {
			deduplicateThreats(r);
		}

		return results;
	}

	public static List<AvpScanResult> filterResultsByMask(
			List<AvpScanResult> results,final int category) {
		ArrayList<AvpScanResult> rets = new ArrayList<>();
		// Only the list is copied; its results are the same objects, so filterByMask changes them
		// for the caller too.
		rets.addAll(results);
		if (results != null) {
			for (AvpScanResult result : rets) {
				filterByMask(result,category);
			}
		}

		return rets;
	}

	private static List<AvpThreatInfo> collectValues(
			Map<String, AvpThreatInfo> map) {
		List<AvpThreatInfo> ret = new ArrayList<>();
		for (Object obj : map.keySet()) {
			AvpThreatInfo info = map.get(obj.toString());
			ret.add(info);
		}
		return ret;
	}

	public static void filterByMask(AvpScanResult result,final int category) {
		// Results at level 0 or 1 are skipped. Example: category 5 sets bits 1 and 4, so only
		// rating 3 is removed; category 0 removes ratings 4, 3 and 2 in three separate passes.
		if (result.getLevel() == 0 || result.getLevel() == 1) {
			return;
		}
		
		// bit 1 keeps rating 4, bit 2 keeps rating 3, bit 4 keeps rating 2
		if ((category & 1) == 0) {
			filterByRating(result, 4);
		}
		if ((category & 2) == 0) {
			filterByRating(result, 3);
		}

		if ((category & 4) == 0) {
			filterByRating(result, 2);
		}
	}

	private static void filterByRating(AvpScanResult result,final int rating) {
		LogUtils.info(Config.logTag, "form task doFilterAssign before result : "+result.toString());
		List<AvpThreatInfo> removedList = new ArrayList<>();
		ArrayList<String> removedPNames = new ArrayList<>();
		for (AvpThreatInfo threatInfo : result.getThreatInfos()) {
			if (threatInfo.getRating() == rating) {
				removedList.add(threatInfo);
				removedPNames.add(threatInfo.getName());
			}
		}

		result.getThreatInfos().removeAll(removedList);

		// This runs even when nothing was removed. Ratings outside 1 to 4 never raise the level,
		// and remaining ratings 2 and 3 give level 3. setFilteredJson receives only the names
		// removed in this pass.
		if (result.getThreatInfos().size() > 0) {
			// the level becomes the highest remaining rating, at least 1
			int type;
			type = 1;
			for (AvpThreatInfo threatInfo : result.getThreatInfos()) {
				if (threatInfo.getRating() == 4) {
					if (type < 4) {
						type = 4;
					}
				} else if (threatInfo.getRating() == 3) {
					if (type < 3) {
						type = 3;
					}
				} else if (threatInfo.getRating() == 2) {
					if (type < 2) {
						type = 2;
					}
				} else if (threatInfo.getRating() == 1) {
					if (type < 1) {
						type = 1;
					}
				}
			}
			result.setLevel(type);
			result.setFilteredJson(type, removedPNames);
		} else {
			int type = 1;
			result.setLevel(type);
			result.setFilteredJson(type, removedPNames);
		}
		LogUtils.info(Config.logTag, "form task doFilterAssign after result : "+result.toString());
	}
}
