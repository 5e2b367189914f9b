package com.belritra.datacapture.barcode.internal.sdk.feedback;

import static org.junit.Assert.assertEquals;

import com.belritra.datacapture.barcode.count.feedback.BarcodeCountFeedback;
import com.belritra.datacapture.barcode.spark.feedback.SparkScanFeedback;
import com.belritra.datacapture.core.common.feedback.Feedback;
import com.belritra.datacapture.core.json.JsonValue;

import org.junit.Test;

public class FeedbackDeserializersTest {

    @Test
    public void onlyTheKeysPresentOverrideTheDefaults() {
        BarcodeCountFeedback defaults = BarcodeCountFeedback.defaultFeedback();
        BarcodeCountFeedback count = BarcodeCountFeedbackDeserializer.fromJson(
                new JsonValue("{\"unrecognized\": {\"vibration\": true}, \"other\": {\"sound\": true}}"));
        // A present key takes missing fields as false, not as the defaults. The unknown "other"
        // key is ignored.
        assertEquals(new Feedback(true, false), count.getUnrecognized());
        assertEquals(defaults.getSuccess(), count.getSuccess());
        assertEquals(defaults.getFailure(), count.getFailure());

        SparkScanFeedback sparkDefaults = SparkScanFeedback.defaultFeedback();
        // An empty object turns both vibration and sound off.
        SparkScanFeedback spark = SparkScanFeedbackDeserializer.fromJson(new JsonValue("{\"error\": {}}"));
        assertEquals(new Feedback(false, false), spark.getError());
        assertEquals(sparkDefaults.getSuccess(), spark.getSuccess());
    }
}
