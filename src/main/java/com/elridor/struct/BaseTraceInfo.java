/*
 * Serializable record of one traced step: an id, a start time, a duration, host name and IP, and
 * an end flag. Setters return the instance for chaining.
 */
package com.elridor.struct;

import java.io.Serializable;
import java.util.Calendar;

public class BaseTraceInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * The Calendar reference passed in is stored as is, so later changes to that Calendar object
	 * also show through getStartTime.
	 */
	private Calendar startTime;
	private long duration;
	private String hostName;
	private String ip;
	/**
	 * Defaults to false until setEnd(true) is called.
	 */
	private boolean end;

	public String getId() {
		return id;
	}

	public BaseTraceInfo setId(String id) {
		this.id = id;
		return this;
	}

	public Calendar getStartTime() {
		return startTime;
	}

	public BaseTraceInfo setStartTime(Calendar startTime) {
		this.startTime = startTime;
		return this;
	}

	public long getDuration() {
		return duration;
	}

	public BaseTraceInfo setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	public String getHostName() {
		return hostName;
	}

	public BaseTraceInfo setHostName(String hostName) {
		this.hostName = hostName;
		return this;
	}

	public String getIp() {
		return ip;
	}

	public BaseTraceInfo setIp(String ip) {
		this.ip = ip;
		return this;
	}

	public boolean isEnd() {
		return end;
	}

	public BaseTraceInfo setEnd(boolean end) {
		this.end = end;
		return this;
	}

}
