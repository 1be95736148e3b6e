/*
 * Mutable record of a single alert. It holds identifiers for the alert, person, reference, scene,
 * image and watch list, a name, category and info text, an AlertStatus and a HitLevel, and two
 * score fields. Every setter stores its argument as given and returns the same instance, so values
 * can be filled in one chained expression, and toString renders the fields as text.
 */
package com.elridor.struct;

import com.elridor.constant.AlertStatus;
import com.elridor.constant.HitLevel;

public class AlertInfo {
	private String alertId;
	private String alertType;
	private String alertInfo;
	private AlertStatus status;
	private String personId;
	private String refId;
	private String personName;
	private String sceneId;
	private String alertImageId;
	private String category;
	private HitLevel level;
	/**
	 * score and percentageScore are set independently and nothing here derives one from the other,
	 * so callers must keep the two consistent themselves.
	 */
	private int score;
	private float percentageScore;
	private String watchListId;

	public String getAlertId() {
		return alertId;
	}

	/**
	 * No null or range checks are made, and returning this allows chains such as new
	 * AlertInfo().setAlertId(a).setStatus(s).setScore(90).
	 */
	public AlertInfo setAlertId(String alertId) {
		this.alertId = alertId;
		return this;
	}

	public String getAlertType() {
		return alertType;
	}

	public AlertInfo setAlertType(String alertType) {
		this.alertType = alertType;
		return this;
	}

	public String getAlertInfo() {
		return alertInfo;
	}

	public AlertInfo setAlertInfo(String alertInfo) {
		this.alertInfo = alertInfo;
		return this;
	}

	public AlertStatus getStatus() {
		return status;
	}

	public AlertInfo setStatus(AlertStatus status) {
		this.status = status;
		return this;
	}

	public String getPersonId() {
		return personId;
	}

	public AlertInfo setPersonId(String personId) {
		this.personId = personId;
		return this;
	}

	public String getRefId() {
		return refId;
	}

	public AlertInfo setRefId(String refId) {
		this.refId = refId;
		return this;
	}

	public String getPersonName() {
		return personName;
	}

	public AlertInfo setPersonName(String personName) {
		this.personName = personName;
		return this;
	}

	public String getSceneId() {
		return sceneId;
	}

	public AlertInfo setSceneId(String sceneId) {
		this.sceneId = sceneId;
		return this;
	}

	public String getCategory() {
		return category;
	}

	public AlertInfo setCategory(String category) {
		this.category = category;
		return this;
	}

	public HitLevel getLevel() {
		return level;
	}

	public AlertInfo setLevel(HitLevel level) {
		this.level = level;
		return this;
	}

	public int getScore() {
		return score;
	}

	public AlertInfo setScore(int score) {
		this.score = score;
		return this;
	}

	public float getPercentageScore() {
		return percentageScore;
	}

	public AlertInfo setPercentageScore(float percentageScore) {
		this.percentageScore = percentageScore;
		return this;
	}

	public String getWatchListId() {
		return watchListId;
	}

	public AlertInfo setWatchListId(String watchListId) {
		this.watchListId = watchListId;
		return this;
	}

	public String getAlertImageId() {
		return alertImageId;
	}

	public AlertInfo setAlertImageId(String alertImageId) {
		this.alertImageId = alertImageId;
		return this;
	}

	@Override
	public String toString() {
		// The text covers every field except alertId, and null fields appear as the word null
		// through string concatenation.
		return "AlertInfo{" +
				"alertType='" + alertType + '\'' +
				", alertInfo='" + alertInfo + '\'' +
				", status=" + status +
				", personId='" + personId + '\'' +
				", refId='" + refId + '\'' +
				", personName='" + personName + '\'' +
				", sceneId='" + sceneId + '\'' +
				", alertImageId='" + alertImageId + '\'' +
				", category='" + category + '\'' +
				", level=" + level +
				", score=" + score +
				", percentageScore=" + percentageScore +
				", watchListId='" + watchListId + '\'' +
				'}';
	}
}
