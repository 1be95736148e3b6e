/*
 * Serializable input for a benchmark task: an id, probe and gallery watch-list ids, a score
 * threshold range given as a min and a max, and a top-score count. Unlike the neighbouring
 * holders, its setters return void, so calls cannot be chained.
 */
package com.elridor.struct;

import java.io.Serializable;

public class BenchmarkTaskInput implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String probeWatchListId;
	private String galleryWatchListId;
	/**
	 * Min and max are stored separately, and nothing here checks that min is no greater than max
	 * or that topScoreCount is positive, so consumers must validate them.
	 */
	private int scoreThresholdRangeMin;
	private int scoreThresholdRangeMax;
	private int topScoreCount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProbeWatchListId() {
		return probeWatchListId;
	}

	public void setProbeWatchListId(String probeWatchListId) {
		this.probeWatchListId = probeWatchListId;
	}

	public String getGalleryWatchListId() {
		return galleryWatchListId;
	}

	public void setGalleryWatchListId(String galleryWatchListId) {
		this.galleryWatchListId = galleryWatchListId;
	}

	public int getScoreThresholdRangeMin() {
		return scoreThresholdRangeMin;
	}

	public void setScoreThresholdRangeMin(int scoreThresholdRangeMin) {
		this.scoreThresholdRangeMin = scoreThresholdRangeMin;
	}

	public int getScoreThresholdRangeMax() {
		return scoreThresholdRangeMax;
	}

	public void setScoreThresholdRangeMax(int scoreThresholdRangeMax) {
		this.scoreThresholdRangeMax = scoreThresholdRangeMax;
	}

	public int getTopScoreCount() {
		return topScoreCount;
	}

	public void setTopScoreCount(int topScoreCount) {
		this.topScoreCount = topScoreCount;
	}

}
