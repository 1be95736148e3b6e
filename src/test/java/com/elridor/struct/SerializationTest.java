/*
 * Checks that several struct classes survive Java serialization with their values. roundTrip
 * writes an object into an in-memory byte array with ObjectOutputStream and reads it back with
 * ObjectInputStream. Every object reachable from the value must therefore be Serializable, or the
 * write throws NotSerializableException. Each block builds one struct, round-trips it and compares
 * the fields read back.
 */
package com.elridor.struct;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.elridor.constant.ImageFormat;
import com.elridor.face.CgtEye;
import com.elridor.face.CgtFace;
import com.elridor.face.CgtFaceAttribute;
import com.elridor.face.CgtFaceLandmark;
import com.elridor.face.CgtQualityEyePoint;
import com.elridor.face.FaceQuality;
import com.elridor.face.ISOQuality;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

class SerializationTest {

    /**
     * The unchecked cast holds because the stream returns an object of the same class as the value
     * written. A null value comes back as null.
     */
    @SuppressWarnings("unchecked")
    static <T> T roundTrip(T value) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the output stream here flushes its buffered block data. toByteArray is called
        // only after this block, so it sees the whole object.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            return (T) in.readObject();
        }
    }

    @Test
    void structsReadBackWithTheirValues() throws Exception {
        // The setters return the task, so this one expression builds it with a nested filter. The
        // filter's enums and value list must also come back through the stream.
        SearchTopoTask task = roundTrip(new SearchTopoTask().setTransactionId("t1").setCandidate(5)
                .setTemplateIdList(Arrays.asList("a", "b")).setModel(new byte[] {1, 2})
                .setDemographicFilters(Collections.singletonList(new PersonDemographicFilter().setName("age")
                        .setType(DemographicFilterType.UNSINED_LONG_LONG).setSymbol(DemographicFilterSymbol.RANGE)
                        .setValues(Arrays.asList("20", "30")))));
        assertEquals("t1", task.getTransactionId());
        assertEquals(5, task.getCandidate());
        assertEquals(Arrays.asList("a", "b"), task.getTemplateIdList());
        // The array read back is a new object, so its contents are compared instead of its
        // identity.
        assertArrayEquals(new byte[] {1, 2}, task.getModel());
        PersonDemographicFilter filter = task.getDemographicFilters().get(0);
        assertEquals("age", filter.getName());
        assertEquals(DemographicFilterType.UNSINED_LONG_LONG, filter.getType());
        assertEquals(DemographicFilterSymbol.RANGE, filter.getSymbol());
        assertEquals(Arrays.asList("20", "30"), filter.getValues());

        // The face parts go in through the constructor and the liveness through a setter
        // afterwards, so both ways of filling a FaceFeature are checked.
        FaceFeature feature = new FaceFeature(new FaceQuality(), new CgtEye(), new CgtFace(), new CgtFaceLandmark(),
                new CgtQualityEyePoint(), new ISOQuality(), new CgtFaceAttribute());
        feature.setOriginalLiveness(new Liveness());
        feature = roundTrip(feature);
        assertNotNull(feature.getCgtFaceAttribute());
        assertNotNull(feature.getOriginalLiveness());

        FaceImage image = new FaceImage();
        image.setEye(new CgtEye());
        image.setBuffer(new byte[] {9});
        image.setWidth(64);
        image.setTimestamp(123L);
        // One extra liveness is added so that a size of 1 after reading shows that both the list
        // and its element were carried.
        image.addExtraProcessedLiveness(new Liveness());
        image = roundTrip(image);
        assertArrayEquals(new byte[] {9}, image.getBuffer());
        assertEquals(64, image.getWidth());
        assertEquals(123L, image.getTimestamp());
        assertEquals(1, image.getExtraProcessedLivenesses().size());

        VideoFrameTask frames = new VideoFrameTask("rtsp://camera", 25, 2, 10, 20, 640, 480, ImageFormat.PNG, "/out");
        VideoFrameTask read = roundTrip(frames);
        // The task id is not among the constructor arguments, so it is compared with the
        // original's id instead of with a literal.
        assertEquals(frames.getTaskId(), read.getTaskId());
        assertEquals(480, read.getVideoHeight());
        assertEquals(ImageFormat.PNG, read.getOutputFormat());
        assertEquals("/out", read.getResultPath());
    }
}
