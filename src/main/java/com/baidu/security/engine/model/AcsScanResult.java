/*
 * Wraps the outcome of one scanned file: its path, the converted threat list, a JSON summary
 * string and a risk level. The level is the highest threat rating found and is never below 1.
 */
package com.baidu.security.engine.model;

import com.baidu.security.engine.update.AcsThreatInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 引擎扫描结果包装类
 */
public class AcsScanResult implements Serializable {
	/**
	 * 风险等级 安全 1
	 */
	private int level = 1;

	/**
	 * 威胁扫描结果
	 */
	private List<AcsThreatInfo> threatInfos;

	/**
	 * 文件路径
	 */
	private String path;

	/**
	 * json格式的数据
	 */
	private String jsonResult;

	/**
	 * Used when no threats were found: the threat list stays null and the level is 1.
	 */
	public AcsScanResult(String path, String jsonResult) {
		this.path = path;
		this.level = 1;
		this.jsonResult = jsonResult;

	}


	public AcsScanResult(String path,List<AcsThreatInfo> threatInfos,String jsonResult) {
		this.threatInfos = threatInfos;
		this.path = path;
		//根据风险级别表示级别
		int tempLevel = 1;
		// Example: ratings 2 and 4 give level 4. A null or empty list, or ratings of 1 or less,
		// leave the level at 1.
		if (threatInfos != null) {
			for (AcsThreatInfo threat : threatInfos) {
				if (threat.getRating() > tempLevel) {
					tempLevel = threat.getRating();
				}
			}
		}
		this.level = tempLevel;
		this.jsonResult = jsonResult;
	}


	public String getJsonResult() {
		return jsonResult;
	}

	/**
	 * The scan task overwrites this with the requested path, including on results taken from the
	 * cache.
	 */
	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
	public List<AcsThreatInfo> getThreatInfos() {
		return threatInfos;
	}

	public int getLevel() {
		return level;
	}

	@Override
	public String toString() {
		return "AcsScanResult {" +
				"level='" + level + '\'' +
				", threatInfos=" + (null == threatInfos ? "" : threatInfos.toString()) +
				", path='" + path + '\'' +
				", jsonResult='" + jsonResult + '\'' +
				'}';
	}
}
