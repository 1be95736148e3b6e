/*
 * Holds three int counts for persons, scenes and images, each zero until set, with setters that
 * return the instance so the counts can be chained.
 */
package com.elridor.struct;

public class BaseDBInfo {
	private int personCount;
	private int sceneCount;
	private int imageCount;

	public int getPersonCount() {
		return personCount;
	}

	public BaseDBInfo setPersonCount(int personCount) {
		this.personCount = personCount;
		return this;
	}

	public int getSceneCount() {
		return sceneCount;
	}

	public BaseDBInfo setSceneCount(int sceneCount) {
		this.sceneCount = sceneCount;
		return this;
	}

	public int getImageCount() {
		return imageCount;
	}

	public BaseDBInfo setImageCount(int imageCount) {
		this.imageCount = imageCount;
		return this;
	}
}
