/*
 * Outcome of a daily count: a result code, meant to be one of the three constants, plus a record
 * count and an image count, with setters that chain.
 */
package com.elridor.struct;

public class DailySummary {
	public static final int RESULT_NORMAL = 0;
	public static final int RESULT_TIMEOUT = 1;
	public static final int RESULT_OUT_OF_RANGE = 2;

	/**
	 * Defaults to 0, which equals RESULT_NORMAL, so an unset summary reads as normal; setResult
	 * accepts any int, not only the three constants.
	 */
	private int result;
	private int recordCount;
	private int imageCount;

	public int getResult() {
		return result;
	}

	public DailySummary setResult(int result) {
		this.result = result;
		return this;
	}

	public int getRecordCount() {
		return recordCount;
	}

	public DailySummary setRecordCount(int recordCount) {
		this.recordCount = recordCount;
		return this;
	}

	public int getImageCount() {
		return imageCount;
	}

	public DailySummary setImageCount(int imageCount) {
		this.imageCount = imageCount;
		return this;
	}

}
