/*
 * Serializable carrier for one face crop and its metadata. It holds the pixel buffer, track id and
 * index, crop width, height and bytes per colour, the crop's position and size in the original
 * picture, a double time and a long timestamp, an end flag and liveness results. Besides the
 * single original and processed liveness values, it keeps two lists of extra liveness results that
 * start empty and grow only through the add methods. Getters return the stored array and list
 * objects themselves, so a caller that modifies them changes this instance.
 */
package com.elridor.struct;

import com.elridor.face.CgtEye;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FaceImage implements Serializable {

	private static final long serialVersionUID = 1L;
	private CgtEye eye;
	/**
	 * The array reference is stored without copying, so later writes to the caller's array change
	 * this image's pixels.
	 */
	private byte[] _buffer;
	private int _trackID;
	private int _index;
	private int _width;
	private int _height;
	private int _clrInBytes;
	private int _originalX;
	private int _originalY;
	private int _originalWidth;
	private int _originalHeight;
	private int _originalPicX;
	private int _originalPicY;

	/**
	 * _time and _timestamp are separate fields; nothing here converts or synchronises one from the
	 * other.
	 */
	private double _time;
	private long _timestamp;
	/**
	 * Defaults to false until setEnd(true) is called.
	 */
	private boolean _isEnd;

	private Liveness _originalliveness;
	private Liveness _processedLiveness;

	/**
	 * Created at construction and never replaced by any setter, so the add methods never meet a
	 * null list.
	 */
	private List<Liveness> _extraOriginalLivenesses = new ArrayList<>();
	private List<Liveness> _extraProcessedLivenesses = new ArrayList<>();

	public CgtEye getEye() {
		return eye;
	}

	public void setEye(CgtEye eye) {
		this.eye = eye;
	}

	public byte[] getBuffer() {
		return _buffer;
	}

	public void setBuffer(byte[] buffer) {
		_buffer = buffer;
	}

	public int getTrackID() {
		return _trackID;
	}

	public void setTrackID(int trackID) {
		_trackID = trackID;
	}

	public int getIndex() {
		return _index;
	}

	public void setIndex(int index) {
		_index = index;
	}

	public int getWidth() {
		return _width;
	}

	public void setWidth(int width) {
		_width = width;
	}

	public int getHeight() {
		return _height;
	}

	public void setHeight(int height) {
		_height = height;
	}

	public int getClrInBytes() {
		return _clrInBytes;
	}

	public void setClrInBytes(int clrInBytes) {
		_clrInBytes = clrInBytes;
	}

	public int getOriginalX() {
		return _originalX;
	}

	public void setOriginalX(int originalX) {
		_originalX = originalX;
	}

	public int getOriginalY() {
		return _originalY;
	}

	public void setOriginalY(int originalY) {
		_originalY = originalY;
	}

	public int getOriginalWidth() {
		return _originalWidth;
	}

	public void setOriginalWidth(int originalWidth) {
		_originalWidth = originalWidth;
	}

	public int getOriginalHeight() {
		return _originalHeight;
	}

	public void setOriginalHeight(int originalHeight) {
		_originalHeight = originalHeight;
	}

	public double getTime() {
		return _time;
	}

	public void setTime(double time) {
		_time = time;
	}

	public long getTimestamp() {
		return _timestamp;
	}

	public void setTimestamp(long timestamp) {
		_timestamp = timestamp;
	}

	public boolean isEnd() {
		return _isEnd;
	}

	public void setEnd(boolean isEnd) {
		_isEnd = isEnd;
	}

	@Override
	public String toString() {
		// The buffer, eye and liveness fields are left out, so the text shows only numeric
		// metadata and the end flag.
		return "FaceImage [_trackID=" + _trackID +
				", _index=" + _index +
				", _width=" + _width +
				", _height=" + _height +
				", _clrInBytes=" + _clrInBytes +
				", _originalX=" + _originalX +
				", _originalY=" + _originalY +
				", _originalWidth=" + _originalWidth +
				", _originalHeight=" + _originalHeight +
				", _originalPicX=" + _originalPicX +
				", _originalPicY=" + _originalPicY +
				", _time=" + _time +
				", _timestamp=" + _timestamp +
				", _isEnd=" + _isEnd + "]";
	}

	public int getOriginalPicX() {
		return _originalPicX;
	}

	public void setOriginalPicX(int originalPicX) {
		_originalPicX = originalPicX;
	}

	public int getOriginalPicY() {
		return _originalPicY;
	}

	public void setOriginalPicY(int originalPicY) {
		_originalPicY = originalPicY;
	}

	public Liveness getOriginalliveness() {
		return _originalliveness;
	}

	public void setOriginalliveness(Liveness _originalliveness) {
		this._originalliveness = _originalliveness;
	}

	public Liveness getProcessedLiveness() {
		return _processedLiveness;
	}

	public void setProcessedLiveness(Liveness _processedLiveness) {
		this._processedLiveness = _processedLiveness;
	}

	/**
	 * Returns the live list, not a copy, so changes by the caller go straight into this object.
	 */
	public List<Liveness> getExtraOriginalLivenesses() {
		return _extraOriginalLivenesses;
	}


	public List<Liveness> getExtraProcessedLivenesses() {
		return _extraProcessedLivenesses;
	}

	/**
	 * Appends in call order with no null or duplicate check; ArrayList keeps the insertion order.
	 */
	public void addExtraOriginalLiveness(Liveness liveness) {
		this._extraOriginalLivenesses.add(liveness);
	}

	public void addExtraProcessedLiveness(Liveness liveness) {
		this._extraProcessedLivenesses.add(liveness);
	}

}
