/*
 * Describes one job that extracts frames from a video: source address, fps, scale, a from/to
 * range, frame width and height, output image format and result path. The constructor fills every
 * field and gives the task a random UUID id, and the plain void setters let a caller change any
 * value afterwards.
 */
package com.elridor.struct;

import com.elridor.constant.ImageFormat;

import java.io.Serializable;
import java.util.UUID;

/**
 * Java bean class of video frame import task, which contains all of the parameter for import video frame into system.
 *
 */
public class VideoFrameTask implements Serializable {
    /**
     * Fixed so that serialized tasks stay readable while the field layout is compatible.
     */
    private static final long serialVersionUID = 1L;

    private String taskId;
    private String videoAddress;
    private int fps;
    private int scale;
    /**
     * from and to are longs, so they can hold values too large for an int.
     */
    private long from;
    private long to;
	private int videoWidth;
	private int videoHeight;
    private ImageFormat outputFormat;
    private String resultPath;
	
    /**
     * The width and height arguments go into videoWidth and videoHeight.
     */
    public VideoFrameTask(String videoAddr, int fps, int scale, long from,
			long to, int width, int height, ImageFormat outputFormat,
			String resultPath) {
		super();
		// A random UUID gives each new task its own id without any shared counter; setTaskId can
		// still replace it.
		taskId = UUID.randomUUID().toString();
		this.videoAddress = videoAddr;
		this.fps = fps;
		this.scale = scale;
		this.from = from;
		this.to = to;
		this.videoWidth = width;
		this.videoHeight = height;
		this.outputFormat = outputFormat;
		this.resultPath = resultPath;
	}

	public String getTaskId() {
        return taskId;
    }

    /**
     * Unlike SearchTopoTask these setters return void, so calls cannot be chained.
     */
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getVideoAddress() {
        return videoAddress;
    }

    public void setVideoAddress(String videoAddress) {
        this.videoAddress = videoAddress;
    }

    public int getFps() {
		return fps;
	}

	public void setFps(int fps) {
		this.fps = fps;
	}

	public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public long getFrom() {
        return from;
    }

    public void setFrom(long from) {
        this.from = from;
    }

    public long getTo() {
        return to;
    }

    public void setTo(long to) {
        this.to = to;
    }

	public int getVideoWidth() {
		return videoWidth;
	}

	public void setVideoWidth(int videoWidth) {
		this.videoWidth = videoWidth;
	}

	public int getVideoHeight() {
		return videoHeight;
	}

	public void setVideoHeight(int videoHeight) {
		this.videoHeight = videoHeight;
	}

	public ImageFormat getOutputFormat() {
        return outputFormat;
    }

    public void setOutputFormat(ImageFormat outputFormat) {
        this.outputFormat = outputFormat;
    }

    public String getResultPath() {
        return resultPath;
    }

    public void setResultPath(String resultPath) {
        this.resultPath = resultPath;
    }

    @Override
    public String toString() {
        // Prints every field except videoWidth and videoHeight; null fields appear as the text
        // null.
        return String.format("VideoFrameTask: task id: %s, video address: %s, fps: %d, scale: %d, from: %d, to: %d, " +
                "output format: %s, result path: %s", taskId, videoAddress, fps, scale, from, to,
                outputFormat, resultPath);
    }

}
