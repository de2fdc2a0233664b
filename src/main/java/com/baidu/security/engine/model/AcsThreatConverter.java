/*
 * Turns native threat records into business-layer AcsThreatInfo objects, replacing each numeric
 * code in the five category arrays with a text description. The descriptions come from static
 * tables that loadDescriptions fills from ThreatInfo.getDescription for types 0 to 5. Until it
 * runs, every table is null and each code becomes an empty string. The tables are static, so all
 * callers share whatever the last load stored.
 */
package com.baidu.security.engine.model;

import com.baidu.security.acs.ThreatInfo;
import com.baidu.security.engine.common.EngineConstants;
import com.baidu.security.engine.update.AcsThreatInfo;
import com.baidu.security.util.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 将acs的对象转换为业务层对象AcsThreatInfo
 */
public class AcsThreatConverter implements Serializable {
	// 风险等级描述
	private static String[] descRating;
	/**
	 * The position in ThreatInfo.getDescription matches the type number used by toDescriptionList:
	 * 1 privacy, 2 risk, 3 style, 4 action, 5 behaviors.
	 */
	private static String[] descPrivacy;
	private static String[] descRisk;
	private static String[] descStyle;
	private static String[] descAction;
	private static String[] descBehaviors;

	/**
	 * 威胁对象转换
	 */
	public static AcsThreatInfo convert(ThreatInfo threatInfo) {
		LogUtils.info(EngineConstants.TAG, " threatInfo2AcsThreatInfo info : " + threatInfo.toString());
		AcsThreatInfo acsThreatInfo = new AcsThreatInfo();
		acsThreatInfo.setName(threatInfo.name);
		acsThreatInfo.setRating(threatInfo.rating);
		// Name and rating are copied as they are. A null or empty code array yields a null list
		// here, not an empty one.
		List<String> descList = toDescriptionList(1, threatInfo.privacies);
		acsThreatInfo.setPrivacies(descList);
		descList = toDescriptionList(2, threatInfo.risks);
		acsThreatInfo.setRisks(descList);
		descList = toDescriptionList(3, threatInfo.styles);
		acsThreatInfo.setStyles(descList);
		descList = toDescriptionList(4, threatInfo.actions);
		acsThreatInfo.setActions(descList);
		descList = toDescriptionList(5, threatInfo.behaviors);
		acsThreatInfo.setBehaviors(descList);
		return acsThreatInfo;
	}

	/**
	 * Maps each code to the table entry at that index, keeping order and duplicates. Example:
	 * codes [0, 2] with table [a, b, c] give [a, c]. An unknown type or a null or empty table
	 * gives one empty string per code.
	 */
	private static List<String> toDescriptionList(int type, int[] arr) {
		if (arr == null || arr.length == 0) {
			return null;
		}
		LogUtils.info(EngineConstants.TAG, " arrayToList arr : " + Arrays.toString(arr));
		ArrayList<String> list = new ArrayList<String>();

		String[] destDes = null;
		switch (type) {
		case 2:
			destDes = descRisk;
			break;
		case 4:
			destDes = descAction;
			break;
		case 3:
			destDes = descStyle;
			break;
		case 5:
			destDes = descBehaviors;
			break;
		case 1:
			destDes = descPrivacy;
			break;
		default:
			break;
		}
		for (int index : arr) {
			String desc = "";
			if (destDes != null && destDes.length != 0) {
				// The code is used directly as an array index, so it must lie within the table's
				// bounds.
				desc = destDes[index];
			}
			list.add(desc);
		}
		return list;

	}

	/**
	 * Must run before convert for descriptions to appear. Each table is replaced with whatever the
	 * native side returns, including null, which is only skipped in the logging.
	 */
	public static void loadDescriptions() {
		descRating = ThreatInfo.getDescription(0);
		if (descRating != null) {
			LogUtils.info(EngineConstants.TAG, "init sDescRating : " + descRating.length + " : " + Arrays.asList(descRating).toString());
		}
		descPrivacy = ThreatInfo.getDescription(1);
		if (descPrivacy != null) {
			LogUtils.info(EngineConstants.TAG, "init sDescPrivacy : " + descPrivacy.length + " : " + Arrays.asList(descPrivacy).toString());
		}
		descRisk = ThreatInfo.getDescription(2);
		if (descRisk != null) {
			LogUtils.info(EngineConstants.TAG, "init sDescRisk : " + descRisk.length + " : " + Arrays.asList(descRisk).toString());
		}
		descStyle = ThreatInfo.getDescription(3);
		if (descStyle != null) {
			LogUtils.info(EngineConstants.TAG, "init sDescStyle : " + descStyle.length + " : " + Arrays.asList(descStyle).toString());
		}
		descAction = ThreatInfo.getDescription(4);
		if (descAction != null) {
			LogUtils.info(EngineConstants.TAG, "init sDescAction : " + descAction.length + " : " + Arrays.asList(descAction).toString());
		}
		descBehaviors = ThreatInfo.getDescription(5);
		if (descBehaviors != null) {
			LogUtils.info(EngineConstants.TAG, "init sDescBehaviors : " + descBehaviors.length + " : " + Arrays.asList(descBehaviors).toString());
		}
	}

}
