/*
 * Serializable bundle of per-face analysis results. It holds quality, eye, face, landmark,
 * eye-point quality, ISO quality and attribute objects, plus liveness results labelled original
 * and processed. The seven-argument constructor fills every field except the two liveness ones,
 * which stay null until their setters run. Only some setters return the instance:
 * setCgtFaceLandmark, setCgtQualityEyePoint, setCgtFaceAttribute and both liveness setters return
 * void, so a chain must end at any of them.
 */
package com.elridor.struct;

import com.elridor.face.CgtEye;
import com.elridor.face.CgtFace;
import com.elridor.face.CgtFaceAttribute;
import com.elridor.face.CgtFaceLandmark;
import com.elridor.face.CgtQualityEyePoint;
import com.elridor.face.FaceQuality;
import com.elridor.face.ISOQuality;

import java.io.Serializable;

public class FaceFeature implements Serializable {
	/**
	 * Serialization succeeds only if every non-null field value is itself serializable; otherwise
	 * writing this object fails with NotSerializableException.
	 */
	private static final long serialVersionUID = 1L;
	private FaceQuality faceQuality;
	private CgtEye cgtEye;
	private CgtFace cgtFace;
	private CgtFaceLandmark cgtFaceLandmark;
	private CgtQualityEyePoint cgtQualityEyePoint;
	private ISOQuality isoQuality;
	private CgtFaceAttribute cgtFaceAttribute;
	private Liveness originalLiveness;
	private Liveness processedLiveness;

	/**
	 * Leaves every field null, to be filled through the setters.
	 */
	public FaceFeature() {
	}

	public FaceFeature(FaceQuality faceQuality, CgtEye cgtEye, CgtFace cgtFace, CgtFaceLandmark cgtFaceLandmark,
			CgtQualityEyePoint cgtQualityEyePoint, ISOQuality isoQuality, CgtFaceAttribute cgtFaceAttribute) {
		super();
		this.faceQuality = faceQuality;
		this.cgtEye = cgtEye;
		this.cgtFace = cgtFace;
		this.cgtFaceLandmark = cgtFaceLandmark;
		this.cgtQualityEyePoint = cgtQualityEyePoint;
		this.isoQuality = isoQuality;
		this.cgtFaceAttribute = cgtFaceAttribute;
	}


	public FaceQuality getFaceQuality() {
		return faceQuality;
	}

	public FaceFeature setFaceQuality(FaceQuality faceQuality) {
		this.faceQuality = faceQuality;
		return this;
	}

	public CgtEye getCgtEye() {
		return cgtEye;
	}

	public FaceFeature setCgtEye(CgtEye cgtEye) {
		this.cgtEye = cgtEye;
		return this;
	}

	public CgtFace getCgtFace() {
		return cgtFace;
	}

	public FaceFeature setCgtFace(CgtFace cgtFace) {
		this.cgtFace = cgtFace;
		return this;
	}

	public CgtFaceLandmark getCgtFaceLandmark() {
		return cgtFaceLandmark;
	}

	public void setCgtFaceLandmark(CgtFaceLandmark cgtFaceLandmark) {
		this.cgtFaceLandmark = cgtFaceLandmark;
	}

	public CgtQualityEyePoint getCgtQualityEyePoint() {
		return cgtQualityEyePoint;
	}

	public void setCgtQualityEyePoint(CgtQualityEyePoint cgtQualityEyePoint) {
		this.cgtQualityEyePoint = cgtQualityEyePoint;
	}

	public ISOQuality getIsoQuality() {
		return isoQuality;
	}

	public FaceFeature setIsoQuality(ISOQuality isoQuality) {
		this.isoQuality = isoQuality;
		return this;
	}

	public Liveness getOriginalLiveness() {
		return originalLiveness;
	}

	public void setOriginalLiveness(Liveness originalLiveness) {
		this.originalLiveness = originalLiveness;
	}

	public Liveness getProcessedLiveness() {
		return processedLiveness;
	}

	public void setProcessedLiveness(Liveness processedLiveness) {
		this.processedLiveness = processedLiveness;
	}

	public CgtFaceAttribute getCgtFaceAttribute() {
		return cgtFaceAttribute;
	}

	public void setCgtFaceAttribute(CgtFaceAttribute cgtFaceAttribute) {
		this.cgtFaceAttribute = cgtFaceAttribute;
	}

	@Override
	public String toString() {
		// Each component is rendered through its own toString, and null components appear as the
		// word null.
		return "FaceFeature [faceQuality=" + faceQuality + ", cgtEye=" + cgtEye + ", cgtFace=" + cgtFace
				+ ", cgtFaceLandmark=" + cgtFaceLandmark + ", cgtQualityEyePoint=" + cgtQualityEyePoint
				+ ", isoQuality=" + isoQuality + ", originalLiveness=" + originalLiveness + ", processedLiveness="
				+ processedLiveness + ", cgtFaceAttribute=" + cgtFaceAttribute + "]";
	}
}
